/*
 * Runnable that passes a fixed success message to av.a, with the fragment's activity as the
 * context.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.global.av;

 class FragWallpaperDetailMain$34
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
 
   FragWallpaperDetailMain$34(FragWallpaperDetailMain fragment)
   {
     this.fragment = fragment;
   }
 
   public void run()
   {
     av.a(this.fragment.getActivity(), "埋得妥妥的^o^!");
   }
 }
