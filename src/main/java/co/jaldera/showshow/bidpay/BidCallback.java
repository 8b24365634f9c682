/*
 * Handles the server reply to a bid sent from BidCoinDialog and turns it into one of the dialog's
 * outcome tasks, posted to the dialog's handler. Both onCallback and onFail first set the dialog's
 * submitting flag back to true, so the task that follows can dismiss the dialog.
 */
package co.jaldera.showshow.bidpay;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class BidCallback extends HttpCallback
{
	final BidCoinDialog dialog;
	
	/**
	 * Holds the amount bid, as BidCoinDialog.onClick passes it. A value of 0 or less is reported
	 * as invalid input without reading the reply.
	 */
	private final long bidId;
	
	BidCallback(BidCoinDialog dialog, long bidId) {
		this.dialog = dialog;
		this.bidId = bidId;
	}

	@Override
	public final void onCallback(String arg0) {
		dialog.submitting = true;
		
		if (arg0 == null) {
			dialog.showNetworkError();
		}
		else if (bidId <= 0) {
			dialog.showInvalidInput();
		} else {
			// if not enough coins, show
			LDUserInfo userInfo = LDUserInfo.getCurrentUser();
			// This local check runs before the reply is parsed. For example, a user with 50 coins
			// who bids 80 gets the insufficient-coins message whatever the server sent. When there
			// is no current user, the check is skipped.
			if (userInfo != null && bidId > userInfo.getCoin()) {
				dialog.showInsufficientCoins();
			} else {
				try {
					JSONObject josn = new JSONObject(arg0);
					final int code = josn.getInt("code");
					if(code == 1){
						// The reply's "coin" value is read as an int and widened to long. It goes
						// to PaySuccessTask together with the amount bid.
						final long coins = josn.getInt("coin");
						dialog.postTask(new PaySuccessTask(dialog, coins, bidId));
					} else if (code == -4) {
						dialog.showInvalidInput();
					} else if (code == -1000) {
						dialog.showInsufficientCoins();
					} else if (code == -5) {
						dialog.postTask(new SensitiveTagTask(dialog));
					} else {
						dialog.showNetworkError();
					}
				} catch (JSONException e) {
					dialog.showNetworkError();
				}
			}
			
		}
		
	}

	@Override
	public final void onFail() {
		dialog.submitting = true;
		dialog.showNetworkError();
	}

}
