/*
 * Runnable that queues the given path as a download task and then starts the unlocker download on
 * the fragment's unlocker button, the same two steps used for result code 3.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.f.c;

 class FragWallpaperDetailMain$32
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
   private final String path;
 
   FragWallpaperDetailMain$32(FragWallpaperDetailMain fragment, String path)
   {
     this.fragment = fragment;
     this.path = path;
   }
 
   public void run()
   {
     this.fragment.addDownLoadTask(this.path);
     this.fragment.StartDownload(c.unlocker, this.fragment.unlockerBtn);
   }
 }
