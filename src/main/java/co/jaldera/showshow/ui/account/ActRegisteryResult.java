/*
 * Shows the newly registered user's uuid and level name and offers two exits: btnBindPhoneNo just
 * closes, while btnBindPasswordProtectNo opens ActUserAssociatePasswordProtect and closes this
 * screen.
 */
package co.jaldera.showshow.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public class ActRegisteryResult extends BaseActivity implements OnClickListener {

	private void initResultView() {
		LDUserInfo user = LDUserInfo.getCurrent();
		// Without a current user the two fields keep their layout text, but the buttons are still
		// wired.
		if (user != null) {
			TextView tvUserId = (TextView) findViewById(R.id.tvRuuid);
			tvUserId.setText(user.getUuid());
			TextView tvlevel = (TextView) findViewById(R.id.tvUserLevelResult);
			tvlevel.setText(user.getLevelName());
		}

		Button btnGoonBindPhone = (Button) findViewById(R.id.btnBindPhoneNo);
		btnGoonBindPhone.setOnClickListener(this);
		Button btnGoonBindPassword = (Button) findViewById(R.id.btnBindPasswordProtectNo);
		btnGoonBindPassword.setOnClickListener(this);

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
		tvTitle.setText("注册绿豆帐号");

	}

	private void initView() {
		initTitle();

		initResultView();

	}

	

	/**
	 * Every exit, including the title back button, the back key and both buttons, goes through
	 * here and plays the hold and push-right-out transition.
	 */
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.push_right_out);
	}
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		
	}
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBindPhoneNo: {
			finish();
			break;

		}

		case R.id.btnBindPasswordProtectNo: {
			
			// The password-protection screen replaces this one instead of stacking above it.
			Intent intent = new Intent(this, ActUserAssociatePasswordProtect.class);
			startActivity(intent);
			finish();
			break;
		}

		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_registery_result);

		initView();

	}

}
