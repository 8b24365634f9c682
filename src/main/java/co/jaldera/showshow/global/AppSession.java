package co.jaldera.showshow.global;

import android.app.Activity;

import co.jaldera.showshow.category2.HeadUrlRequest;
import co.jaldera.showshow.util.usersystem.UserPreferences;

/**
 * The logged-in session of this run: login marks the user logged in, and refresh fetches the
 * user's level, coins and charm again (UserLoginCallback stores them and announces the login).
 * init refreshes once per run.
 */
public final class AppSession {

	private static final AppSession INSTANCE = new AppSession();

	private boolean refreshed;

	public static AppSession getInstance() {
		return INSTANCE;
	}

	public void login(Activity activity) {
		UserPreferences.getInstance().setLoggedIn(true);
		refresh(activity);
	}

	public void refresh(Activity activity) {
		refreshed = true;
		new HeadUrlRequest().build(new UserLoginCallback(this, activity));
	}

	public void init(Activity activity) {
		if (!refreshed) {
			refresh(activity);
		}
	}
}
