/*
 * Shows the title bar and an "add" bar for a list of published live wallpapers, for the viewer or
 * for another user. `onCreate` uses the "username" and "userid" extras to pick the title, set
 * `isOwnWallpaper`, and decide whether the add bar is shown. Tapping add opens the picture picker
 * only for a logged-in user, and otherwise asks for login. The back button and back key both leave
 * through `closeScreen`.
 */
package co.jaldera.showshow.diywallpaper;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.global.LoginChecker;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.view.BaseActivity;

public class ActLocalDiyWallPaper extends BaseActivity implements
		View.OnClickListener {
	private View backButton;
	private View addButton;

	/**
	 * True when no username was passed, or when "userid" matches the logged-in id. False
	 * otherwise.
	 */
	public boolean isOwnWallpaper;

	private void closeScreen() {
		finish();
		// Runs after `finish` so this pair of animations replaces the default exit transition.
		overridePendingTransition(2130968620, 2130968623);
	}

	@Override
	public void onClick(final View v) {
		if (v == backButton) {
			closeScreen();
		} else if (v == addButton) {
			// The picker is opened only when logged in. Otherwise the login prompt is shown.
			if(LoginChecker.isLoggedIn(this)) {
				ActDiyPickPic.launch(this, false);
			}else {
				LoginChecker.promptLogin();
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设定内容视图为自制标题栏
		final View contentView = getLayoutInflater().inflate(
				2130903089, null);
		assert contentView != null;

		View titleBar = (View) contentView.findViewById(2131493096);
		TextView title = (TextView) titleBar.findViewById(R.id.titletext);
		View addbar = contentView.findViewById(R.id.addbar);
		ImageView addIcon = (ImageView) addbar.findViewById(R.id.addicon);
		addIcon.setImageResource(2130838239);
		String un = getIntent().getStringExtra("username");
		// With no username the list counts as the viewer's own. The add bar's visibility is not
		// changed here, so it keeps its layout state.
		if (un == null || un.equals("")) {
			isOwnWallpaper = true;
			title.setText(2131231107);
		} else {
			isOwnWallpaper = false;
			// Here "userid" is read straight from the intent and compared with the logged-in id.
			// For example, with username "abc" and a matching id, the title is "我发布的动态壁纸" and the
			// add bar is shown. With a different id, the title is "abc发布的动态壁纸" and the bar is
			// gone.
			if (getIntent().getStringExtra("userid").equals(
					LDUserInfo.getInstance().getUserId())) {
				isOwnWallpaper = true;
				title.setText("我发布的动态壁纸");
				addbar.setVisibility(View.VISIBLE);
			} else {
				title.setText(un + "发布的动态壁纸");
				addbar.setVisibility(View.GONE);
			}
		}
		titleBar.findViewById(R.id.backbutton).setVisibility(View.VISIBLE);
		setContentView(contentView);
		backButton = findViewById(R.id.backbutton);
		backButton.setOnClickListener(this);
		// The whole add bar is the click target, so it gets no clicks while set to GONE.
		addButton = findViewById(R.id.addbar);
		addButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Consuming back here keeps the exit transition the same as the back button's.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeScreen();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
