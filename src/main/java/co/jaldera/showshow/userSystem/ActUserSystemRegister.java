/*
 * Runs the account registration screen: it checks the password and captcha code on the device,
 * then shows a loading dialog and starts RegisterSubmitThread. Captcha images are fetched by
 * VerifyCodeLoadThread on every onStart and after every failed attempt, with the loading dialog
 * shown first. handleRegisterResult parses the server reply. On success it stores a new user
 * record, logs the session in, sends a login broadcast and opens the personal information screen.
 * On failure it shows a toast and loads a new captcha. The back key leaves for the login screen.
 */
package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppSession;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserResultCode;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfoData;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ActUserSystemRegister extends BaseActivity implements View.OnClickListener {

	LoadingDialog progressDialog;
	final Handler requestHandler = new RegisterRequestHandler(this);
	HashMap params = null;
	UserApi connection = null;
	Bitmap avatar = null;
	final Handler verifyHandler = new VerifyCodeHandler(this);
	private CheckBox agreeCheckBox = null;
	EditText passwordInput = null;
	EditText verifyCodeInput = null;

	/**
	 * Stretches any bitmap to exactly 50 by 25 pixels: a 100x50 input gets factors 0.5 and 0.5,
	 * and a 25x25 input gets 2.0 and 1.0. A null input returns null, and the true flag turns on
	 * filtering.
	 */
	static Bitmap scaleBitmap(Bitmap raw) {
		if (raw == null) {
			return null;
		}
		int width = raw.getWidth();
		int height = raw.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) 50 / width, (float) 25 / height);
		return Bitmap.createBitmap(raw, 0, 0, width, height, matrix, true);
	}

	/**
	 * Each call starts a new VerifyCodeLoadThread for this activity. onClick and onStart show
	 * progressDialog before calling; handleRegisterResult calls it without showing the dialog.
	 */
	final void refreshCaptcha() {
		new VerifyCodeLoadThread(this).start();
	}

	/**
	 * The reply passes through QuoteEscaper before parsing. Any exception, including malformed
	 * JSON, a missing key or a null reply, reaches the catch block, which shows a generic toast
	 * and reloads the captcha.
	 */
	static void handleRegisterResult(ActUserSystemRegister register, String response) {
		try {
			String json = QuoteEscaper.escapeQuotes(response);
			JSONObject object = new JSONObject(json);
			// Only UserResultCode.SUCCESS takes the store-and-login path. Every other code shows
			// its own message and fetches a new captcha.
			UserResultCode resultCode = UserResultCode.fromCode(object.getInt("code"));
			if (resultCode.equals(UserResultCode.SUCCESS)) {
				String uuid = object.getString("uuid");
				String ssid = object.getString("ssid");
				// The password is re-read and trimmed the same way onClick did when it validated
				// it, so the stored value matches the checked one.
				String password = register.passwordInput.getText() != null ? register.passwordInput.getText().toString().trim() : "";
				LDUserInfoData editor = new LDUserInfoData();
				editor.uuid = uuid;
				editor.ssid = ssid;
				editor.password = password;
				editor.nickname = register.getString(2131231175);
				// account takes the uuid returned by the server. The phone and avatar start empty,
				// and the VIP, gender and bind flags start at zero.
				editor.account = uuid;
				editor.avatarUrl = "";
				editor.phone = "";
				editor.vipState = "0";
				editor.gender = "0";
				// If "info" or any of its three ints is missing, the exception fires before
				// commit, so nothing is stored and the failure toast is shown.
				JSONObject info = object.getJSONObject("info");
				editor.coin = info.getInt("coin");
				editor.charm = info.getInt("charm");
				editor.level = info.getInt("level");
				editor.loginState = 1;
				editor.bindState = 0;
				// The record is committed before the AppSession login, the broadcast and the
				// screen change, which follow in that order.
				editor.commit();
				AppSession.getInstance().login(register);
				Intent intent = new Intent();
				intent.setAction("co.jaldera.showshow.userLoginSuccess");
				register.sendBroadcast(intent);
				register.startActivity(new Intent(register, ActUserSystemPersonInformation.class));
				// Closing the registration screen here means the person information screen
				// replaces it in the back stack.
				register.finish();
			} else {
				register.refreshCaptcha();
				ToastUtil.show(register, resultCode.getMessage());
			}
		} catch (Exception e) {
			ToastUtil.show(register, "\u6ce8\u518c\u5e10\u53f7\u5931\u8d25\uff01");
			register.refreshCaptcha();
		}
	}

	/**
	 * Every close of this screen plays the same slide animation, including closes from
	 * handleRegisterResult and onKeyDown.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_from_left);
	}

	@Override
	public void onClick(View target) {
		switch (target.getId()) {
		case R.id.user_system_register_option_clause:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appsite.example/readme.txt")));
			break;
		case R.id.user_system_register_option_already_member:
			// The checkbox starts checked in onCreate. Unchecking it blocks submission with a
			// toast.
			if (agreeCheckBox.isChecked()) {
				String password = passwordInput.getText() != null ? passwordInput.getText().toString().trim() : "";
				String vcode = verifyCodeInput.getText() != null ? verifyCodeInput.getText().toString().trim() : "";
				// The whole input must be 6 to 16 letters or digits. For example, "abc123" passes,
				// "abc12" fails as too short, and "abc_123" fails because of the underscore.
				Pattern p = Pattern.compile("^[0-9a-zA-Z]{6,16}$", Pattern.CASE_INSENSITIVE);
				Matcher matcher = p.matcher(password);
				Boolean flagPassword = matcher.find();
				if (flagPassword) {
					// An empty code stops here with a toast, before the dialog is shown or any
					// thread starts.
					if (vcode == null || "".equals(vcode)) {
						showToast("\u8BF7\u8F93\u5165\u9A8C\u8BC1\u7801\uFF01");
						break;
					}
					// The dialog is not cancelable (see onCreate), so it stays up until other code
					// hides it.
					progressDialog.show();
					new RegisterSubmitThread(this).start();
				} else {
					showToast("\u5BC6\u7801\u957F\u5EA6\u57286\u523016\u4E2A\u5B57\u7B26\u4E4B\u95F4\uFF0C\u53EA\u53EF\u4EE5\u662F\u5B57\u6BCD\u548C\u6570\u5B57");
					break;
				}
			} else {
				showToast("\u4F60\u672A\u540C\u610F\u670D\u52A1\u6761\u6B3E\uFF0C\u4E0D\u80FD\u6CE8\u518C\uFF01");
			}
			break;
		// This layout reuses the refresh link id from the forgot-password screen to request a new
		// captcha.
		case R.id.user_system_forget_password_option_verify_code_refresh:
			progressDialog.show();
			refreshCaptcha();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.user_system_register);

		// The client is built in onCreate, before onStart starts the first loader thread.
		connection = HttpClientBuilder.from(this).build();
		View titleBarBackButtonView = findViewById(R.id.common_title_bar_back);
		titleBarBackButtonView.setVisibility(View.VISIBLE);
		titleBarBackButtonView.setOnClickListener(new RegisterBackListener(this));
		((TextView) findViewById(R.id.common_title_bar_title)).setText("\u6CE8\u518C\u7EFF\u8C46\u5E10\u53F7");

		agreeCheckBox = (CheckBox) findViewById(R.id.user_system_register_agree_clause);
		// The terms box starts checked, so a user who changes nothing can submit.
		agreeCheckBox.setChecked(true);
		((TextView) findViewById(R.id.user_system_register_option_clause)).setOnClickListener(this);
		((Button) findViewById(R.id.user_system_register_option_already_member)).setOnClickListener(this);

		passwordInput = (EditText) findViewById(R.id.user_system_login_password_input);
		verifyCodeInput = (EditText) findViewById(R.id.user_system_login_verify_code_input);
		TextView verifyCodeButton = (TextView) findViewById(R.id.user_system_forget_password_option_verify_code_refresh);
		// setFlags replaces the paint's existing flags with the underline flag alone, so the
		// refresh text shows underlined.
		verifyCodeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		verifyCodeButton.setOnClickListener(this);

		// The dialog is created here because onStart shows it right after onCreate. Back presses
		// and outside touches cannot dismiss it.
		progressDialog = LoadingDialog.create(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the login screen with its own slide pair, then finish applies this screen's
		// close animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.startActivity(new Intent(this, ActUserSystemLogin.class));
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_in_left);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		// Every start, including a return from the terms page opened in a browser, fetches a fresh
		// captcha.
		super.onStart();
		progressDialog.show();
		refreshCaptcha();
	}
}
