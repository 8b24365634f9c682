/*
 * Hosts the main screen: it inflates a layout holding a main widget and a launcher widget, puts a
 * MainFragment into the fragment container, and switches between the two widgets through tasks run
 * on the UI thread. Finishing it clears the shared ActivityStack, and destroying it sets
 * MainFragment's static destroyed flag. On resume it reports to Umeng analytics; when
 * AppConfig.analyticsEnabled is set it passes a key and channel and starts an UpdateChecker whose
 * result goes to an UpdateListener.
 */
package co.jaldera.gamecenter.view.main;

import android.os.Bundle;
import android.view.View;

import co.jaldera.framework.utils.activity.ActivityStack;
import co.jaldera.gamecenter.AppConfig;
import co.jaldera.gamecenter.LayoutRes;
import co.jaldera.gamecenter.ResIds;
import co.jaldera.gamecenter.utils.update.UpdateChecker;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.gamecenter.view.home.MainFragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 应用主界面,附带了一个启动界面
 */
public class ActMain extends BaseActivity {

	View mainWidget;
	View launcherWidget;
	
	@Override
	protected final int getFragmentContainerId() {
		return ResIds.frag_container;
	}
	
	@Override
	protected final void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutRes.gc_act_main);
		mainWidget = findViewById(ResIds.widget_main);
		// Both widgets are looked up once here, so the show tasks can toggle them without
		// searching the layout again.
		launcherWidget = findViewById(ResIds.widget_luncher);
	}
	
	@Override
	protected BaseFragment createFragment() {
		return new MainFragment();
	}
	
	public final void showMainWidget() {
		// runOnUiThread lets callers on background threads request the switch, because only the UI
		// thread may change views.
		runOnUiThread(new ShowMainTask(this));
	}
	
	public final void showLauncherWidget(){
		runOnUiThread(new ShowLauncherTask(this));
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so that the stack kept for this context is emptied once this
		// screen is closing.
		ActivityStack.getInstance(this).clear();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The static flag stays set after the activity is gone, and MainFragment can read it
			// later.
			MainFragment.destroyed = true;
		} catch (Exception e) {}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!AppConfig.analyticsEnabled){
			MobclickAgent.onResume(this);
		}else{
			MobclickAgent.onResume(this, "YOUR_UMENG_APP_KEY", AppConfig.channel);
			// The update check runs on every resume in this branch, not only on the first launch.
			new UpdateChecker().check(new UpdateListener(this));
		}
	}
}
