/*
 * Listener for the confirmation dialog from FragWallpaperDetailMain$5. Cancel dismisses the
 * dialog, and confirm builds a de action for dBean.p(), narrowed to int, with the WallPaper type.
 */
package co.jaldera.showshow.ui;

import co.jaldera.a.a.a_2;
import co.jaldera.showshow.a.de;
import co.jaldera.showshow.e.a.j;
import co.jaldera.showshow.f.c;
import co.jaldera.showshow.view.ad;

 class FragWallpaperDetailMain$5$1
   implements ad
 {
   final FragWallpaperDetailMain$5 task;
   private final j dialog;
 
   FragWallpaperDetailMain$5$1(FragWallpaperDetailMain$5 task, j dialog)
   {
     this.task = task;
     this.dialog = dialog;
   }
 
   public void onCancelBtnPressed()
   {
     this.dialog.dismiss();
   }
 
   public void onConfirmBtnPressed()
   {
     a_2 action = de.a(
       (int)this.task.fragment.dBean.p(), c.WallPaper)
       .a(this.task.fragment);
     // The action goes into the fragment's action pool instead of being executed here, unlike the
     // unlocker action in FragWallpaperDetailMain$3.
     this.task.fragment.mActionPool.a(action);
   }
 }
