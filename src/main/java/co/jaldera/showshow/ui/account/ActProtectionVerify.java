/*
 * Checks that the user retypes the security answer given on the previous screen, then sends the
 * question and answer to the server from a worker thread. The reply reaches handleBindPhoneResult
 * through the static handler made in onCreate. On success that method marks the local user as
 * password-protected and broadcasts the change. The type extra then chooses between returning to a
 * profile screen and moving on to wallpaper download.
 */
package co.jaldera.showshow.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.util.profile.ProfileNotifier;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.util.usersystem.UserResultCode;

import java.util.HashMap;

import org.json.JSONObject;

import co.jaldera.showshow.MyApplication;

public class ActProtectionVerify extends BaseActivity implements OnClickListener {

	public static final String FROMTYPE = "type";

	/**
	 * type defaults to registration; getType rereads the extra on each call, and Bundle.getInt
	 * yields 0 for an absent key, so a missing type also means registration.
	 */
	private final static int FROM_REGISTER = 0;
	private int type = FROM_REGISTER;
	
	private int getType() {
		if (getIntent().getExtras() != null) {
			type = getIntent().getExtras().getInt(FROMTYPE);
		}
		return type;
	}
	/**
	 * Static and reassigned in each onCreate, so replies go to the handler of the most recently
	 * created instance.
	 */
	static Handler handlerBindPhoneResult = null;
	
	HashMap httpParams = null;
	UserApi ldHttpClient = null;
	
	String ask = null;
	String anser = null;

	private EditText etPWPAnser = null;


	/**
	 * A null or empty reply and any parsing failure show the same error toast; a non-success code
	 * shows that code's own message.
	 */
	final void handleBindPhoneResult(String result) {
		if (result == null || "".equals(result)) {
			ToastUtil.show(this, "设置密保出错！");
		}else{
			try {
				String jsonStr = QuoteEscaper.escapeQuotes(result);
				JSONObject jResult = new JSONObject(jsonStr);
				int code = jResult.getInt("code");
				UserResultCode c = UserResultCode.fromCode(code);
				
				if(c.equals(UserResultCode.SUCCESS)){
					UserInfoBuilder builder = LDUserInfo.edit();
					builder.passwordProtected = "1";
					builder.save();
					
					Intent i = new Intent();  
			        i.setAction("co.jaldera.showshow.userLoginSuccess");
			        sendBroadcast(i);
			        
			        // Type 1 is the profile path: notify ProfileNotifier and close; any other
			        // value continues registration to the wallpaper screen.
			        if (getType() == 1) {
						if (ProfileNotifier.getInstance() != null) {
							ProfileNotifier.getInstance().broadcaster.OnUpdateSecret();
						}
						finish();
					} else {
						Intent intent = new Intent(this, ActDownloadWallPaper.class);
						startActivity(intent);
						finish();
					}
				}else{
					ToastUtil.show(this, c.getMessage());
				}
				
			} catch (Exception e) {
				ToastUtil.show(this, "设置密保出错！");
			}
			
		}
	}

	private void initPWPVerifyView() {

		TextView pwpAsk = (TextView) findViewById(R.id.tvPWPAsk);
		pwpAsk.setText(ask);
		etPWPAnser = (EditText) findViewById(R.id.etPWPAnser);
		Button btnBack = (Button) findViewById(R.id.btnBackPwpAnser);
		btnBack.setOnClickListener(this);

	}

	private void initTitle() {

		View ivTitleBack = findViewById(R.id.layoutBack);
		ivTitleBack.setVisibility(View.VISIBLE);
		ivTitleBack.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();

			}

		});
		TextView tvTitle = (TextView) findViewById(R.id.tText);
		tvTitle.setText("验证密保问题");

	}

	private void initView() {
		initTitle();

		initPWPVerifyView();

	}

	private void submitBindPhoneAndPassworProtect() {

		new Thread() {

			public void run() {

				LDUserInfo user = LDUserInfo.getCurrent();
				// uuid and ssid are added only when a current user exists; question and answer are
				// always added.
				if (user != null) {
					httpParams = ((MyApplication)getApplication()).getHttpParams();
					
					httpParams.put("uuid", user.getUuid());
					httpParams.put("ssid", user.getSsid());
					
				}
					
					httpParams.put("question",ask);
					httpParams.put("answer",anser);
					String result = ldHttpClient.getUserInfoUrl(httpParams);
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("result", result);
					msg.setData(data);
					// handled on the main thread, where the handler was made (the result toasts and updates screens)
					handlerBindPhoneResult.sendMessage(msg);


			}
		}.start();
	}
	
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.push_right_out);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBackPwpAnser: {

			String anser = (etPWPAnser.getText() != null ? etPWPAnser.getText().toString() : "");
			// The comparison is exact and untrimmed, so an answer with an extra trailing space
			// counts as different and no request is sent.
			if (this.anser.equals(anser)) {
				submitBindPhoneAndPassworProtect();
			} else {
				showToast("输入的密保答案与前面不一致，请重新输入。");
			}
			break;

		}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_user_settings_password_protection_answerdetail_verify);
		ldHttpClient = HttpClientBuilder.from(this).build();
		ask = getIntent().getStringExtra("pwpAsk");
		anser = getIntent().getStringExtra("anser");
		initView();

		// Created on the main thread after initView, so replies handled here can update views and
		// show toasts.
		handlerBindPhoneResult = new Handler() {

			public void handleMessage(Message msg) {

				String result = "";
				if (msg.getData() != null) {
					result = msg.getData().getString("result");
				}

				handleBindPhoneResult(result);
			}

		};

	}

}
