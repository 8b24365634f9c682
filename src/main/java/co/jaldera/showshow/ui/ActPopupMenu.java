/*
 * Presents the app's popup menu: a user header with name, id and avatar, plus entries for
 * materials, turntable, gambling, recommended games, payment, settings, help, sharing and the
 * guide. onCreate loads SplashSettings, binds every entry and then fills the header from the
 * current user. The avatar comes from ProfileCache or, when nothing is cached, from a
 * HeadUrlRequest whose result is posted back to the header. Entries that need an account send
 * logged-out users to login, which also closes the menu, and a touch outside the entries closes it
 * too.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.HeadUrlRequest;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.gambling.ActMainGambling;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.SplashSettings;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.recomgame.ActRecomGame;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.introduction.ActGuide;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.profile.ProfileCache;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPopupMenu extends BaseActivity implements OnClickListener {

	private View headItem;
	private View picMaterialItem;
	private View turntableItem;
	private View gamblingItem;
	private View recomGameItem;
	private View payItem;
	private View setItem;
	private View helpItem;
	private View shareItem;
	private View guideItem;
	private TextView userId;
	private TextView userName;
	private View idView;

	HeadView headView;
	private LinearLayout headViewGroup;

	private ImageView recomGameRedDot;
	
	/**
	 * This must be set before initComplonents, which reads the first-game-reward flag from it.
	 */
	private SplashSettings _prefHelper;

	private void fetchHead(LDUserInfo user) {
		// Sex maps to gender: "女" gives 0, "男" gives 1, and any other value gives -1. getSex must
		// not return null.
		int gender = -1;
		if (user.getSex().equalsIgnoreCase("女")) {
			gender = 0;
		} else if (user.getSex().equalsIgnoreCase("男")) {
			gender = 1;
		}
		// Builds the head with an empty path, and initHeadView calls refreshHeadImage right after.
		// The profession is passed only when its status is 1; for example, status 0 gives
		// "noProfession".
		UserInfoItem head = ItemFactory.createVip(gender, "",
				(user.getProfessionStatus() == 1) ? user.getProfession() : "noProfession", user.getLevel());
		headView.setUserInfo(head);
	}

	private void fetchHeadUrl() {
		new HeadUrlRequest().build(new HttpCallback() {
			@Override
			public void onCallback(String response) {
				// Quotes are escaped before parsing, and the escaped text is used both for the
				// JSONObject and for the success check.
				String content = QuoteEscaper.escapeQuotes(response);
				try {
					JSONObject result = new JSONObject(content);
					boolean isSuccess = ResponseParser.isSuccess(content);
					if (isSuccess) {
						JSONObject info = result.getJSONObject("info");
						String imgUrl = info.getString("image");
						fetchUserHeadUrlSuccess(imgUrl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// On failure or a JSON error, setUserInfo is never called on the head view.
			@Override
			public void onFail() {

			}
		});
	}

	final void fetchUserHeadUrlSuccess(final String headPath) {
		// Posted rather than run directly in the HTTP callback. The current user is read again
		// when it runs, so a logout in the meantime skips the update.
		post(new Runnable() {
			@Override
			public void run() {
				LDUserInfo user = LDUserInfo.getCurrentUser();
				if (user != null && user.isLogin()) {
					int gender = -1;
					if (user.getSex().equalsIgnoreCase("女")) {
						gender = 0;
					} else if (user.getSex().equalsIgnoreCase("男")) {
						gender = 1;
					}
					UserInfoItem head = ItemFactory.createVip(gender, headPath,
							(user.getProfessionStatus() == 1) ? user.getProfession() : "noProfession",
							user.getLevel());
					headView.setUserInfo(head);
				}
			}
		});
	}

	private void initComplonents() {
		headViewGroup = (LinearLayout) findViewById(R.id.actpopmenu_head_ll);
		userName = (TextView) findViewById(R.id.user_name);
		userId = (TextView) findViewById(R.id.user_id);

		headItem = findViewById(R.id.actpopmenu_head);
		headItem.setOnClickListener(this);

		picMaterialItem = findViewById(R.id.actpopmenu_pic_material);
		picMaterialItem.setOnClickListener(this);

		turntableItem = findViewById(R.id.actpopmenu_turntable);
		turntableItem.setOnClickListener(this);

		payItem = findViewById(R.id.actpopmenu_pay);
		payItem.setOnClickListener(this);

		setItem = findViewById(R.id.actpopmenu_set);
		setItem.setOnClickListener(this);

		gamblingItem = findViewById(R.id.actpopmenu_gambling);
		gamblingItem.setOnClickListener(this);

		recomGameItem = findViewById(R.id.actpopmenu_recom_game);
		recomGameItem.setOnClickListener(this);
		// The entry is hidden from the start, so its click branch runs only if something makes it
		// visible.
		recomGameItem.setVisibility(View.GONE);

		helpItem = findViewById(R.id.actpopmenu_help);
		helpItem.setOnClickListener(this);

		shareItem = findViewById(R.id.actpopmenu_share);
		shareItem.setOnClickListener(this);

		guideItem = findViewById(R.id.actpopmenu_guide);
		guideItem.setOnClickListener(this);

		idView = findViewById(R.id.user_id_layout);
		
		recomGameRedDot = (ImageView) findViewById(R.id.actpopmenu_recom_game_red_dot);
		// The red dot is decided once here; clearing the flag in onClick hides it only the next
		// time the menu is created.
		if (_prefHelper.isFirstGameReward()) {
			recomGameRedDot.setVisibility(View.VISIBLE);
		} else {
			recomGameRedDot.setVisibility(View.GONE);
		}

	}

	private void initHeadView() {
		headView = new HeadView(this);
		int iconSize = DensityUtil.dip2px(this, 40.0F);
		headView.setHeadImageLayout(iconSize, iconSize);
		// The icon is 40 dp square and the sex badge is 17/48 by 5/12 of it, with integer
		// division; for example, 120 px gives 42 by 50.
		headView.setSexLayout(iconSize * 17 / 48, iconSize * 5 / 12);
		headViewGroup.addView(headView);
		LDUserInfo user = LDUserInfo.getCurrentUser();
		if (user != null && user.isLogin()) {
			userName.setText(user.getNickname());
			userName.setTextColor(LevelColorResolver.getLevelColor(user.getLevel(),
					getResources()));
			userId.setText(user.getUserId());
			String url = ProfileCache.getInstance().getCached(user.getUserId());
			// A cached URL for this user skips the network request; otherwise fetchHeadUrl fills
			// in the head later.
			if (!TextUtils.isEmpty(url)) {
				fetchHead(user);
				headView.refreshHeadImage();
			} else {
				fetchHeadUrl();
			}
		} else {
			userName.setText("请登录");
			// Logged-out users see a login prompt and no id row.
			idView.setVisibility(View.GONE);
		}
	}

	private void login() {
		Intent intent = new Intent();
		intent.setClass(this, ActLoginPlatformSelection.class);
		startActivity(intent);
		// The menu closes as login opens.
		this.finish();
	}

	public static void show(Activity activity) {
		MobclickAgent.onEvent(activity, "click_popupMenu");
		Intent intent = new Intent();
		intent.setClass(activity, ActPopupMenu.class);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		LDUserInfo user = LDUserInfo.getCurrentUser();
		if (v == headItem) {
			if (user != null && user.isLogin()) {
				ActUserZone.show(this, true);
			} else {
				login();
			}
		} else if (v == picMaterialItem) {
			Intent intent = new Intent();
			intent.setClass(this, ActPicMaterialList.class);
			// CLEAR_TOP brings an existing material list forward and removes the activities above
			// it in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
		} else if (v == turntableItem) {
			if (user != null && user.isLogin()) {
				// The screen size is passed in its string form.
				String size = String.valueOf(DensityUtil.getScreenSize(this));
				ActTurntableGame.show(this, user.getUserId(), user.getToken(), size);
				this.finish();
			} else {
				login();
			}
		} else if (v == gamblingItem) {
			if (user != null && user.isLogin()) {
				ActMainGambling.show(this);
				this.finish();
			} else {
				login();
			}
		} else if (v == recomGameItem) {
			// Help, guide and recommended games open without finishing the menu; the other feature
			// entries close it.
			if (user != null && user.isLogin()) {
				ActRecomGame.launch(this);
				_prefHelper.setFirstGameReward(false);
			} else {
				login();
			}
		} else if (v == payItem) {
			if (user != null && user.isLogin()) {
				ActPayMain.start(this);
				this.finish();
			} else {
				login();
			}
		} else if (v == setItem) {
			ActSetting.show(this);
			this.finish();
		} else if (v == helpItem) {
			ActHelp.show(this, true);
		} else if (v == shareItem) {
			MyApplication.initCount = 0;
			WXEntryActivity.share(this, "", "",
					"", "", 6,
					"");
		} else if (v == guideItem) {
			ActGuide.show(this, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_popup_menu);
		_prefHelper = SplashSettings.getInstance();
		initComplonents();
		// initHeadView uses headViewGroup, userName, userId and idView found by initComplonents,
		// so this order matters.
		initHeadView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
