package co.jaldera.showshow.util.feed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.receiver.MailBoxActionReceiver;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * Has MailBoxActionReceiver check the server for new messages, at once and then on a repeating
 * alarm, and hands what arrives to the registered listeners.
 */
public final class MessageNotifier {
    /** 定时检查新消息的间隔: 5 分钟 */
    static final long CHECK_INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES / 3;

    private static MessageNotifier instance = null;

    final Context context;
    public final TrendParser store;
    public final MessageListeners listeners;
    public final Scheduler scheduler;

    private MessageNotifier(Context context) {
        this.context = context;
        this.store = TrendParser.getInstance(context);
        this.listeners = new MessageListeners(context);
        this.scheduler = new Scheduler(this);
    }

    public static synchronized MessageNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new MessageNotifier(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean isLoggedIn() {
        LDUserInfo user = LDUserInfo.getInstance();
        return user != null && user.isLoggedIn();
    }

    public final void addListener(NewMessageListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(NewMessageListener listener) {
        listeners.remove(listener);
    }

    /** Checks at once, then every CHECK_INTERVAL. */
    public final void checkNow() {
        scheduler.schedule(0);
    }

    public final void cancelAlarm() {
        scheduler.setRunning(false);
    }

    final PendingIntent checkIntent() {
        Intent intent = new Intent(MailBoxActionReceiver.ACTION_CHECK_MESSAGE);
        intent.setClass(context, MailBoxActionReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The repeating alarm that sends ACTION_CHECK_MESSAGE to MailBoxActionReceiver.
     */
    public static final class Scheduler {
        private final MessageNotifier owner;

        Scheduler(MessageNotifier owner) {
            this.owner = owner;
        }

        public final void setRunning(boolean run) {
            if (run) {
                schedule(CHECK_INTERVAL);
            } else {
                AlarmManager am = (AlarmManager) owner.context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(owner.checkIntent());
            }
        }

        final void schedule(long firstDelay) {
            AlarmManager am = (AlarmManager) owner.context.getSystemService(Context.ALARM_SERVICE);
            am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + firstDelay, CHECK_INTERVAL, owner.checkIntent());
        }
    }
}
