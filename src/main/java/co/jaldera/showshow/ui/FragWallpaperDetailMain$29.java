/*
 * Runnable that hides the fragment's loading view by setting it to View.GONE (8).
 */
package co.jaldera.showshow.ui;

 class FragWallpaperDetailMain$29
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
 
   FragWallpaperDetailMain$29(FragWallpaperDetailMain fragment)
   {
     this.fragment = fragment;
   }
 
   public void run()
   {
     this.fragment.getLoadingView().setVisibility(8);
   }
 }
