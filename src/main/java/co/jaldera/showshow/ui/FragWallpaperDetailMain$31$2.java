/*
 * Payment result listener that FragWallpaperDetailMain$31 registers for result code 2.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.f.c;

 class FragWallpaperDetailMain$31$2
   implements FragWallpaperDetailMain$PayResultListener
 {
   final FragWallpaperDetailMain$31 task;
   private final String extra;
 
   FragWallpaperDetailMain$31$2(FragWallpaperDetailMain$31 task, String extra)
   {
     this.task = task;
     this.extra = extra;
   }
 
   /**
    * A failed payment leaves the fragment unchanged.
    */
   public void fail()
   {
   }
 
   /**
    * On success, queues the saved extra as a download task and then starts the unlocker download,
    * the same steps taken for code 3.
    */
   public void success()
   {
     this.task.fragment.addDownLoadTask(this.extra);
     this.task.fragment.StartDownload(c.unlocker, this.task.fragment.unlockerBtn);
   }
 }
