/*
 * Runs the screen for changing the bound phone number. It shows the current number from the
 * "number" extra or, when that is missing, asks the server through MobileQueryRequest and
 * ChangeBindPhoneQueryListener. A new number goes through the same 11-digit check as the first
 * binding screen, then a MobileVerifyRequest whose ChangeBindCheckListener also receives the
 * current user. The static helpers and the public show methods queue UI tasks with post, so other
 * classes in the package can drive the loading view, errors and the already-bound dialog.
 * sendVerifyCode stores the user's account in boundPhone before requesting a code.
 */
package co.jaldera.showshow.userSystem.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.category2.MobileQueryRequest;
import co.jaldera.showshow.category2.MobileVerifyRequest;
import co.jaldera.showshow.category2.VerifyCodeRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.dialog2.MessageDialog;

public class ActChangeBindPhone extends BaseActivity implements
		View.OnClickListener {

	TextView currentPhoneView;
	private EditText newPhoneInput;
	private Button submitButton;
	private View backView;
	String boundPhone;

	/**
	 * The number travels as the "number" extra. onCreate shows it as given, or looks it up when it
	 * is null or empty.
	 */
	public static void start(Activity from, String num) {
		Intent intent = new Intent();
		intent.setClass(from, ActChangeBindPhone.class);
		intent.putExtra("number", num);
		from.startActivity(intent);
	}

	/**
	 * This follows the binding screen's flow: the start task is posted, boundPhone becomes the
	 * account when a user exists, and it is cleared otherwise. Any path that does not send a code
	 * ends in showNetworkError.
	 */
	static void sendVerifyCode(ActChangeBindPhone phone, String number) {
		phone.post(new ChangeBindSendStartTask(phone));
		if (cn.seltavex.framework.net.NetworkHelper.from(phone).isAvailable()) {
			LDUserInfo user = LDUserInfo.getCurrent();
			if (user != null) {
				phone.boundPhone = user.getAccount();
				VerifyCodeRequest.create(number, user).build(
						new ChangeBindSendCodeListener(phone));
				return;
			}
			phone.boundPhone = "";
		}
		phone.showNetworkError();
	}

	/**
	 * Text is set through a posted ChangeBindPhoneTextTask. onCreate uses this for its placeholder
	 * when no lookup runs.
	 */
	final void updatePhoneView(String realPhoneNumber) {
		post(new ChangeBindPhoneTextTask(this, realPhoneNumber));
	}

	static void postHideLoading(ActChangeBindPhone phone) {
		phone.post(new ChangeBindHideLoadingTask(phone));
	}

	/**
	 * Returns the trimmed new number, or an empty string when the field has no text.
	 */
	final String getNewPhoneText() {
		return newPhoneInput.getText() != null ? newPhoneInput.getText()
				.toString().trim() : "";
	}

	static void postBindFailed(ActChangeBindPhone phone) {
		phone.post(new ChangeBindFailTask(phone));
	}

	static void postSendFailed(ActChangeBindPhone phone) {
		phone.post(new ChangeBindSendFailTask(phone));
	}

	/**
	 * Returns the common loading view that onClick makes visible, so other classes can hide it.
	 */
	static View getLoadingView(ActChangeBindPhone phone) {
		return phone.findViewById(R.id.common_loading);
	}

	/**
	 * The two-button dialog's ChangeBindDialogListener receives the dialog together with the
	 * activity.
	 */
	static void showAlreadyBoundDialog(ActChangeBindPhone phone) {
		MessageDialog dialog = new MessageDialog(phone);
		dialog.setDialogContent("手机号码已绑定");
		dialog.setDialogContentTxtColor(phone.getResources().getColor(2131427351));
		dialog.visableContent2();
		dialog.setDialogContent2(phone.getString(2131231281));
		dialog.setDialogContent2TxtColor(phone.getResources().getColor(2131427415));
		dialog.visableCancelBtn();
		dialog.setCancelBtnName("取消");
		dialog.setConfirmBtnName("继续绑定");
		dialog.setOnDialogEventListener(new ChangeBindDialogListener(phone, dialog));
		dialog.show();
	}

	/**
	 * Queues ChangeBindLoadingTask through post instead of changing views directly.
	 */
	public final void showLoading() {
		post(new ChangeBindLoadingTask(this));
	}

	public final void showNetworkError() {
		post(new ChangeBindErrorTask(this));
	}

	@Override
	public void onClick(View target) {
		// The title bar back button closes the screen with the left and right slide pair.
		if (target == backView) {
			finish();
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_from_right);
		} else if (target == submitButton) {
			if (getNewPhoneText() == null || getNewPhoneText().length() == 0) {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setDialogContent("请输入手机号码！");
				dialog.show();
			} else {
				// 11 digits starting with 1
				boolean b = getNewPhoneText().length() == 11
						&& getNewPhoneText().matches("(^(1[0-9][0-9])\\d{8}$)");
				if (!b) {
					MessageDialog dialog = new MessageDialog(this);
					dialog.setDialogContent(getString(R.string.settings_change_phone_number_error_hint));
					dialog.show();
				} else {
					final String phoneNumber = getNewPhoneText();
					// The loading view is shown before the network and user checks, so both error
					// branches below run with it visible.
					findViewById(R.id.common_loading).setVisibility(
							View.VISIBLE);
					boolean hasUserCenter = cn.seltavex.framework.net.NetworkHelper.from(this)
							.isAvailable();
					if (hasUserCenter) {
						LDUserInfo user = LDUserInfo.getCurrent();
						if (user != null) {
							// The current user is passed to the check listener as well as the
							// request.
							MobileVerifyRequest.create(
									phoneNumber, user)
									.build(new ChangeBindCheckListener(
											this, user));
						} else {
							showNetworkError();
						}
					} else {
						showNetworkError();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bind_phone);
		View titleBarView = findViewById(R.id.common_title_bar);
		backView = titleBarView.findViewById(R.id.common_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		((TextView) titleBarView.findViewById(R.id.common_title_bar_title))
				.setText("绑定手机");

		currentPhoneView = (TextView) findViewById(R.id.phone_number);
		newPhoneInput = (EditText) findViewById(R.id.phone_input);
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);

		// A non-empty extra is shown directly with no network call.
		String num = getIntent().getStringExtra("number");
		if (num == null || num.length() == 0) {
			boolean hasUserCenter = cn.seltavex.framework.net.NetworkHelper.from(this)
					.isAvailable();
			if (hasUserCenter) {
				LDUserInfo user = LDUserInfo.getCurrent();
				if (user != null) {
					MobileQueryRequest.create(user).build(
							new ChangeBindPhoneQueryListener(this));
				} else {
					// With no current user, only the placeholder is shown. With no network, the
					// placeholder also comes with a toast.
					updatePhoneView("未知");
				}
			} else {
				updatePhoneView("未知");
				ToastUtil.show(ActChangeBindPhone.this, "网络异常");
			}
		} else {
			currentPhoneView.setText(num);
		}
	}

}
