/*
 * Screen shown after registration succeeds. It displays the current user's id and secret key and
 * ignores the system back key. It offers two ways on: finish at once, or open
 * ActUserAssociatePasswordProtect first and then finish. Each finish plays a slide-right
 * animation.
 */
package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.account.ActUserAssociatePasswordProtect;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;

public class ActUserRegisterResult extends BaseActivity implements View.OnClickListener {
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * 系统返回键的无效化
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it does nothing here and the screen is left
		// through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_success_commit_btn:
			finish();
			break;
		case R.id.register_success_associate_protect_btn:
			// The protection screen starts before this one finishes, so back from it skips the
			// registration result.
			startActivity(new Intent(this, ActUserAssociatePasswordProtect.class));
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_user_register_success);

		View _btnBack = findViewById(R.id.base_title_back_button);
		_btnBack.setVisibility(View.VISIBLE);
		_btnBack.setOnClickListener(new RegisterBackListener(this));

		TextView _tv = (TextView) findViewById(R.id.base_title_content_tv);
		_tv.setText("注册青禾帐号");

		// 设置账号 与 秘钥
		LDUserInfo _user = LDUserInfo.getCurrent();
		// With no current user the account and key views keep their layout content.
		if (_user != null) {
			((TextView) findViewById(R.id.activity_register_success_username_tv)).setText(_user.getUserId());
			((TextView) findViewById(R.id.activity_register_success_user_secetkey_tv)).setText(_user.getSecretKey());
		}
		Button _btnLogin = (Button) findViewById(R.id.register_success_commit_btn);//完成
		_btnLogin.setOnClickListener(this);

		Button _btnAssociatePasswordProtect = (Button) findViewById(R.id.register_success_associate_protect_btn);//立即绑定
		_btnAssociatePasswordProtect.setOnClickListener(this);
	}
}
