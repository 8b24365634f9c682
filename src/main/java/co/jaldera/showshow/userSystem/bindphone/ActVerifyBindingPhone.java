/*
 * Runs the screen where the user enters the code sent to a phone being bound. It is started with
 * "uuid" and "PhoneNumber" extras, shows both, and at once schedules VerifyCountdownTask on a
 * Timer. Submit sends a MobileBindRequest with type 0, forceRequestCode sends one with type 1, and
 * VerifyResultListener receives the result. Resend works only while the static canResend is true.
 * It starts a new countdown only after clearCountdownTimer has nulled the old Timer, then requests
 * a code through VerifyCodeRequest. Loading, toasts and errors are shown through tasks queued with
 * post.
 */
package co.jaldera.showshow.userSystem.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.MobileBindRequest;
import co.jaldera.showshow.category2.VerifyCodeRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.dialog2.MessageDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ActVerifyBindingPhone extends BaseActivity implements
		View.OnClickListener {

	private TextView phoneHintView;
	private TextView phoneView;
	private EditText codeInput;
	private Button cancelButton;
	private Button resendButton;
	TextView countdownView;
	private EditText hiddenInput;
	private Button submitButton;
	private View backView;
	/**
	 * A null value means no countdown is running, and the next resend click may start one.
	 */
	Timer countdownTimer;

	/**
	 * Because the flag is static, every instance of this screen shares it and it outlives any
	 * single activity. onCreate sets it to false, and other code must set it back before resend
	 * clicks do anything.
	 */
	static boolean canResend = true;

	/**
	 * The uuid and phone number become extras that onCreate and getPhoneNumber read back.
	 */
	static void start(Activity from, String uuid, String phoneNumber) {
		Intent intent = new Intent();
		intent.setClass(from, ActVerifyBindingPhone.class);
		intent.putExtra("uuid", uuid);
		intent.putExtra("PhoneNumber", phoneNumber);
		from.startActivity(intent);
	}

	/**
	 * The handler is created with the instance, before onCreate runs.
	 */
	final Handler timerHandler = new VerifyTimerHandler(this);

	/**
	 * Sends the bind request with type 1. The submit button uses type 0 for the same call.
	 */
	static void forceRequestCode(ActVerifyBindingPhone phone, String uuid, String pno) {
		phone.requestCode(uuid, pno, 1);
	}

	/**
	 * The start task is posted before the network check. Without a network or a current user,
	 * showOfflineError is queued and no request is sent.
	 */
	private void requestCode(String uuid, String pno, int type) {
		post(new VerifySubmitStartTask(this));
		boolean hasUserCenter = cn.seltavex.framework.net.NetworkHelper
				.from(this).isAvailable();
		if (hasUserCenter) {
			LDUserInfo user = LDUserInfo.getCurrent();
			if (user != null) {
				MobileBindRequest
						.create(uuid, pno, user,
								type).build(new VerifyResultListener(
										this));
			} else {
				showOfflineError();
			}
		} else {
			showOfflineError();
		}
	}

	/**
	 * Only drops the reference so the next resend creates a new Timer. The old Timer is not
	 * cancelled here.
	 */
	static void clearCountdownTimer(ActVerifyBindingPhone phone) {
		phone.countdownTimer = null;
	}

	static View getLoadingView(ActVerifyBindingPhone phone) {
		return phone.findViewById(R.id.common_loading);
	}

	/**
	 * Each call builds a new task, because a TimerTask can be scheduled only once.
	 */
	private TimerTask createCountdownTask() {
		return new VerifyCountdownTask(this);
	}

	final String getInputCode() {
		return codeInput.getText() != null ? codeInput.getText().toString()
				.trim() : "";
	}

	static void showResultDialog(ActVerifyBindingPhone phone) {
		MessageDialog dialog = new MessageDialog(phone);
		dialog.setDialogContent(phone.getResources().getString(2131231276));
		dialog.setOnDialogEventListener(new VerifyDialogListener(phone));
		dialog.show();
	}

	/**
	 * Reads the extra on every call. It returns null if the screen was started without
	 * "PhoneNumber".
	 */
	final String getPhoneNumber() {
		String phoneNumber = getIntent().getStringExtra("PhoneNumber");
		return phoneNumber;
	}

	final void exitActivity() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_from_right);
	}

	static void postHideLoading(ActVerifyBindingPhone phone) {
		phone.post(new VerifyHideLoadingTask(phone));
	}

	static void postVerifyFailed(ActVerifyBindingPhone phone) {
		phone.post(new VerifyFailTask(phone));
	}

	static void postSendFailed(ActVerifyBindingPhone phone) {
		phone.post(new VerifySendFailTask(phone));
	}

	public final void showLoading() {
		post(new VerifyLoadingTask(this));
	}

	public final void showMessage(String string) {
		post(new VerifyToastTask(this, string));
	}

	public final void showNetworkError() {
		post(new VerifyNetworkErrorTask(this));
	}

	public final void showRequestFailed() {
		post(new VerifyRequestFailedTask(this));
	}

	public final void showOfflineError() {
		post(new VerifyOfflineErrorTask(this));
	}

	@Override
	public void onClick(View target) {
		if (target == backView) {
			exitActivity();
		} else if (target == cancelButton) {
			exitActivity();
		} else if (target == resendButton) {
			if (canResend) {
				String pNum = getPhoneNumber();// 发送验证码的号码
				// Starts a countdown only when none is recorded, so repeated taps do not stack
				// timers. The first tick comes after 100 ms, then one every 1000 ms.
				if (countdownTimer == null) {
					countdownTimer = new Timer();
					countdownView.setVisibility(View.VISIBLE);
					TimerTask task = createCountdownTask();
					countdownTimer.schedule(task, 100, 1000);
				}

				// The code request goes out even when a countdown was already running.
				boolean hasUserCenter = cn.seltavex.framework.net.NetworkHelper
						.from(this).isAvailable();
				if (hasUserCenter) {
					LDUserInfo user = LDUserInfo.getCurrent();
					if (user != null) {
						VerifyCodeRequest.create(pNum, user)
								.build(new VerifySendCodeListener(this));
					} else {
						showNetworkError();
					}
				} else {
					showNetworkError();
				}

			}
		} else if (target == submitButton) {
			// A code of only spaces counts as empty, because getInputCode trims.
			if (getInputCode() == null || getInputCode().length() == 0) {
				showMessage("验证码不能为空!");
			} else {
				// The stored phone number and the typed code are passed as requestCode's first two
				// arguments, with type 0.
				requestCode(getPhoneNumber(), getInputCode(), 0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_bind_phone);
		View titleBarView = findViewById(R.id.common_title_bar);
		backView = titleBarView.findViewById(R.id.common_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		((TextView) titleBarView.findViewById(R.id.common_title_bar_title))
				.setText("绑定手机");

		phoneHintView = (TextView) findViewById(R.id.hint);
		phoneView = (TextView) findViewById(R.id.phone_input);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		resendButton = (Button) findViewById(R.id.resend);
		resendButton.setOnClickListener(this);
		countdownView = (TextView) findViewById(R.id.count_down);
		codeInput = (EditText) findViewById(R.id.verify_code_input);
		hiddenInput = (EditText) findViewById(R.id.hiddenInput);
		// The submit button is found by a raw numeric id rather than an R.id name.
		submitButton = (Button) findViewById(2131492910);
		submitButton.setOnClickListener(this);
		// Resend is disabled as soon as the screen opens, while the countdown below starts.
		canResend = false;
		// The hidden input is removed from the layout, so it takes no space.
		hiddenInput.setVisibility(View.GONE);
		String uuid = getIntent().getStringExtra("uuid");
		phoneHintView.setText(getString(R.string.phone_verification_hint, uuid));
		phoneView.setText(getString(R.string.phone_verification_number,
				getPhoneNumber()));
		// The countdown starts on entry with the same 100 ms delay and 1000 ms period as on
		// resend, and the field is non-null until clearCountdownTimer runs.
		countdownTimer = new Timer();
		TimerTask task = createCountdownTask();
		countdownTimer.schedule(task, 100, 1000);
	}

}
