/*
 * Network callback for a purchase check made for the given user. A non-empty response goes to
 * verifyBuyCallback with that user. An empty or null response, or a failed request, shows a
 * network-error message instead.
 */
package co.jaldera.showshow.ui;

import android.text.TextUtils;

import co.jaldera.a.c.d.i;
import co.jaldera.showshow.global.av;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

 class FragWallpaperDetailMain$4 extends i
 {
   final FragWallpaperDetailMain fragment;
   private final LDUserInfo info;
 
   FragWallpaperDetailMain$4(FragWallpaperDetailMain fragment, LDUserInfo info)
   {
     this.fragment = fragment;
     this.info = info;
   }
 
   public void onCallback(String jsonStr)
   {
     if (!TextUtils.isEmpty(jsonStr)) {
       this.fragment.verifyBuyCallback(jsonStr, this.info);
     } else {
       av.a(this.fragment.ctx, "网络异常");
     }
   }
 
   /**
    * On failure, the loading view is removed before the message is shown.
    */
   public void onFail()
   {
     this.fragment.removeLoadingView();
     av.a(this.fragment.ctx, "网络异常");
   }
 }
