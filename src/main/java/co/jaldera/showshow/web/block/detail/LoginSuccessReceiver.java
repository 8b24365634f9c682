package co.jaldera.showshow.web.block.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The login that the proxy waited for succeeded: the forum block opens. */
final class LoginSuccessReceiver extends BroadcastReceiver {
	private final ActBlockDetailProxy proxy;

	LoginSuccessReceiver(ActBlockDetailProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		proxy.startDetail();
	}
}
