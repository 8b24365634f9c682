/*
 * Runs the account registration screen: a captcha image is fetched on a worker thread whenever the
 * activity starts, and the user's password and captcha answer are then sent on another worker
 * thread. Both workers report back through Handlers bound to the main thread. The captcha handler
 * shows the image or leaves for platform selection. The register handler parses the JSON reply. On
 * success it saves a profile, marks the session logged in, broadcasts the login and opens the
 * personal-info screen; on failure it fetches a fresh captcha and shows a toast. The fields
 * httpParams, imgVerifyCode and progressDialog are shared between these workers and handlers.
 */
package co.jaldera.showshow.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppSession;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.util.usersystem.UserResultCode;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 注册新用户
 */
public class ActLogin extends BaseActivity implements View.OnClickListener {

	/**
	 * 注册对话框
	 */
	LoadingDialog progressDialog;

	/**
	 * Created on the main thread, so handleMessage runs there. It receives the raw "result" string
	 * that register's worker posts, closes the loading dialog and hands the string to
	 * handleRegisterResult.
	 */
	final Handler handlerRegister = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			String result = (msg.getData() != null) ? msg.getData().getString("result") : "";
			handleRegisterResult(result);
		}
	};

	/**
	 * Rebuilt from the application's newRequestParams by each worker before use. The client is
	 * built in onCreate, which must run before onStart triggers the first captcha request.
	 */
	HashMap httpParams = null;
	UserApi ldHttpClient = null;

	/**
	 * 验证码图片
	 */
	Bitmap imgVerifyCode = null;

	/**
	 * 获得验证码图片
	 */
	private void getVerifyCode() {
		// The network call runs off the main thread. ssid is added only when the current user has
		// a non-empty one.
		new Thread() {

			@Override
			public void run() {
				httpParams = ((MyApplication) getApplication()).newRequestParams();
				String ssid = null;
				LDUserInfo userInfo = LDUserInfo.getCurrent();
				if (userInfo != null) {
					ssid = userInfo.getSsid();
				}
				if (ssid != null && !"".equals(ssid)) {
					httpParams.put("ssid", ssid);
				}
				imgVerifyCode = ldHttpClient.createCaptcha(httpParams);
				// resizeImage passes a null bitmap straight through, so a failed captcha reaches
				// the handler below as null.
				imgVerifyCode = resizeImage(imgVerifyCode, 50, 25);
				handlerVerifyCode.sendEmptyMessage(1);
				progressDialog.dismiss();
			}

		}.start();
	}

	/**
	 * A null image means the captcha could not be fetched, so the screen gives up and returns to
	 * platform selection with a toast.
	 */
	final Handler handlerVerifyCode = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (imgVerifyCode != null) {
				ImageView imgVerify = (ImageView) findViewById(R.id.login_register_input_verify_img);
				imgVerify.setImageBitmap(imgVerifyCode);
			} else {
				Intent intent = new Intent(ActLogin.this, ActLoginPlatformSelection.class);
				startActivity(intent);
				finish();
				ToastUtil.show(ActLogin.this, "获取验证码失败！");
			}
		}
	};

	private CheckBox cbAgreet = null;
	EditText etPassword = null;
	EditText etVerify = null;

	/**
	 * 注册
	 */
	private void register() {
		progressDialog.show();
		// The inputs are read again inside the worker. Unlike the captcha request, ssid is put
		// even when it is null.
		new Thread() {

			@Override
			public void run() {
				String password = (etPassword.getText() != null) ? etPassword.getText().toString().trim() : "";
				String verifyCode = (etVerify.getText() != null) ? etVerify.getText().toString().trim() : "";
				String ssid = null;
				LDUserInfo userInfo = LDUserInfo.getCurrent();
				if (userInfo != null) {
					ssid = userInfo.getSsid();
				}
				httpParams = ((MyApplication) getApplication()).newRequestParams();
				httpParams.put("pwd", password);
				httpParams.put("vercode", verifyCode);
				httpParams.put("ssid", ssid);
				// The reply is forwarded unchecked; empty or malformed text is dealt with by
				// handleRegisterResult's catch block.
				String result = ldHttpClient.getLoginUrl(httpParams);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				message.setData(bundle);
				handlerRegister.sendMessage(message);
			}
		}.start();
	}

	/**
	 * Any exception from a malformed reply or a missing "code", "uuid", "ssid", "info", "charm",
	 * "coin" or "level" key falls to the catch. That shows a generic toast and requests a new
	 * captcha, just like a non-success code.
	 */
	final void handleRegisterResult(String result) {
		try {
			String tmp = QuoteEscaper.escapeQuotes(result);
			JSONObject jsonObj = new JSONObject(tmp);
			int i = (jsonObj.getInt("code"));
			UserResultCode resultCode = UserResultCode.fromCode(i);
			if (resultCode.equals(UserResultCode.SUCCESS)) {// 成功

				String uuid = jsonObj.getString("uuid");
				String ssid = jsonObj.getString("ssid");

				String password = etPassword.getText() != null ? etPassword.getText().toString().trim() : "";

				// 保存用户信息
				UserInfoBuilder builder = LDUserInfo.edit();
				// The builder is filled from the reply and the typed password, with fixed defaults
				// for the remaining fields. save() persists it before the session is switched to
				// logged in.
				builder.sex = uuid;
				builder.uuid2 = ssid;
				builder.nick = password;
				builder.area = getString(R.string.user_area_auto);
				builder.job = uuid;
				builder.constellation = "";
				builder.withSignature("");
				builder.birthday = "0";
				builder.age = "0";

				// 个人信息
				JSONObject info = jsonObj.getJSONObject("info");
				builder.coin = info.getInt("charm");
				builder.charm = info.getInt("coin");
				builder.level = info.getInt("level");

				builder.withBlocker(1);
				builder.showPiao = 0;
				builder.save();
				// Other components learn of the login only through this broadcast action string,
				// so it must stay in step with their intent filters.
				AppSession.getInstance().login(this);// 设置为已经登录
				// 用户登录成功！
				Intent intent = new Intent();
				intent.setAction("co.jaldera.showshow.userLoginSuccess");
				sendBroadcast(intent);
				startActivity(new Intent(this, ActPrefectPersonalInfo.class));
				finish();
			} else {
				// A failed attempt always fetches a new captcha before showing the server's
				// message for the result code.
				getVerifyCode();
				ToastUtil.show(this, resultCode.getMessage());
			}
		} catch (Exception e) {
			ToastUtil.show(this, "注册帐号失败！");
			getVerifyCode();
		}
	}

	private void initRegisterView() {
		cbAgreet = (CheckBox) findViewById(R.id.cb_register_agreet);
		cbAgreet.setChecked(true);
		TextView tv = (TextView) findViewById(R.id.get_terms_btn);
		tv.setOnClickListener(this);
		Button btnRegister = (Button) findViewById(R.id.login_submit_btn);
		btnRegister.setOnClickListener(this);
		etPassword = (EditText) findViewById(R.id.login_password);
		etVerify = (EditText) findViewById(R.id.input_verify);
		TextView tvChangeVerify = (TextView) findViewById(R.id.change_verify);
		tvChangeVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvChangeVerify.setOnClickListener(this);
		// Not cancelable, so the user cannot dismiss it mid-request; only the handlers and the
		// captcha worker close it.
		progressDialog = LoadingDialog.create(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	private void initTitle() {
		View btnBack = findViewById(R.id.toolbar_btn_0);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				// 返回登录方式选择
				Intent intent = new Intent(ActLogin.this, ActLoginPlatformSelection.class);
				startActivity(intent);
				finish();
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
		tvTitle.setText("注册青禾帐号");
	}

	private void initView() {
		initTitle();
		initRegisterView();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_out_top, R.anim.slide_in_bottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_verify:
			// 刷新验证码
			progressDialog.show();
			getVerifyCode();
			break;
		case R.id.get_terms_btn:// 查看服务条款
			Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.terms.example/readme.txt"));
			startActivity(intent2);
			break;
		case R.id.login_submit_btn:
			if (cbAgreet.isChecked()) {
				String password = (etPassword.getText() != null) ? etPassword.getText().toString().trim() : "";
				String verifyCode = (etVerify.getText() != null) ? etVerify.getText().toString().trim() : "";
				// Anchored and used with find(), so the whole trimmed password must be 6–16
				// letters or digits. For example, "abc12" (5 chars) is rejected and "abc123" is
				// accepted.
				Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,16}$", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(password);
				if (matcher.find()) {
					// verifyCode is never null after the ternary above, so only emptiness matters
					// here.
					if (verifyCode != null && !"".equals(verifyCode)) {
						register();
					} else {
						showToast("请输入验证码！");
					}
				} else {
					showToast("密码长度在6到16个字符之间，只可以是字母和数字");
				}
			} else {
				showToast("你未同意服务条款，不能注册！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_register);
		ldHttpClient = HttpClientBuilder.create(this).build();
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to platform selection rather than to the previous activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, ActLoginPlatformSelection.class);
			startActivity(intent);
			overridePendingTransition(R.anim.animi_zoom_enter, R.anim.slide_out_center);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		progressDialog.show();
		getVerifyCode();
	}

	/** 缩放指定图片 **/
	Bitmap resizeImage(Bitmap bit, int width, int height) {
		if (bit == null)
			return null;
		int orgwidth = bit.getWidth();
		int orgheight = bit.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(width / (float) orgwidth, height / (float) orgheight);
		return Bitmap.createBitmap(bit, 0, 0, orgwidth, orgheight, matrix, true);
	}
}
