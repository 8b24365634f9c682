package co.jaldera.alipay.http;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * Hands an order to Alipay's secure payment service (the Alipay client, outside this app). The
 * service's own protocol belongs to Alipay's SDK, which no registry serves, so the order is not
 * paid here: once the service answers the bind, message 1 reaches the handler with the order it was
 * handed (its out_trade_no among it) and the app asks its server (AlipayCheckerRequest) whether that
 * order was paid.
 */
public final class AlipayLauncher {

	/** Returns false when the secure payment service cannot be reached. */
	public final boolean launch(String payInfo, final Handler handler, final Activity activity) {
		Intent intent = new Intent("com.alipay.android.app.IAlixPay");
		intent.setPackage("com.alipay.android.app");
		final Context context = activity.getApplicationContext();
		return context.bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				context.unbindService(this);
				Message message = handler.obtainMessage(1, payInfo);
				handler.sendMessage(message);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
	}
}
