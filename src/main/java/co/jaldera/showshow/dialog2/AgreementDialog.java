/*
 * Shows a full-height agreement dialog with content text, an agree checkbox and confirm and cancel
 * buttons. Each button gets a listener class that reads this dialog's package-visible flags at
 * click time. The public constructor fixes finishOnClick to false, cancelable to true and
 * dismissOnClick to true. The listener field starts as the no-op listener.
 */
package co.jaldera.showshow.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.ConfirmDialogListener;

/**
 * 应用程序对话框
 * 
 */
public final class AgreementDialog extends Dialog {

	/**
	 * 按钮点击后,结束Activity
	 */
	boolean finishOnClick;
	/**
	 * 是否可以主动关闭这个Dialog
	 */
	private boolean cancelable;
	/**
	 * 点击按钮后,Dialog是否消失.
	 */
	boolean dismissOnClick;
	/**
	 * Activity
	 */
	Activity activity;
	/**
	 * Starts as the no-op listener, so the button handlers and the back-key path can call it
	 * without a null check.
	 */
	ConfirmDialogListener listener = ConfirmDialogListener.NO_OP_LISTENER;
	/**
	 * 同意复选框.
	 */
	CheckBox agreeCheckBox;

	/**
	 * Goes through the private constructor chain, which gives finishOnClick false, cancelable true
	 * and dismissOnClick true.
	 */
	public AgreementDialog(Activity activity) {
		this(activity, false);
	}

	private AgreementDialog(Activity caller, boolean finishCaller) {
		this(caller, finishCaller, true);
	}

	private AgreementDialog(Activity caller, boolean finishCaller,
			boolean cancelable) {
		this(caller, finishCaller, cancelable, true);
	}

	/**
	 * The layout is set here, so the checkbox and button lookups below and later setContent calls
	 * all find views in the inflated content.
	 */
	private AgreementDialog(Activity caller, boolean finishCaller,
			boolean cancelable, boolean dismissOnClick) {
		super(caller, R.style.FullHeightDialog);
		this.activity = caller;
		this.finishOnClick = finishCaller;
		this.cancelable = cancelable;
		this.dismissOnClick = dismissOnClick;

		// setup view
		setContentView(R.layout.agreement_dialog);
		// caution: use setContentView() before findViewById()

		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);

		Button confirm = (Button) findViewById(R.id.btn_confirm);
		confirm.setOnClickListener(new AgreementConfirmListener(this));

		Button cancle = (Button) findViewById(R.id.btn_cancel);
		cancle.setOnClickListener(new AgreementCancelListener(this));
	}

	/**
	 * 设置message对话框提示信息
	 * 
	 * @param arg
	 */
	public void setContent(CharSequence arg) {
		// Fails with a NullPointerException if the layout has no tv_content, because findViewById
		// then returns null.
		TextView textView = (TextView) findViewById(R.id.tv_content);
		textView.setText(arg);
	}

	/**
	 * 如果不能取消,按返回键时只会关闭对话框,而不是退出应用程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches the default Dialog handling. With cancelable true it returns
		// true and consumes the event, so the dialog stays open. With false it dismisses, calls
		// the cancel callback and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!cancelable) {
				dismiss();
				listener.onCancelBtnPressed();
			}
			return cancelable;
		}
		return super.onKeyDown(keyCode, event);
	}
}
