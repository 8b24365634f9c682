/*
 * Runnable that handles a failed purchase response. cn_2.b reads an int code from the response
 * string. Code -105 opens the t.a flow with true as its last argument, and any other code goes to
 * onFailPurchaseUnlockerOrWallpaper with code 0.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.g.cn_2;
import co.jaldera.showshow.global.t;

 class FragWallpaperDetailMain$6
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
   private final String dataStr;
 
   FragWallpaperDetailMain$6(FragWallpaperDetailMain fragment, String dataStr)
   {
     this.fragment = fragment;
     this.dataStr = dataStr;
   }
 
   public void run()
   {
     if (cn_2.b(this.dataStr) == -105)
     {
       t.a(this.fragment.ctx, "", true);
       return;
     }
 
     this.fragment.onFailPurchaseUnlockerOrWallpaper(0, this.dataStr);
   }
 }
