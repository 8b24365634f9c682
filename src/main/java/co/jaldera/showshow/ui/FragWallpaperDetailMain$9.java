/*
 * Click listener that asks the user to confirm that the work seriously breaks the rules and should
 * be deleted, showing confirm and cancel buttons. FragWallpaperDetailMain$9$1 handles both
 * buttons.
 */
package co.jaldera.showshow.ui;

import android.view.View;

import co.jaldera.showshow.e.a.j;

 class FragWallpaperDetailMain$9
   implements View.OnClickListener
 {
   final FragWallpaperDetailMain fragment;
 
   FragWallpaperDetailMain$9(FragWallpaperDetailMain fragment)
   {
     this.fragment = fragment;
   }
 
   public void onClick(View view)
   {
     j dialog = new j(this.fragment
       .getActivity());
     dialog.setDialogContent("确认此作品有严重违规，需要删除吗?");
     dialog.setDialogGravity(3);
     dialog.visableCancelBtn();
     dialog.setConfirmBtnName("确认");
     dialog.setCancelBtnName("取消");
     dialog.SetPading(20, 0, 20, 0);
     dialog.setOnDialogEventListener(new FragWallpaperDetailMain$9$1(this));
     dialog.show();
   }
 }
