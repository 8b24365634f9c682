/*
 * Gates entry to the rank list index on login. When LDUserInfo.b() yields a user whose loginName
 * is non-null and non-empty and whose u() is true, ActRankListIndex opens; otherwise a toast is
 * shown and the login screen opens. Either way this activity finishes at once with no transition
 * animation, so it never stays in the back stack.
 */
package co.jaldera.showshow.webBrowser;

import android.content.Intent;
import android.os.Bundle;

import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.web.block.list.controller.ActRankListIndex;

public final class ActForumrProxy extends BaseActivity
{
    /** Called when the activity is first created. */
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// LoginVerify
		LDUserInfo info = LDUserInfo.b();
		boolean login = false;
		if (info != null) {
			String loginName = info.f();
			if (loginName != null && !"".equals(loginName) && info.u())
				login = true;
		}

		if (login) // All ready has login
		{
			Intent intent = new Intent();
			intent.setClass(ActForumrProxy.this, ActRankListIndex.class);
			startActivity(intent);
			this.finish();
			this.overridePendingTransition(0, 0);
		} 
		else 
		{
			showToast("进入论坛请先登录！");
			Intent intent = new Intent(ActForumrProxy.this, ActUserSystemLogin.class);
			startActivity(intent);
			this.finish();
			this.overridePendingTransition(0, 0);
		}
	}
}
