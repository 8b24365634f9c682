/*
 * Runnable that FragWallpaperDetailMain$31 posts to the UI thread for result code 3. It queues the
 * given extra as a download task, then starts the unlocker download on the unlocker button.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.f.c;

 class FragWallpaperDetailMain$31$1
   implements Runnable
 {
   final FragWallpaperDetailMain$31 task;
   private final String extra;
 
   FragWallpaperDetailMain$31$1(FragWallpaperDetailMain$31 task, String extra)
   {
     this.task = task;
     this.extra = extra;
   }
 
   public void run()
   {
     this.task.fragment.addDownLoadTask(this.extra);
     this.task.fragment.StartDownload(c.unlocker, this.task.fragment.unlockerBtn);
   }
 }
