/*
 * Opens the user-zone screen and decides what happens when the user backs out of it. Callers use
 * the static show overloads, which build the launching intent and may finish the calling screen. A
 * back event, whether from a listener or the base class, ends in goBack. goBack first reopens a
 * remembered screen when the launching intent carried one, then lets the base class finish. On
 * creation the message scheduler is started for logged-in users.
 */
package co.jaldera.showshow.ui.userzone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.feed.MessageNotifier;

import java.io.Serializable;

public final class ActUserZone extends BaseActivity implements OnBackEventListener{

	private static final boolean DEFAULT_HAS_GO_BACK_ACT = false;
	/**
	 * Read back by isNeedOpenHistoryAct and startHistoryAct; in the shown code both extras are
	 * written together, only in the three-argument show.
	 */
	private static final String EXTRA_HAS_GO_BACK_ACT = "_has_go_back_act";
	private static final String EXTRA_GO_BACK_ACT = "_go_back_act";
	
	@Override
	public final void onTriggerBackEvent() {
		// Hands goBack(true) to the base class's post instead of calling it directly; true makes
		// this screen finish.
		post(new Runnable() {
			@Override
			public void run() {
				goBack(true);
			}
		});
	}

	private boolean isNeedOpenHistoryAct() {
		return getIntent().getBooleanExtra(EXTRA_HAS_GO_BACK_ACT, DEFAULT_HAS_GO_BACK_ACT);
	}
	
	public static void show(Activity activity) {
		show(activity, false, null);
	}

	public static void show(Activity activity, boolean finishCurrent) {
		show(activity, finishCurrent, null);
	}

	private static void show(Activity activity, boolean finishCurrent, Class goBackAct) {
		Intent intent = new Intent();
		intent.setClass(activity, ActUserZone.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		
		if (goBackAct != null) {
			intent.putExtra(EXTRA_HAS_GO_BACK_ACT, true);
			intent.putExtra(EXTRA_GO_BACK_ACT, goBackAct);
		} 
		
		// The caller is finished before the new screen starts, and the slide animation applies to
		// the transition either way.
		if (finishCurrent) {
			activity.finish();
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	private void startHistoryAct() {
		Serializable objActClass = getIntent().getSerializableExtra(EXTRA_GO_BACK_ACT);
		if (objActClass != null) {
			if (objActClass instanceof Class) {
				Class actClass = (Class) objActClass;
				//ActDiyPickPic 通过其自身的 show 方法打开
				if(actClass.getName().equalsIgnoreCase(ActDiyPickPic.class.getName()))
				{
					ActDiyPickPic.show(this, false);
				}else{
					Intent intent = new Intent();
					intent.setClass(this, actClass);
					startActivity(intent);
				}
			}
		}
	}
	
	@Override
	protected final void goBack(boolean finishCurrent) {
		// The remembered screen is started before the base class performs its own back step.
		if (isNeedOpenHistoryAct()) {
			startHistoryAct();
		}
		super.goBack(finishCurrent);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userzone);
		MessageNotifier messageNotifier = MessageNotifier.getInstance(this);
		// The scheduler is switched on only for a logged-in session; otherwise its state is left
		// untouched.
		if (MessageNotifier.isLoggedIn()) {
			messageNotifier.scheduler.setRunning(true);
		}
	}

}
