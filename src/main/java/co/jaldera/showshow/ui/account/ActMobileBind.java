/*
 * Lets the logged-in user bind a mobile number. Submitting checks the number's format, then asks
 * the server whether that number can be bound. A reply of 1 goes straight to requesting an SMS
 * verification code. A reply of 0 shows an "already bound" dialog whose cancel-side button
 * continues anyway. Any other reply or a network failure shows a "try again later" dialog. A
 * successful code request opens ActMobileBindVerify with the user's uuid and the typed number.
 * View changes from callbacks are wrapped in Runnables passed to post.
 */
package co.jaldera.showshow.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltavex.framework.net.NetworkHelper;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.MobileVerifyRequest;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.VerifyCodeRequest;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

/**
 * 手机号绑定
 */
public class ActMobileBind extends BaseActivity implements View.OnClickListener {

	private View backBtn;
	private EditText phoneNumberTxt;
	private Button submitBtn;

	final View getLoadingView() {
		return findViewById(R.id.loadingView);
	}

	/**
	 * Returns the trimmed text, or "" when the field has no text, so callers never see null.
	 */
	final String getPhoneNumber() {
		return phoneNumberTxt.getText() != null ? phoneNumberTxt.getText().toString().trim() : "";
	}

	/**
	 * Stores the user's uuid for onGetVerifySuccess to hand on. A parsed result of -1, or a reply
	 * that cannot be parsed, counts as failure; any other value counts as success.
	 */
	final void getVerifyCode(String mobile) {
		onGetVerifyStart();
		LDUserInfo userInfo = LDUserInfo.getCurrent();
		uuid = userInfo.getUuid();
		VerifyCodeRequest request = VerifyCodeRequest.create(mobile, userInfo);
		request.build(new HttpCallback() {
			@Override
			public void onCallback(String json) {
				if (ResponseParser.parseResponse(json) != null) {
					int result = VerifyCodeRequest.parseResultCode(ResponseParser.parseResponse(json));
					if (result != -1) {
						onGetVerifySuccess();
					} else {
						onGetVerifyFail();
					}
				} else {
					onGetVerifyFail();
				}
			}

			@Override
			public void onFail() {
				onGetVerifyFail();
			}
		});
	}

	/**
	 * Written by getVerifyCode and read when the verify screen is opened.
	 */
	String uuid;

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_out_center, R.anim.animi_zoom_enter);
	}

	private void initView() {
		backBtn = findViewById(R.id.toolbar_btn_0);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
		tvTitle.setText("账号安全");
		phoneNumberTxt = (EditText) findViewById(R.id.input_phonenumber);
		submitBtn = (Button) findViewById(R.id.get_verify_btn);
		submitBtn.setOnClickListener(this);
	}

	/**
	 * Taken on result 0: hides the loading view and asks whether to bind anyway.
	 */
	final void isBindMobile() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				showUnBindMobile();
			}
		});
	}

	/**
	 * Shows the loading view first. A missing network connection, no current user, an unparseable
	 * reply or a code other than 0 or 1 all end in onGetVerifyFail.
	 */
	private void isBindPhoneNumber(String phoneNumber) {
		getLoadingView().setVisibility(View.VISIBLE);
		NetworkHelper ni = NetworkHelper.getInstance();
		if (ni.isNetworkConnected()) {
			LDUserInfo userInfo = LDUserInfo.getCurrent();
			if (userInfo != null) {
				ApiRequest request = MobileVerifyRequest.create(phoneNumber, userInfo);
				request.build(new HttpCallback() {
					@Override
					public void onCallback(String json) {
						if (ResponseParser.parseResponse(json) != null) {
							int result = MobileVerifyRequest.parseResultCode(ResponseParser.parseResponse(json));
							if (result == 1) {
								unBindMobile();
							} else if (result == 0) {
								isBindMobile();
							} else {
								onGetVerifyFail();
							}
						} else {
							onGetVerifyFail();
						}
					}

					@Override
					public void onFail() {
						onGetVerifyFail();
					}
				});
			} else {
				onGetVerifyFail();
			}
		} else {
			onGetVerifyFail();
		}
	}

	/**
	 * The common failure path: it hides the loading view and shows a generic retry dialog.
	 */
	final void onGetVerifyFail() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(ActMobileBind.this);
				dialog.setDialogContent(getResources().getString(R.string.dialog_message_toast_try_again_later));
				dialog.show();
			}
		});
	}

	private void onGetVerifyStart() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	final void onGetVerifySuccess() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				ActMobileBindVerify.show(ActMobileBind.this, uuid, getPhoneNumber());
			}
		});
	}

	public static void show(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ActMobileBind.class);
		activity.startActivity(intent);
	}

	/**
	 * Requires a leading 1 followed by ten more digits, so "12345678901" matches and "22345678901"
	 * does not.
	 */
	private static final String trueNumber = "(^(1[0-9][0-9])\\d{8}$)";

	/**
	 * 显示已绑定的手机
	 */
	final void showUnBindMobile() {
		final MessageDialog dialog = new MessageDialog(this);
		dialog.setDialogContent("手机号码已绑定");
		dialog.setDialogContentTxtColor(getResources().getColor(R.color.e_b2b2b2));
		dialog.visableContent2();
		dialog.setDialogContent2(getString(R.string.unbind_after_bind));
		dialog.setDialogContent2TxtColor(getResources().getColor(R.color.e_000000));
		dialog.visableCancelBtn();
		dialog.setConfirmBtnName("取消");
		dialog.setCancelBtnName("继续绑定");
		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
			@Override
			public void onCancelBtnPressed() {
				unBindMobile();// 继续绑定
			}

			@Override
			public void onConfirmBtnPressed() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Hides the loading view, then requests a verification code for the number currently in the
	 * field.
	 */
	final void unBindMobile() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				String mobile = getPhoneNumber();
				getVerifyCode(mobile);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			goBack();
		} else if (v == submitBtn) {
			if (getPhoneNumber() == null || getPhoneNumber().length() == 0) {
				MessageDialog dialog = new MessageDialog(ActMobileBind.this);
				dialog.setDialogContent("请输入手机号码！");
				dialog.show();
			} else {
				// The length test and the pattern both require exactly 11 characters, and the
				// pattern also restricts them to digits starting with 1.
				if (getPhoneNumber().length() == 11 && getPhoneNumber().matches(trueNumber)) {
					isBindPhoneNumber(getPhoneNumber());
				} else {
					MessageDialog dialog = new MessageDialog(ActMobileBind.this);
					dialog.setDialogContent(getString(R.string.mobile_format_error));
					dialog.show();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_bind);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the toolbar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
