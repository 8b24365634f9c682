/*
 * Runnable that hides one child view of the fragment's layout. The null check skips this when the
 * fragment currently has no view.
 */
package co.jaldera.showshow.ui;

import android.view.View;

 class FragWallpaperDetailMain$30
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
 
   FragWallpaperDetailMain$30(FragWallpaperDetailMain fragment)
   {
     this.fragment = fragment;
   }
 
   public void run()
   {
     View view = this.fragment.getView();
     if (view != null)
       view.findViewById(2131494133).setVisibility(8);
   }
 }
