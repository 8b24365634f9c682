/*
 * Dialog where the user enters a price for a wallpaper and submits it with WallpaperBuyTask, with
 * this dialog as the task's listener. Confirm accepts only whole numbers from 10 to 500 and sends
 * them only when the device reports a network connection. onResult forwards the reply to a
 * UIMessenger, which does nothing until setCallback supplies one, and dismissing clears that
 * messenger and interrupts the current task.
 */
package co.jaldera.showshow.download2;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.task.Action;
import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.UIMessenger;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.social.WallpaperBuyListener;
import co.jaldera.showshow.social.WallpaperBuyTask;

public final class PriceInputDialog extends Dialog implements View.OnClickListener, WallpaperBuyListener {	
	private final Activity activity;
	/**
	 * Never null, because setCallback swaps null for NO_OP_UI; onResult can therefore call it
	 * without a check.
	 */
	private UIMessenger callback = UIMessenger.NO_OP_UI;
	private final long wallpaperId;
	private EditText priceInput;
	private Button confirmButton;
	private Button cancelButton;
	private TextView hintView;
	private Action submitTask;//提交数据
	public PriceInputDialog(Activity activity, long wallpaperId) {
		super(activity, R.style.editPriceInput);
		setContentView(R.layout.dialog_wallpaper_price);
		this.activity = activity;
		this.wallpaperId = wallpaperId;
		priceInput = (EditText) findViewById(R.id.coupon_coin_bid_input);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.tip_text_head);

		// The task gets the field's text as it is when the dialog is built; confirm builds a new
		// task with the text entered by then.
		String priceText = getInputText();
		// Building a task here means submitTask is non-null if dismiss interrupts it before any
		// confirm.
		submitTask = new WallpaperBuyTask(this.wallpaperId, priceText).setListener(this);
		
	}

	private String getInputText() {
		return priceInput.getText().toString().trim();
	}

	@Override
	public final void onResult(int ret, String msg) {
		// A ret of 0 shows the message in a dialog and 1 shows it as a toast; any other value is
		// ignored.
		if (ret == 0) {
			callback.showUIDialogMsg(msg);
		}else if(ret == 1){
			callback.showUIToastMsg(msg);
		}		
	}

	public final void setCallback(UIMessenger callback){
		if(callback == null){
			this.callback = UIMessenger.NO_OP_UI;
		}else{
			this.callback = callback;
		}
		
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// Cleared after closing, so a result arriving after dismiss goes to the no-op messenger.
		this.setCallback(null);
		submitTask.interrupt();
	}

	@Override
	public final void onClick(View v) {
		if(v == cancelButton){
			this.dismiss();
		}else if(v == confirmButton){
			if(getInputText() == null || getInputText().length() == 0){
				return;
			}
			final boolean isTitleValid;
			if (TextUtils.isEmpty(getInputText())) {
				isTitleValid = false;
			} else {
				boolean valid;
				try {
					// For example, " 9" is trimmed to "9" and rejected as below 10, while "500"
					// passes. "abc", or a number beyond the int range, throws and counts as
					// invalid.
					int price = Integer.parseInt(getInputText());
					valid = price >= 10 && price <= 500;
				} catch (NumberFormatException e) {
					valid = false;
				}
				isTitleValid = valid;
			}
			
			if(isTitleValid){
				if(DeviceInfo.getInstance().isNetworkConnected()){
					submitTask = new WallpaperBuyTask(this.wallpaperId, getInputText()).setListener(this);
					submitTask.execute();
				}else{
					ToastUtil.show(activity, "网络异常,请检查网络");
				}
			}else{
				// Invalid input only changes the hint text; the dialog stays open.
				hintView.setText(activity.getString(R.string.hint_price_input));
			}

		}
	}
}
