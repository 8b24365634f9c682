/*
 * Listener for the clearing-result dialog built in FragWallpaperDetailMain$28; confirming finishes
 * the fragment's activity, and cancelling does nothing.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.view.ad;

 class FragWallpaperDetailMain$28$1
   implements ad
 {
   final FragWallpaperDetailMain$28 task;
 
   FragWallpaperDetailMain$28$1(FragWallpaperDetailMain$28 task)
   {
     this.task = task;
   }
 
   public void onCancelBtnPressed() {}
 
   public void onConfirmBtnPressed()
   {
     this.task.fragment.getActivity().finish();
   }
 }
