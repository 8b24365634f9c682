/*
 * Static helpers send four broadcast actions through the application context, and onReceive
 * handles two of them. The recharge action opens the payment screen, and the upgrade action starts
 * an update check that shows a dialog only when an update is found. The user-info and goods
 * actions are sent from here but are not matched in onReceive.
 */
package co.jaldera.showshow.turntablegame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.pay.ActPayMain;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class TurntableGameMainThreadEventBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Action strings shared by the senders below and the comparisons in onReceive.
	 */
	public static final String OPEN_RECHARGEVIEW			= "co.jaldera.showshow.turntablegame.go2rechargeview";
	public static final String OPEN_UPGRADENOWVIEW			= "co.jaldera.showshow.turntablegame.go2upgradenowview";
	
	/**
	 * Sends through MyApplication.instance, so the application object must already exist when this
	 * is called.
	 */
	public static void go2RechargeView() {
		Intent intent = new Intent();       
		intent.setAction(OPEN_RECHARGEVIEW);
		MyApplication.instance.sendBroadcast(intent);
	}
	
	public static void go2UpgradeNowView() {
		Intent intent = new Intent();       
		intent.setAction(OPEN_UPGRADENOWVIEW);
		MyApplication.instance.sendBroadcast(intent);
	}
	
	public static void sendUpdateUserInfor() {
		Intent intent = new Intent();       
		// This action is not compared in onReceive, so this receiver ignores it.
		intent.setAction("co.jaldera.showshow.turntablegame.update.userinfo");
		MyApplication.instance.sendBroadcast(intent);
	}
	
	public static void sendShowNewTag(){
		Intent intent = new Intent();       
		intent.setAction("co.jaldera.showshow.turntablegame.update.goods");
		MyApplication.instance.sendBroadcast(intent);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Assumes every delivered intent carries an action, since equals is called on it directly.
		String action = intent.getAction();
		if (action.equals(OPEN_RECHARGEVIEW)) {
			Intent intentPay=new Intent(context,ActPayMain.class);
          	// NEW_TASK is added because the context given to a receiver need not be an activity.
          	intentPay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          	context.startActivity(intentPay);
		}else if(action.equals(OPEN_UPGRADENOWVIEW)) {
			checkAppUpdate(context);
		}
	}
	
	/**
	 * Registers a listener on the agent and then forces a check; the listener must be set first so
	 * the result reaches it.
	 */
	private void checkAppUpdate(final Context context) {
		UmengUpdateListener updateListener = new UmengUpdateListener(){
			@Override
			public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
				// A null response or one without an update ends silently, so the dialog only
				// appears when an update exists.
				if (updateInfo == null || updateInfo.hasUpdate == false) {
					return ;
				}
				UmengUpdateAgent.showUpdateDialog(context, updateInfo);
			}
		};
		UmengUpdateAgent.setUpdateListener(updateListener);
		UmengUpdateAgent.forceUpdate(context);
	}
}
