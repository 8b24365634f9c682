/*
 * Confirmation screen after a new password is set. It fills in the current user's id and secret
 * key when LDUserInfo.getCurrent() returns a user, and its button opens the login screen and
 * closes this one, with a slide-right animation on each finish.
 */
package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;

public class ActUserForgetSetNewPasswordSuccess extends BaseActivity implements View.OnClickListener {
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_forget_new_password_btn:
			// Login is started before finishing, so back from login does not land on this
			// confirmation.
			startActivity(new Intent(this, ActUserSystemLogin.class));
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_user_forget_password_new_password_success);

		View _btnBack = findViewById(R.id.base_title_back_button);
		_btnBack.setVisibility(View.VISIBLE);
		_btnBack.setOnClickListener(new SuccessBackListener(this));

		TextView _tv = (TextView) findViewById(R.id.base_title_content_tv);
		_tv.setText("新密码设定完成");

		// With no current user the two text views keep what the layout gives them.
		LDUserInfo _user = LDUserInfo.getCurrent();
		if (_user != null) {
			((TextView) findViewById(R.id.activity_register_success_username_tv)).setText(_user.getUserId());
			((TextView) findViewById(R.id.activity_register_success_user_secetkey_tv)).setText(_user.getSecretKey());
		}
		Button _btnLogin = (Button) findViewById(R.id.user_forget_new_password_btn);
		_btnLogin.setOnClickListener(this);
	}
}
