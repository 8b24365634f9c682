/*
 * Activity for the user zone, opened through the static start methods. It acts as a
 * UserZoneListener: refreshZone posts a RefreshZoneRunnable instead of touching views at once.
 * goBack first relaunches the activity class the caller stored in the intent extras, then does the
 * base back step. onCreate sets the layout and turns on mailbox syncing when MailboxManager2 says
 * a sync is needed.
 */
package co.jaldera.showshow.userzone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.mailbox.share.MailboxManager2;
import co.jaldera.showshow.view.BaseActivity;

import java.io.Serializable;

public final class ActUserZone extends BaseActivity implements UserZoneListener
{

	public static void start(Activity activity)
	{
		start(activity, false);
	}

	public static void start(Activity activity, boolean shouldFinish)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ActUserZone.class);
		// Both flags are set so an existing instance is reused rather than stacked; with
		// shouldFinish true the caller finishes before this activity is started.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (shouldFinish) activity.finish();
		activity.startActivity(intent);
		activity.overridePendingTransition(2130968621, 2130968622);
	}

	@Override
	public final void refreshZone()
	{
		post(new RefreshZoneRunnable(this));
	}

	/*
	 * @see co.jaldera.showshow.view.BaseActivity#goBack()
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void goBack(boolean animated)
	{
		// Only when _has_go_back_act is true and _go_back_act holds a Class is a screen
		// relaunched; otherwise just the base back step below runs.
		if (getIntent().getBooleanExtra("_has_go_back_act", false))
		{
			Serializable serial = getIntent().getSerializableExtra("_go_back_act");
			if (serial != null && serial instanceof Class)
			{
				Class<Activity> goBackAc = (Class<Activity>) serial;
				// Names are compared ignoring case; ActDiyPickPic goes through its own start
				// method, and any other class is launched with a plain intent.
				if (goBackAc.getName().equalsIgnoreCase(ActDiyPickPic.class.getName()))
				{
					ActDiyPickPic.start((Activity) this, false);
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass((Activity) this, goBackAc);
					startActivity(intent);
				}
			}
		}
		super.goBack(animated);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(2130903144);
		MailboxManager2 mailboxManager2 = MailboxManager2.getInstance(this);
		if (MailboxManager2.needSync()) mailboxManager2.sync.setEnabled(true);
	}
}
