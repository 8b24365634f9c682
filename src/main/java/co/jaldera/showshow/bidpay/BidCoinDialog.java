/*
 * Dialog where the user types a coin amount to bid on a coupon. Confirm sends that amount through
 * BidCouponTask or BidCoinTask with a BidCallback, and each outcome returns as a Runnable posted
 * to this dialog's handler; the Runnable dismisses the dialog and then shows a message. The
 * submitting flag is false only while a request is pending, which blocks a second submit and makes
 * dismiss do nothing until the callback resets the flag.
 */
package co.jaldera.showshow.bidpay;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.online.coupon.Coupon;
import co.jaldera.showshow.category2.BidCoinTask;
import co.jaldera.showshow.category2.BidCouponTask;
import co.jaldera.showshow.ui.base.BaseActivity;

/**
 * 平台币/虚拟币出价弹出菜单
 *
 */
public final class BidCoinDialog extends Dialog implements View.OnClickListener{

	final BaseActivity activity;
	final BidPayListener listener;
	private final long bidId;
	final int bidType;
	/**
	 * Bound to the looper of the thread that builds the dialog, so posted outcome tasks run there
	 * and not on the callback's thread.
	 */
	private final Handler handler;
	boolean submitting = true;

	private EditText coinInput;
	private Button submitButton;
	private View cancelButton;	
	
	public BidCoinDialog(BaseActivity activity, Coupon wallpaper, BidPayListener listener, int type){
		super(activity, R.style.noTitleTranslucenceDialog);
		handler = new Handler();
		this.activity = activity;
		this.bidId = wallpaper.id;
		this.listener = listener;
		this.bidType = type;
		
		// Back and outside touches cannot close the dialog; only cancel or an outcome task
		// dismisses it.
		setCancelable(false);
		setContentView(R.layout.dialog_bid_fee);
		if(wallpaper.coin > 0){
			((TextView)findViewById(R.id.vip_icon)).setText(R.string.coupon_coin_vip);
		}
		coinInput = (EditText)findViewById(R.id.coupon_coin_bid_input);
		// The field starts at "0". That value passes the digit check and is handed to the task,
		// and BidCallback then treats a reply for it as invalid input.
		coinInput.setText(String.valueOf(0));
		submitButton = (Button) findViewById(R.id.btn_confirm);
		submitButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
	}

	final void showInvalidInput() {
		postTask(new NoInputTask(this));
	}
	final void postTask(Runnable task){
		handler.post(task);
	}
	final void showInsufficientCoins() {
		postTask(new InsufficientCoinTask(this));
	}

	final void showNetworkError() {
		postTask(new NetworkErrorTask(this));
	}
	@Override
	public final void dismiss() {
		if(submitting) {
			super.dismiss();
		}
	}
	@Override
	public final void onClick(View v) {
		if(v == submitButton){
			submitButton.setText("提交中...");
			final long coupon = bidId;
			final String coin = coinInput.getText().toString();
			if(submitting){
				submitting = false;
				// Only a non-empty, all-digit string is accepted, so "-5" or "1.5" go to the
				// invalid-input branch.
				if(!TextUtils.isEmpty(coin) && TextUtils.isDigitsOnly(coin)){
					final long bidCoin = Long.parseLong(coin);
					// Type 2 bids go through BidCoinTask; any other type, including 1, goes
					// through BidCouponTask.
					final boolean isBidCoupon = (bidType != 2);
					(
						isBidCoupon ? 
						BidCouponTask.create(coupon, bidCoin): 
						BidCoinTask.create(coupon, bidCoin)
					).build(new BidCallback(this, bidCoin));
				} else {
					// The flag is reset here so the dismiss inside the invalid-input task is not
					// ignored.
					submitting = true;
					showInvalidInput();
				}
			}
		}else if(v == cancelButton){
			this.dismiss();
		}
	}

}
