/*
 * Sends an exception's toString text to MobclickAgent, and does nothing when the exception or
 * application instance is null.
 */
package co.jaldera.showshow.global;

import co.jaldera.showshow.MyApplication;

import com.umeng.analytics.MobclickAgent;

public final class ErrorReporter {
   public static void reportError(Exception ex) {
      if (ex != null && MyApplication.instance != null) {
         MobclickAgent.reportError(MyApplication.instance, ex.toString());
      }
   }
}
