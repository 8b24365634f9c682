/*
 * Runnable that acts on a purchase result code and its extra string. Code 3 queues and starts the
 * unlocker download on the UI thread, and code 1 goes to the not-logged-in handler. Code 0 turns
 * the extra into an error code and shows its message in a dialog. Code 2 registers a pay listener
 * and opens the pay flow, and any other code does nothing.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;

import co.jaldera.showshow.e.a.j;
import co.jaldera.showshow.f.c;
import co.jaldera.showshow.g.cn_2;
import co.jaldera.showshow.global.t;

import java.lang.ref.WeakReference;

 class FragWallpaperDetailMain$31
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
   private final int code;
   private final String extra;
 
   FragWallpaperDetailMain$31(FragWallpaperDetailMain fragment, int code, String extra)
   {
     this.fragment = fragment;
     this.code = code;
     this.extra = extra;
   }
 
   public void run()
   {
     if (this.code == 3)
     {
       this.fragment.runonUIThread(new FragWallpaperDetailMain$31$1(this, this.extra));
       return;
     }
 
     if (this.code == 1)
     {
       this.fragment.onNoLogin();
       return;
     }
 
     if (this.code == 3)
     {
       this.fragment.addDownLoadTask(this.extra);
       this.fragment.StartDownload(c.unlocker, this.fragment.unlockerBtn);
       return;
     }
 
     if (this.code == 0)
     {
       // For code 0, cn_2.b parses the extra into an int error code, and cn_2.a maps that code to
       // the dialog text.
       int errorCode = cn_2.b(this.extra);
       j dialog = new j(this.fragment.ctx);
       dialog.setDialogContent(cn_2.a(errorCode));
       dialog.show();
       return;
     }
 
     if (this.code == 2)
     {
       Activity activity = this.fragment.ctx;
       FragWallpaperDetailMain$31$2 listener = new FragWallpaperDetailMain$31$2(this, this.extra);
       t.a = new WeakReference<>(listener);
       t.a(activity, "", false);
     }
   }
 }
