/*
 * Runs when the user confirms the publish prompt. When the device has a network connection it
 * sends a WorksCountRequest for the user's id and passes the reply to PropUnlockCallback.
 * Otherwise it shows a network error dialog on the UI thread.
 */
package co.jaldera.showshow.propshop;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.WorksCountRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class PropConfirmListener implements ConfirmDialogListener {
	private final LDUserInfo userInfo;
    final PropListAdapter owner;

    PropConfirmListener(PropListAdapter owner, LDUserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }
	@Override
	public final void onConfirmBtnPressed() {
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			WorksCountRequest.create(userInfo.getUid()).build(new PropUnlockCallback(this));
		} else {
		    owner.activity.runOnUiThread(new ShowDialogRunnable(owner, "网络错误"));
		}
	}

	@Override
	public final void onCancelBtnPressed() {
	}
}
