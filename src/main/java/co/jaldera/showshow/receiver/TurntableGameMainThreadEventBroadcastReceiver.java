/*
 * Static helpers send app-wide broadcasts through MyApplication.instance for the turntable game:
 * open recharge, request an upgrade, and two data-refresh signals. When registered, this receiver
 * handles only the first two. Recharge opens ActPayMain in a new task, and upgrade runs a forced
 * Umeng update check that shows the update dialog when an update exists.
 */
package co.jaldera.showshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.pay.ActPayMain;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class TurntableGameMainThreadEventBroadcastReceiver extends
        BroadcastReceiver
{

    /** 打开充值界面广播 */
    public static final String OPEN_RECHARGEVIEW =
            "co.jaldera.showshow.turntablegame.go2rechargeview";
    /** 立刻升级界面广播 */
    public static final String OPEN_UPGRADENOWVIEW =
            "co.jaldera.showshow.turntablegame.go2upgradenowview";

    /**
     * Callers need no Context, but MyApplication.instance must already be set when this runs,
     * since it is read at call time.
     */
    public static void go2RechargeView()
    {
        Intent intent = new Intent();
        intent.setAction(OPEN_RECHARGEVIEW);
        MyApplication.instance.sendBroadcast(intent);
    }

    public static void go2UpgradeNowView()
    {
        Intent intent = new Intent();
        intent.setAction(OPEN_UPGRADENOWVIEW);
        MyApplication.instance.sendBroadcast(intent);
    }

    /**
     * The goods and user-info actions have no branch in this receiver's onReceive, so only
     * receivers registered for those strings react to them.
     */
    public static void sendShowNewTag()
    {
        Intent intent = new Intent();
        intent.setAction("co.jaldera.showshow.turntablegame.fetchData.goods");
        MyApplication.instance.sendBroadcast(intent);
    }

    public static void sendUpdateUserInfor()
    {
        Intent intent = new Intent();
        intent.setAction("co.jaldera.showshow.turntablegame.fetchData.userinfo");
        MyApplication.instance.sendBroadcast(intent);
    }

    // 检测app升级
    private void checkAppUpdate(final Context context)
    {
        // The listener is set on UmengUpdateAgent before forceUpdate so that this check's result
        // reaches it; a null response or one without an update shows nothing.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
        {
            @Override
            public void onUpdateReturned(int updateStatus,
                    UpdateResponse updateInfo)
            {
                if (updateInfo != null)
                    if (updateInfo.hasUpdate)
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
            }
        });
        // 强制更新
        UmengUpdateAgent.forceUpdate(context);
    }

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(OPEN_RECHARGEVIEW))
        {
            Intent intent_recharge_view = new Intent(context, ActPayMain.class);
            // NEW_TASK is needed because the activity is started from a receiver context rather
            // than an activity.
            intent_recharge_view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_recharge_view);
        }
        else if (action.equals(OPEN_UPGRADENOWVIEW))
        {
            checkAppUpdate(context);
        }
    }

}
