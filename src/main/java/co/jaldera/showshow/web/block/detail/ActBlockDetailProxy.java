/*
 * Decides what happens when the user enters a forum block. In onCreate it checks the login state
 * and then either opens the login screen, forwards straight to the block detail page, or falls
 * back to the splash screen when block extras are missing. It registers a receiver for the
 * login-success broadcast and removes it in finish and onDestroy.
 */
package co.jaldera.showshow.web.block.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.ActSplash;
import co.jaldera.showshow.ui.web.ActBlockDetail;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.web.block.common.BlockTypeMapper;

/**
 * 一个代理的Activity，处理进入论坛时候登录返回的问题
 * 
 */
public final class ActBlockDetailProxy extends BaseActivity {
	private String getBlockTitle() {
		return getIntent().getStringExtra("_title");
	}

	private String getIcon() {
		return getIntent().getStringExtra("_icon");
	}

	private String getBlockId() {
		return getIntent().getStringExtra("_id");
	}

	final void startDetail() {
		// The detail url is built from the block id, and the proxy closes as soon as it has handed
		// off.
		ActBlockDetail.show(this,
				BlockTypeMapper.UrlEncoder.getBlockDetailUrl(getBlockId()),
				getBlockId(), getBlockTitle(), getIcon());
		finish();
	}

	private BroadcastReceiver receiver = null;

	private void unregisterLoginReceiver() {
		// The null check and reset let finish and onDestroy both call this without unregistering
		// the receiver twice.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public final void finish() {
		super.finish();
		unregisterLoginReceiver();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LDUserInfo userInfo = LDUserInfo.getInstance();
		// When there is no user instance, no branch runs and no receiver is registered.
		if (userInfo != null) {
			if (!userInfo.isLogin()) {
				showToast("进入论坛请先登录！");
				Intent intent = new Intent();
				intent.setClass(this, ActUserSystemLogin.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.set_anim_nochange);
			} else if (getBlockTitle() != null && getBlockId() != null
					&& getIcon() != null) {
				// All three extras must be present to forward here; if any one is missing the user
				// goes to the splash screen.
				startDetail();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ActSplash.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.set_anim_nochange);
				finish();
			}
			// Runs after every branch, including the forward and splash paths that have already
			// called finish.
			if (receiver == null) {
				receiver = new LoginSuccessReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("co.jaldera.showshow.userLoginSuccess");
				registerReceiver(receiver, filter);
			}
		}
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		unregisterLoginReceiver();
	}

	@Override
	protected final void onRestart() {
		super.onRestart();
		// When the user returns to this screen, for example from the login page, the proxy closes
		// instead of showing again.
		finish();
	}

}
