/*
 * Listener for the delete confirmation dialog from FragWallpaperDetailMain$9. Confirm builds a u_2
 * action for dBean.p(), narrowed to int, binds the fragment and executes it; cancel does nothing.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.a.u_2;
import co.jaldera.showshow.view.ad;

 class FragWallpaperDetailMain$9$1
   implements ad
 {
   final FragWallpaperDetailMain$9 listener;
 
   FragWallpaperDetailMain$9$1(FragWallpaperDetailMain$9 listener)
   {
     this.listener = listener;
   }
 
   public void onCancelBtnPressed()
   {
   }
 
   public void onConfirmBtnPressed()
   {
     u_2.a(
       (int)this.listener.fragment.dBean.p())
       .a(this.listener.fragment)
       .execute();
   }
 }
