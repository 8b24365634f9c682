/*
 * Each run broadcasts the login renewal intent action through the application instance, then posts
 * itself on the owner's handler again one hour later. It therefore repeats and never stops on its
 * own.
 */
package co.jaldera.showshow.view;

import android.content.Intent;

import co.jaldera.showshow.MyApplication;

final class LoginRenewalTask implements Runnable {
    final LoginRenewalScheduler owner;

    LoginRenewalTask(LoginRenewalScheduler loginrenewalscheduler) {
        owner = loginrenewalscheduler;
    }

    @Override
	public final void run() {
        Intent intent = new Intent("co.jaldera.showshow.loginrenewal");
        MyApplication.instance.sendBroadcast(intent);
        owner.handler.postDelayed(this, 3600000L);
    }
}
