/*
 * Runs the second step of binding a phone number: it shows the account and number passed in the
 * launching intent, counts down 60 seconds before the verification code can be re-requested, and
 * submits the typed code to the bind request. A Timer thread sends each remaining second to the
 * handler, which updates the countdown text and, at zero, cancels the timer and re-enables
 * re-requesting through the static IS_ONCLICK flag. bindPhone first sends force 0, and the
 * server's result code picks success, an error message, or a dialog whose continue button repeats
 * the request with force 1. Each outcome hides the loading frame before it shows its dialog or
 * toast.
 */
package co.jaldera.showshow.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.category2.MobileBindRequest;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.VerifyCodeRequest;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.ConfirmDialogListener;

import java.util.Timer;
import java.util.TimerTask;

public class ActMobileBindVerify extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra keys, written by show and read back by getUuid and getPhoneNum.
	 */
	private static final String USER_UUID = "uuid";
	private static final String BIND_PHONE_NUMBER = "PhoneNumber";
	private final static String SUCCESS_BIND = "1";
	/**
	 * Static, so it is shared by every instance: it is false while a countdown runs and true once
	 * it reaches zero, and it gates the re-request button.
	 */
	static boolean IS_ONCLICK = true;

	/**
	 * Non-null while a countdown runs; the handler nulls it at zero, and onStartGetVerifyCode uses
	 * that null to decide whether to start a new countdown.
	 */
	Timer timer;
	TextView _verifyTimeTxt;
	private TextView _phoneNumberTxt, _accountTxt;
	private EditText _verifyCodeEt, _passwordEt;
	private View _backBtn;
	private Button _chagePhoneBtn, _reGetVerifyGroup, _confirmBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bind_mobile_verify);
		initComponents();
	}

	private void initComponents() {
		_backBtn = findViewById(R.id.global_bar_back_frame);
		_backBtn.setVisibility(View.VISIBLE);
		_backBtn.setOnClickListener(this);

		((TextView) findViewById(R.id.global_bar_title_txt)).setText("绑定手机");

		_accountTxt = (TextView) findViewById(R.id.account_show_txt);
		_phoneNumberTxt = (TextView) findViewById(R.id.phone_number_txt);

		_chagePhoneBtn = (Button) findViewById(R.id.change_phone_number);
		_chagePhoneBtn.setOnClickListener(this);
		_reGetVerifyGroup = (Button) findViewById(R.id.refresh_verify);
		_reGetVerifyGroup.setOnClickListener(this);

		_verifyTimeTxt = (TextView) findViewById(R.id.verify_time_txt);
		_verifyCodeEt = (EditText) findViewById(R.id.verify_number_input);
		_passwordEt = (EditText) findViewById(R.id.verify_password_input);

		_confirmBtn = (Button) findViewById(R.id.confirm_bind_phone_btn);
		_confirmBtn.setOnClickListener(this);
		initView();
	}

	private void initView() {
		// The countdown starts as soon as the screen opens, so re-requesting stays locked until it
		// ends.
		IS_ONCLICK = false;
		_passwordEt.setVisibility(View.GONE);
		_accountTxt.setText(getString(R.string.bind_phone_account_temp,
				getUuid()));
		_phoneNumberTxt.setText(getString(R.string.bind_phone_number_temp,
				getPhoneNum()));
		timer = new Timer();
		// The first tick comes after 100 ms and then one every second, so the text reads 60 almost
		// at once.
		timer.schedule(generateTimerTask(), 100, 1000);
	}

	private TimerTask generateTimerTask() {
		return new TimerTask() {
			// Each new task starts again from 60.
			int time = 60;

			@Override
			public void run() {
				Message msg = new Message();
				// Post-decrement sends 60, 59, … 0, so the zero message arrives on the 61st tick,
				// about 60 seconds in. A late tick can send -1 before the cancel takes effect, and
				// the handler treats that like zero.
				msg.what = time--;
				handler.sendMessage(msg);
			}
		};
	}

	/**
	 * 输入的手机号码已被另一个用户绑定时提示用户，可选择继续绑定
	 */
	final void CurrentMobileBindOtherUser() {
		// The confirm slot is the one that leaves the screen; the cancel slot retries the bind
		// with force 1 to take the number over.
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(ActMobileBindVerify.this);
				dialog.setDialogContent(getString(R.string.mobile_bind_exist_tip));
				dialog.visableCancelBtn();
				dialog.setConfirmBtnName("返回");
				dialog.setCancelBtnName("确认");
				dialog.setOnDialogEventListener(new ConfirmDialogListener() {
					@Override
					public void onConfirmBtnPressed() {
						goBack();
					}

					@Override
					public void onCancelBtnPressed() {
						// Re-reads the intent number and the code field's current text rather than
						// reusing the values from the first attempt.
						bindPhone(getPhoneNum(), getVerifyCode(), 1);
					}
				});
				dialog.show();
			}
		});
	}

	/**
	 * 当前用户已绑定其他手机时提示用户，可选择继续绑定
	 */
	final void CurrentUserBindOtherMobile() {
		// Uses the same button layout as CurrentMobileBindOtherUser, but the retry is offered when
		// the account already holds a different number.
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(ActMobileBindVerify.this);
				dialog.setDialogContent(getString(R.string.mobile_bind_after_unbind_tip));
				dialog.visableCancelBtn();
				dialog.setConfirmBtnName("返回");
				dialog.setCancelBtnName("继续绑定");
				dialog.setOnDialogEventListener(new ConfirmDialogListener() {
					@Override
					public void onConfirmBtnPressed() {
						goBack();
					}

					@Override
					public void onCancelBtnPressed() {
						bindPhone(getPhoneNum(), getVerifyCode(), 1);
					}
				});
				dialog.show();
			}
		});
	}

	final void bindPhone(String mobile, String verify, int force) {
		// The loading frame is shown before the checks, so every failure path below has a spinner
		// to hide.
		onStartBindPhone();
		// With no network or no current user, no request is sent and the generic failure dialog
		// appears.
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			LDUserInfo user = LDUserInfo.getCurrentUser();
			if (user != null) {
				MobileBindRequest
						.create(mobile, verify, user, force)
						.build(new HttpCallback() {
							@Override
							public void onCallback(String response) {
								// Only the data section is examined. The checks run in a fixed
								// order: success, then code 13 with the server's message, then
								// -102, -104 and -103 with their dialogs; any other code gives the
								// generic failure.
								if (ResponseParser.getData(response) != null) {
									String data = ResponseParser
											.getData(response);
									if (ResponseParser.isSuccess(data)) {
										// 成功绑定手机号
										onSuccessBindPhone();
									} else if (MobileBindRequest.isCode13(data)) {
										String resultMessage = ResponseParser
												.getErrorMessage(data);
										onErrorBindPhone(resultMessage); // 提示服务器返回的错误原因
									} else if (MobileBindRequest
											.isCodeMinus102(data)) {
										isUuidBindMobile(); // 该uuid已绑定过手机
									} else if (MobileBindRequest
											.isCodeMinus104(data)) {
										CurrentUserBindOtherMobile(); // 当前用户已经绑定手机，且所绑定的手机号码和输入的手机号码不同
									} else if (MobileBindRequest
											.isCodeMinus103(data)) {
										CurrentMobileBindOtherUser(); // 当前用户输入的手机号已被另外的user绑定
									} else {
										onFailBindPhone();
									}

								} else {
									onFailBindPhone();
								}
							}

							@Override
							public void onFail() {
								onFailBindPhone();
							}
						});
			} else {
				onFailBindPhone();
			}
		} else {
			onFailBindPhone();
		}
	}

	void onStartBindPhone() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Also used for local input checks, such as an empty code, with no request sent.
	 */
	void onErrorBindPhone(final String resultMessage) {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(ActMobileBindVerify.this);
				dialog.setDialogContent(resultMessage);
				dialog.show();
			}
		});

	}

	void onSuccessBindPhone() {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				// Runs inside the posted runnable, so its dialog is built in the same step that
				// hides the loading frame.
				onBindMobileSuccess();
			}
		});
	}

	void onFailBindPhone() {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(ActMobileBindVerify.this);
				dialog.setDialogContent(getResources().getString(
						R.string.mobile_bind_fail));
				dialog.show();
			}
		});
	}

	/**
	 * Looked up on each call instead of being cached in a field.
	 */
	final View getLoadingView() {
		return findViewById(R.id.global_loading_frame);
	}

	final String getPhoneNum() {
		return getIntent().getStringExtra(BIND_PHONE_NUMBER);
	}

	private String getUuid() {
		return getIntent().getStringExtra(USER_UUID);
	}

	final String getVerifyCode() {
		// Trimmed, so a code of only spaces counts as empty when confirm is pressed.
		return _verifyCodeEt.getText() != null ? _verifyCodeEt.getText()
				.toString().trim() : "";
	}

	final void goBack() {
		this.finish();
		// Called after finish so the closing screen uses these exit animations.
		this.overridePendingTransition(R.anim.hold, R.anim.disappear);
	}

	/**
	 * Offers only one way out: the cancel callback is empty, so leaving happens through the
	 * confirm button.
	 */
	final void isUuidBindMobile() {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(ActMobileBindVerify.this);
				dialog.setDialogContent(getString(R.string.mobile_bind_toast));
				dialog.setConfirmBtnName("返回");
				dialog.setOnDialogEventListener(new ConfirmDialogListener() {
					@Override
					public void onConfirmBtnPressed() {
						goBack();
					}

					@Override
					public void onCancelBtnPressed() {
					}
				});
				dialog.show();
			}
		});
	}

	// 绑定成功，跳转用户界面
	final void onBindMobileSuccess() {
		MessageDialog dialog = new MessageDialog(ActMobileBindVerify.this);
		dialog.setDialogContent(getResources()
				.getString(R.string.mobile_bind_success_tip));
		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
			@Override
			public void onConfirmBtnPressed() {
				// 设置绑定手机成功标识并保存
				UserInfoBuilder builder = LDUserInfo.getBuilder();
				// Writes "1" into the builder's age field and saves it before navigating.
				builder.age = "1";
				builder.save();
				Intent intent = new Intent();
				intent.setClass(ActMobileBindVerify.this, ActUserZone.class);
				// CLEAR_TOP removes the activities above an existing user zone instance, so this
				// screen and its predecessors are not left on the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActMobileBindVerify.this.startActivity(intent);
				ActMobileBindVerify.this.finish();
				ActMobileBindVerify.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}

			@Override
			public void onCancelBtnPressed() {
				// Cancelling closes the screen without saving the value or opening the user zone.
				finish();
			}
		});
		dialog.show();
	}

	private void resGetVerifyCode(String mobile) {
		onStartGetVerifyCode();
		// The number always comes from the launching intent and cannot be edited on this screen.
		VerifyCodeRequest.requestVerifyCode(mobile, LDUserInfo.getCurrentUser()).build(
				new HttpCallback() {
					@Override
					public void onCallback(String response) {
						String data = ResponseParser.getData(response);
						if (data != null) {
							int resultCode = VerifyCodeRequest
									.getResultCode(data);
							// Any result code other than -1 counts as a successful send.
							if (resultCode != -1) {
								onSuccessGetVerifyCode();
							} else {
								onFailGetVerifyCode();
							}
						} else {
							onFailGetVerifyCode();
						}
					}

					@Override
					public void onFail() {
						onFailGetVerifyCode();
					}
				});
	}

	void onStartGetVerifyCode() {
		// The timer is null only after the previous countdown has reached zero. If one is still
		// running, it is kept and the hidden countdown text stays as it is.
		if (timer == null) {
			timer = new Timer();
			_verifyTimeTxt.setVisibility(View.VISIBLE);
			timer.schedule(generateTimerTask(), 100, 1000);
		}

	}

	void onSuccessGetVerifyCode() {
		post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.show(ActMobileBindVerify.this, "获取验证码成功");
			}
		});
	}

	void onFailGetVerifyCode() {
		post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.show(ActMobileBindVerify.this, "网络异常，请重试");
			}
		});
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, which lets
	 * the Timer's background thread reach the views.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A positive value means seconds remain, so re-requesting stays locked and the number
			// is shown.
			if (msg.what > 0) {
				IS_ONCLICK = false;
				_verifyTimeTxt.setText(msg.what + "");
			} else {
				// Zero or below ends the countdown. Nulling the timer lets the next request start
				// a fresh one.
				IS_ONCLICK = true;
				_verifyTimeTxt.setVisibility(View.GONE);
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
			}
		}
	};

	/**
	 * Starts this screen with the two extras it reads; without them the account and number lines
	 * are formatted with null.
	 */
	static void show(Activity activity, String uuid, String phoneNumber) {
		Intent intent = new Intent();
		intent.setClass(activity, ActMobileBindVerify.class);
		intent.putExtra(USER_UUID, uuid);
		intent.putExtra(BIND_PHONE_NUMBER, phoneNumber);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The back button and the change-number button both just close this screen with the same
		// animation.
		if (v == _backBtn) {
			goBack();
		} else if (v == _chagePhoneBtn) {
			goBack();
		} else if (v == _reGetVerifyGroup) {
			// Taps are ignored while a countdown is running.
			if (IS_ONCLICK) {
				resGetVerifyCode(getPhoneNum());
			}
		} else if (v == _confirmBtn) {
			// The first attempt always sends force 0; force 1 is sent only from the conflict
			// dialogs.
			if (!(getVerifyCode() == null) && !(getVerifyCode().length() == 0)) {
				bindPhone(getPhoneNum(), getVerifyCode(), 0);
			} else {
				onErrorBindPhone("验证码不能为空!");
			}
		}
	}

}
