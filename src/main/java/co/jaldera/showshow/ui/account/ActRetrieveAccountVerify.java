/*
 * Second step of password recovery: shows the security question received from ActRetrieveAccount,
 * takes the user's answer and sends it with the recovery uuid on a background thread. The reply
 * comes back through handlerVerifyQuestionAnswer on the main thread, which closes the loading
 * dialog and parses the JSON. On a success code the same uuid is forwarded to ActResetPassword and
 * this screen closes; any other code shows its mapped message. onCreate reads the extras before
 * initView because the question label is filled during view setup.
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

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.UserResultCode;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 找回密码,第二步,校验密保问题答案
 */
public class ActRetrieveAccountVerify extends BaseActivity implements
		OnClickListener {

	/**
	 * Not cancellable, so it blocks the screen from the start of the request until the handler
	 * dismisses it.
	 */
	LoadingDialog progressDialog;
	/**
	 * 密保问题校验
	 */
	final Handler handlerVerifyQuestionAnswer = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed first so it closes even if the reply cannot be parsed.
			progressDialog.dismiss();
			String result = "";
			if (msg.getData() != null) {
				result = msg.getData().getString("result");
			}
			handleVerifyQuestionAnswerResult(result);
		}
	};

	EditText etInputQuestion = null;
	// 密码保护的问题
	private String passwordProtectQuestion = null;
	// 服务器返回的密保ID
	String uuid = null;

	/**
	 * Rebuilt on every request from the application's default parameters.
	 */
	HashMap httpParams = null;
	UserApi ldHttpClient = null;

	/**
	 * 校验密保答案
	 */
	private void handleVerifyQuestionAnswer() {
		progressDialog.show();

		new Thread() {
			@Override
			public void run() {
				// Read on the worker thread when the request starts; onClick has already rejected
				// an empty answer.
				String answer = (etInputQuestion.getText() != null ? etInputQuestion
						.getText().toString().trim() : "");

				httpParams = ((MyApplication) getApplication()).createHttpParams();
				// getCurrent is dereferenced without a check, so a current user must exist before
				// this request is sent.
				httpParams.put("ssid", LDUserInfo.getCurrent().getSsid());
				httpParams.put("uuid", uuid);
				httpParams.put("answer", answer);

				String result = ldHttpClient.verifyPasswordAnswer(httpParams);

				/**
				 * 把返回结果传递给主线程
				 */
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("result", result);
				msg.setData(data);
				handlerVerifyQuestionAnswer.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 密保问题校验返回结果，如果成功则跳转至设置新密码界面
	 * 
	 * @param buf
	 */
	final void handleVerifyQuestionAnswerResult(String buf) {
		try {
			// Any escaping or parsing exception is swallowed, leaving the user on this screen with
			// no message.
			buf = QuoteEscaper.escapeQuotes(buf);
			JSONObject jsonResult = new JSONObject(buf);
			int resultCode = jsonResult.getInt("code");
			UserResultCode code = UserResultCode.fromCode(resultCode);
			if (code.equals(UserResultCode.SUCCESS)) {

				Intent intent = new Intent(this, ActResetPassword.class);
				// Only the reply's code is read; the uuid passed on is the one received from the
				// previous step.
				intent.putExtra("uuid", this.uuid);
				startActivity(intent);
				finish();
			} else {
				ToastUtil.show(this, code.getMessage());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化输入密保问题答案的UI
	 */
	private void initInputQuestionView() {
		TextView txtQuestion = (TextView) findViewById(R.id.txt_protect_question);
		// This relies on passwordProtectQuestion having been set in onCreate before initView runs;
		// a missing extra leaves the label empty.
		txtQuestion.setText(passwordProtectQuestion);

		etInputQuestion = (EditText) findViewById(R.id.et_protect);

		Button btnInputQuestionSubmit = (Button) findViewById(R.id.btn_fgpw_next);
		btnInputQuestionSubmit.setOnClickListener(this);

		progressDialog = LoadingDialog.create(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * 初始化头部状态栏的UI
	 */
	private void initTitleBar() {
		View layoutBack = findViewById(R.id.layout_back);
		layoutBack.setVisibility(View.VISIBLE);
		layoutBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActRetrieveAccountVerify.this.finish();
			}
		});

		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("输入密保");

	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		initTitleBar();
		initInputQuestionView();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fgpw_next:
			String answer = (etInputQuestion.getText() != null ? etInputQuestion
					.getText().toString().trim() : "");

			// An empty answer shows a prompt and returns without contacting the server.
			if (answer == null || "".equals(answer)) {
				showToast("请输入答案，然后重试！");
				return;
			}

			handleVerifyQuestionAnswer();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_retrieve_account_verify);

		passwordProtectQuestion = getIntent().getStringExtra("question");
		// This uuid identifies the recovery session and is sent with the answer, then handed to
		// ActResetPassword.
		uuid = getIntent().getStringExtra("uuid");

		ldHttpClient = HttpClientBuilder.getInstance(this).build();
		initView();
	}
}
