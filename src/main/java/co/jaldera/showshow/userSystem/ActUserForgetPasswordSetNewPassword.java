/*
 * Screen where a user in the forgotten-password flow enters a new password. onCreate reads the
 * uuid from the intent and binds the field and commit button. onClick checks the trimmed password
 * against a letters-and-digits, 6 to 16 character rule, then shows the loading dialog and starts
 * ResetPasswordTask. onResetPasswordResult reads the result code from the server reply. On success
 * it stores the uuid with the password then in the field, opens the success screen and closes this
 * one; on any other code it shows that code's message.
 */
package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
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

public class ActUserForgetPasswordSetNewPassword extends BaseActivity implements View.OnClickListener {	// 设定一个新密码
	LoadingDialog loadingDialog;	// 提交时的加载框
	final Handler handler = new ResetPasswordHandler(this);	// 处理重置密码的结果
	HashMap params = null;
	UserApi netClient = null;
	EditText passwordEdit = null;	// 输入的新密码
	String uuid = null;	// 上一界面传入的uuid

	/**
	 * 解析重置密码的服务器返回，成功时保存新密码并跳转到完成界面
	 */
	static void onResetPasswordResult(ActUserForgetPasswordSetNewPassword activity, String response) {
		// Any exception from escaping, parsing, a missing "code" key or saving is caught and
		// dropped, so that reply leads to no toast and no navigation.
		try {
			String json = QuoteEscaper.escapeQuotes(response);
			// The reply goes through QuoteEscaper first, then the integer "code" field is mapped
			// to a UserResultCode; only SUCCESS moves on, and every other code is shown as its
			// message.
			UserResultCode code = UserResultCode.fromCode(new JSONObject(json).getInt("code"));
			if (code.equals(UserResultCode.SUCCESS)) {
				// The password is read again from the field when the reply arrives, trimmed, or
				// empty if getText() is null; it is stored with the uuid only after the server
				// reports SUCCESS.
				String password = activity.passwordEdit.getText() != null ? activity.passwordEdit.getText().toString().trim() : "";
				LDUserInfoData editor = new LDUserInfoData();
				editor.uuid = activity.uuid;
				editor.password = password;
				editor.commit();
				// The success screen starts before this one finishes, so back from it does not
				// return to the password form.
				activity.startActivity(new Intent(activity, ActUserForgetSetNewPasswordSuccess.class));
				activity.finish();
			} else {
				ToastUtil.show(activity, code.getMessage());
			}
		} catch (Exception e) {
			// 解析失败时忽略
		}
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition applies to the transition just requested, so it has to follow
		// super.finish().
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public void onClick(View v) {	// 点击一些设定
		switch (v.getId()) {
		case R.id.user_forget_new_password_btn:
			String _password = null;
			if (passwordEdit.getText() != null) {
				_password = passwordEdit.getText().toString().trim();
			} else {
				_password = "";	
			}
			// 判断密码长度之类
			Pattern _p = Pattern.compile("^[0-9a-zA-Z]{6,16}$",	//正则表达式， 密码规则
					Pattern.CASE_INSENSITIVE);	//不区分大小写
			Matcher _m = _p.matcher(_password);	
			// After trimming, "abc123" passes, while "abc12" (5 chars), "abc_123" (underscore) or
			// an empty field fail; a failure shows the toast and sends no request.
			if (_password == null || "".equals(_password) || !_m.find()) {
				showToast("密码长度在6到16个字符之间，只可以是字母和数字，请输入后重试！");	
				return;
			} else {
				// The dialog was made non-cancelable in onCreate, so once shown here the user
				// cannot dismiss it while the request runs.
				loadingDialog.show();
				new ResetPasswordTask(this).start();//新密码符合规则后开始提交
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //设定一个无头的activity
		setContentView(R.layout.act_user_forget_password_new_password);	// 调用已有布局；
		// Null if the previous screen put no "uuid" extra; onResetPasswordResult stores this value
		// on success.
		uuid = this.getIntent().getStringExtra("uuid");//获取上个界面传入的UUID的值

		/* 获取连接实例 */
		netClient = HttpClientBuilder.from(this).build();

		/* 返回按钮 */
		View _btnBack = findViewById(R.id.base_title_back_button);
		_btnBack.setVisibility(View.VISIBLE);
		_btnBack.setOnClickListener(new BackClickListener2(this));
		/* 顶部标题 */
		TextView _tv = (TextView) findViewById(R.id.base_title_content_tv);
		_tv.setText("输入新密码");

		passwordEdit = (EditText) findViewById(R.id.user_forget_new_password_value_et);
		Button _btnCommit = (Button) findViewById(R.id.user_forget_new_password_btn);
		_btnCommit.setOnClickListener(this);
		
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
	}
}
