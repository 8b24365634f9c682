/*
 * Routes the user when created: if the session check passes it opens ActRankListIndex, otherwise
 * it shows a login toast and opens ActLoginPlatformSelection. Either way it finishes itself with
 * no transition animation.
 */
package co.jaldera.showshow.ui.browser;

import android.content.Intent;
import android.os.Bundle;

import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.web.ActRankListIndex;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class ActForumrProxy extends BaseActivity {

	private void goToForum() {
		Intent intent = new Intent();
		intent.setClass(this, ActRankListIndex.class);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	private void goToLogin() {
		showToast("进入论坛请先登录！");
		Intent intent = new Intent(this, ActLoginPlatformSelection.class);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * True only when a current user exists, its id is non-null and non-empty, and it reports
	 * isLoggedIn; if any check fails the result is false.
	 */
	private boolean isUserLogin() {
		boolean isLdLogin = false;
		LDUserInfo loginUser = LDUserInfo.getCurrentUser();
		if (loginUser != null) {
			String uid = loginUser.getUserId();
			if (uid != null && !"".equals(uid)) {
				if (loginUser.isLoggedIn()) {
					isLdLogin = true;
				}
			}
		}
		return isLdLogin;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isUserLogin()) {
			goToForum();
		} else {
			goToLogin();
		}
	}
}
