/*
 * Runnable that shows the fragment's loading view by setting it to View.VISIBLE (0), the reverse
 * of FragWallpaperDetailMain$29.
 */
package co.jaldera.showshow.ui;

 class FragWallpaperDetailMain$33
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
 
   FragWallpaperDetailMain$33(FragWallpaperDetailMain fragment)
   {
     this.fragment = fragment;
   }
 
   public void run()
   {
     this.fragment.getLoadingView().setVisibility(0);
   }
 }
