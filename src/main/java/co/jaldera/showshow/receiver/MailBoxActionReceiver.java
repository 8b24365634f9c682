/*
 * Routes message-related broadcasts (check alarms, unlock, connectivity change, login, logout and
 * unread-count updates) to handlers that drive the shared MessageNotifier. The check path records
 * the check time and fetches unread messages newer than the id stored for the user's uuid. It
 * hands parsed items to the notifier's listeners and stores the newest id, so the next request
 * only asks for later messages. Login runs that check and then checkNow, while logout and loss of
 * network cancel the notifier's alarm.
 */
package co.jaldera.showshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.UnreadMessageRequest;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.TrendParser;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.List;

public final class MailBoxActionReceiver extends BroadcastReceiver
{
    /** 获取参数：最新一条消息id */
    public static final String ACTION_CHECK_MESSAGE =
            "co.jaldera.showshow.ACTION.CHECK_MESSAGE";
    /** 消息栏，未读消息数更新通知 */
    private static final String ACTION_MAILBOX_UNREAD_COUNT_UPDATE =
            "co.jaldera.showshow.ACTION.UNREAD_MSG_COUNT_UPDATE";
    /** 登陆成功通知 */
    private static final String ACTION_LOGIN = "co.jaldera.showshow.userLoginSuccess";
    /** 注销成功通知 */
    private static final String ACTION_LOGOUT = "co.jaldera.showshow.userLogoutSuccess";

    /** 解锁动作通知 */
    private static final String ACTION_SCREEN_ON = "android.intent.action.USER_PRESENT";

    /** 网络可用通知 */
    private static final String ACTION_CONNECTIVITY_CHANGE =
            "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        handleAction(context, intent);
    }

    private void handleAction(final Context context, Intent intent)
    {
        if (isValid(intent))
        {
            String action = intent.getAction();
            // Actions are compared ignoring case, and an action matching none of the constants is
            // dropped silently.
            if (action.equalsIgnoreCase(ACTION_CHECK_MESSAGE))
                handleCheckMessageAction(context, intent);
            else if (action.equalsIgnoreCase(ACTION_SCREEN_ON))
                handleScreenOnAction(context, intent);
            else if (action.equalsIgnoreCase(ACTION_CONNECTIVITY_CHANGE))
                handleConnectivityChangeAction(context, intent);
            else if (action.equalsIgnoreCase(ACTION_LOGIN))
                handleLoginAction(context, intent);
            else if (action.equalsIgnoreCase(ACTION_LOGOUT))
                handleLogoutAction(context, intent);
            else if (action.equalsIgnoreCase(ACTION_MAILBOX_UNREAD_COUNT_UPDATE))
                handleUnreadMessageCountUpdateAction(context, intent);
        }
    }

    private void handleCheckMessageAction(final Context context, Intent intent)
    {
        // The check time is recorded before any user test, so it advances even when the user is a
        // guest or missing.
        AppSettings.getInstance().updateLastCheckMessageTime();

        LDUserInfo user = LDUserInfo.getInstance();
        // Guests and a missing user never trigger a fetch.
        if (user == null || user.isGuest())
            return;

        if (user.isLoggedIn() == false)
        {
            //autologin
            LoginManager.autoLogin(false);
        }
        else
        {
            final String uuid = user.getUuid();
            // This stored value is what the request receives as its message id cursor, and it is
            // kept per uuid, so each account has its own cursor.
            long msgid = AppSettings.getInstance().getLastFetchUnreadMessageTime(uuid);

            Object handler = new Object() {
                public void onNoLogin()
                {
                	//nologin
                    MessageNotifier.getInstance(context).cancelAlarm();
                }
            };

            UnreadMessageRequest.create(msgid).build(new HttpCallback()
            {
                @Override
                public void onCallback(String process)
                {
                    MessageNotifier notifier = MessageNotifier.getInstance(context);

                    List array = notifier.store.parseTrends(process);
                    // Listeners hear about new messages only when parsing produced at least one
                    // item.
                    if (array.size() > 0)
                    {
                        notifier.listeners.onReceiveNewMessage(array);
                    }

                    // Only a positive latest id replaces the stored cursor, so a response yielding
                    // 0 leaves the old cursor and the next check asks from the same point.
                    long time = TrendParser.latestTrendId(process);
                    if (time > 0)
                        AppSettings.getInstance().setLastFetchUnreadMessageTime(uuid, time);
                }

                @Override
                public void onFail()
                {

                }
            });
        }
    }

    private void handleLoginAction(Context context, Intent intent)
    {
        handleCheckMessageAction(context, intent);
        // Runs after the login check so the notifier also polls right away.
        MessageNotifier.getInstance(context).checkNow();
    }

    private void handleLogoutAction(Context context, Intent intent)
    {
        MessageNotifier.getInstance(context).cancelAlarm();
    }

    private void handleScreenOnAction(Context context, Intent intent)
    {
        MessageNotifier.getInstance(context).checkNow();
    }

    private void handleConnectivityChangeAction(Context context, Intent intent)
    {
        DeviceInfo d = DeviceInfo.getInstance();
        // Connectivity decides between polling now and cancelling the alarm until the network
        // returns.
        if (d.isNetworkConnected())
            MessageNotifier.getInstance(context).checkNow();
        else
            MessageNotifier.getInstance(context).cancelAlarm();
    }

    private void handleUnreadMessageCountUpdateAction(Context context, Intent intent)
    {
        MessageNotifier.getInstance(context).listeners
                .onUnreadCountChanged(false);
    }

    private boolean isValid(Intent intent)
    {
        // Rejecting a null intent or action here keeps the equalsIgnoreCase dispatch from
        // throwing.
        return intent != null && intent.getAction() != null;
    }
}
