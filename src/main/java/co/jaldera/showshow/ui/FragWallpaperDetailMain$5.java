/*
 * Runnable that shows a confirmation dialog with text from a string resource and a visible cancel
 * button. It wires the buttons to FragWallpaperDetailMain$5$1, which gets the same dialog so that
 * cancel can dismiss it.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.e.a.j;

 class FragWallpaperDetailMain$5
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
 
   FragWallpaperDetailMain$5(FragWallpaperDetailMain fragment)
   {
     this.fragment = fragment;
   }
 
   public void run()
   {
     j dialog = new j(this.fragment.ctx);
     dialog.setDialogContent(
       this.fragment.getString(2131296705));
     dialog.visableCancelBtn();
     dialog.setOnDialogEventListener(new FragWallpaperDetailMain$5$1(this, dialog));
     dialog.show();
   }
 }
