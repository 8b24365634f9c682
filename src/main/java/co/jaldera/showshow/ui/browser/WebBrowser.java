/*
 * Redirects straight away to ActRankListIndex: onCreate finishes itself, starts that activity and
 * turns off the transition animation, without ever setting any content.
 */
package co.jaldera.showshow.ui.browser;

import android.content.Intent;
import android.os.Bundle;

import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.web.ActRankListIndex;

public class WebBrowser extends BaseActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
		Intent intent = new Intent();
		intent.setClass(this, ActRankListIndex.class);
		startActivity(intent);
		overridePendingTransition( 0 , 0 ) ;
	}
}
