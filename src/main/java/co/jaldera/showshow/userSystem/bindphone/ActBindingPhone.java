/*
 * Runs the first step of binding a phone number. It checks that the input is 11 digits starting
 * with 1, shows the shared loading view, and sends a MobileVerifyRequest handled by
 * BindingCheckListener, but only when the network is available and a current user exists. The
 * static helpers take the activity as an argument, so other classes in this package can reach its
 * loading view, post its UI tasks or open the already-bound dialog. sendVerifyCode requests a code
 * for a number and records the user's account in phoneNumber. Errors are shown through tasks
 * queued with post.
 */
package co.jaldera.showshow.userSystem.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.MobileVerifyRequest;
import co.jaldera.showshow.category2.VerifyCodeRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.dialog2.MessageDialog;

public class ActBindingPhone extends BaseActivity implements
		android.view.View.OnClickListener {

	private EditText phoneInput;
	private Button submitButton;
	private View backView;
	String phoneNumber;

	/**
	 * Returns the common loading view that onClick makes visible, so other classes can hide it
	 * again.
	 */
	static View getLoadingView(ActBindingPhone phone) {
		return phone.findViewById(R.id.common_loading);
	}

	/**
	 * Returns the trimmed input, or an empty string when the field has no text.
	 */
	final String getInputPhone() {
		return phoneInput.getText() != null ? phoneInput.getText().toString()
				.trim() : "";
	}

	public static void start(Activity from) {
		Intent intent = new Intent();
		intent.setClass(from, ActBindingPhone.class);
		from.startActivity(intent);
	}

	/**
	 * The start task is posted first. A code is sent only when the network is available and a
	 * current user exists, and phoneNumber then holds the user's account, not the number argument.
	 * Without a user, phoneNumber is cleared. Both failure paths end in showBindError.
	 */
	static void sendVerifyCode(ActBindingPhone phone, String number) {
		phone.post(new BindingSendStartTask(phone));
		if (cn.seltavex.framework.net.NetworkHelper.from(phone).isAvailable()) {
			LDUserInfo user = LDUserInfo.getCurrent();
			if (user != null) {
				phone.phoneNumber = user.getAccount();
				VerifyCodeRequest.create(number, user).build(
						new BindingSendCodeListener(phone));
				return;
			}
			phone.phoneNumber = "";
		}
		phone.showBindError();
	}

	private void exitActivity() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_from_right);
	}

	/**
	 * Queues BindingErrorTask through post instead of changing views directly.
	 */
	final void showBindError() {
		post(new BindingErrorTask(this));
	}

	/**
	 * Builds a two-button dialog. BindingDialogListener gets both the activity and the dialog so
	 * it can react to either button.
	 */
	static void showAlreadyBoundDialog(ActBindingPhone phone) {
		MessageDialog dialog = new MessageDialog(phone);
		dialog.setDialogContent("手机号码已绑定");
		dialog.setDialogContentTxtColor(phone.getResources().getColor(2131427351));
		dialog.visableContent2();
		dialog.setDialogContent2(phone.getString(2131231281));
		dialog.setDialogContent2TxtColor(phone.getResources().getColor(2131427415));
		dialog.visableCancelBtn();
		dialog.setCancelBtnName("取消");
		dialog.setConfirmBtnName("继续绑定");
		dialog.setOnDialogEventListener(new BindingDialogListener(phone, dialog));
		dialog.show();
	}

	static void postHideLoading(ActBindingPhone phone) {
		phone.post(new BindingHideLoadingTask(phone));
	}

	static void postBindFailed(ActBindingPhone phone) {
		phone.post(new BindingFailTask(phone));
	}

	static void postSendFailed(ActBindingPhone phone) {
		phone.post(new BindingSendFailTask(phone));
	}

	@Override
	public void onClick(View target) {
		if (target == backView) {
			exitActivity();
		} else if (target == submitButton) {
			// A field holding only spaces counts as empty, because getInputPhone trims.
			if (getInputPhone() == null || getInputPhone().length() == 0) {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setDialogContent("请输入手机号码！");
				dialog.show();
			} else {
				// 11 digits starting with 1
				boolean b = getInputPhone().length() == 11
						&& getInputPhone().matches("(^(1[0-9][0-9])\\d{8}$)");
				// For example, "13812345678" passes, while "23812345678" (wrong first digit) and
				// "1381234567" (10 digits) fail and show the error hint.
				if (!b) {
					MessageDialog dialog = new MessageDialog(this);
					dialog.setDialogContent(getString(R.string.settings_change_phone_number_error_hint));
					dialog.show();
				} else {
					final String phoneNumber = getInputPhone();
					// The loading view is shown before the network check, so each error path below
					// runs while it is visible.
					findViewById(R.id.common_loading).setVisibility(
							View.VISIBLE);
					boolean hasUserCenter = cn.seltavex.framework.net.NetworkHelper.from(this)
							.isAvailable();
					if (hasUserCenter) {
						LDUserInfo user = LDUserInfo.getCurrent();
						if (user != null) {
							MobileVerifyRequest.create(
									phoneNumber, user)
									.build(new BindingCheckListener(
											this));
						} else {
							showBindError();
						}
					} else {
						showBindError();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		View titleBarView = findViewById(R.id.common_title_bar);
		backView = titleBarView.findViewById(R.id.common_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		((TextView) titleBarView.findViewById(R.id.common_title_bar_title))
				.setText("账号安全");

		phoneInput = (EditText) findViewById(R.id.phone_input);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The hardware back key leaves with the same animation as the title bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
