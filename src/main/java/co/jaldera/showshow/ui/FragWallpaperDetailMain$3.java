/*
 * Dialog listener whose confirm button builds a de action for dBean.w() with the unlocker type,
 * binds the fragment and executes it at once. Cancel does nothing.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.a.de;
import co.jaldera.showshow.f.c;
import co.jaldera.showshow.view.ad;

 class FragWallpaperDetailMain$3
   implements ad
 {
   final FragWallpaperDetailMain fragment;
 
   FragWallpaperDetailMain$3(FragWallpaperDetailMain fragment)
   {
     this.fragment = fragment;
   }
 
   public void onCancelBtnPressed()
   {
   }
 
   public void onConfirmBtnPressed()
   {
     de.a(this.fragment.dBean.w(), c.unlocker)
       .a(this.fragment)
       .execute();
   }
 }
