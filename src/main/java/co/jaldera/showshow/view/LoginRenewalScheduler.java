/*
 * Starts an hourly login renewal cycle on a Handler: scheduleLoginRenewal posts LoginRenewalTask
 * after 3600000 ms (one hour), and the task re-posts itself each time it runs.
 */
package co.jaldera.showshow.view;

import android.os.Handler;

public final class LoginRenewalScheduler {
    private static LoginRenewalScheduler instance;
    /**
     * Static and public, so the first scheduleLoginRenewal on any instance blocks all later ones
     * while it stays true.
     */
    public static boolean loginRenewalSent = false;
    Handler handler;
    Runnable task;

    public LoginRenewalScheduler() {
        // The no-argument Handler binds to the Looper of the thread that creates this object, and
        // the task runs on that thread.
        handler = new Handler();
        task = new LoginRenewalTask(this);
    }

    public static LoginRenewalScheduler getInstance() {
        if (instance == null) {
            instance = new LoginRenewalScheduler();
        }
        return instance;
    }

    public final void scheduleLoginRenewal() {
        if (!loginRenewalSent) {
            handler.postDelayed(task, 3600000L);
            loginRenewalSent = true;
        }
    }
}
