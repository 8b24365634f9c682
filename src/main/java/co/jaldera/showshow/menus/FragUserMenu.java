/*
 * Drives the user "space" menu screen: it binds the header, counter and navigation views, sends
 * every tap through one click handler, and shows or hides the logged-in widgets according to the
 * current LDUserInfo user. Most navigation needs a login, and checkLogin opens the login screen
 * instead when there is none. Work from callbacks, broadcasts and the static helpers is wrapped in
 * small runnable classes and handed to post, while fetchUserInfo runs its network task on a new
 * thread. The broadcast receiver and listeners are registered in onCreateView, onViewCreated and
 * onStart, and releaseResources undoes them from the teardown callbacks.
 */
package co.jaldera.showshow.menus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.seltavex.framework.net.NetworkState;
import co.jaldera.gamecenter.view.main.ActMain;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.comment.ActMyComment;
import co.jaldera.showshow.diyunlocker.ActLocalDiyUnlocker;
import co.jaldera.showshow.diywallpaper.ActLocalDiyWallPaper;
import co.jaldera.showshow.exchange.ActExchangeReward;
import co.jaldera.showshow.global.ActivityStack;
import co.jaldera.showshow.item.backpack.ActPack;
import co.jaldera.showshow.item.store.ActStore;
import co.jaldera.showshow.mailbox.detail.ActSystemInfoShow;
import co.jaldera.showshow.mailbox.show.ActMailboxShow;
import co.jaldera.showshow.mailbox.share.MailboxListener;
import co.jaldera.showshow.mailbox.share.MailboxManager2;
import co.jaldera.showshow.menus.dialog.MenuDialog;
import co.jaldera.showshow.setting.ActSetting;
import co.jaldera.showshow.turntablegame.ActTurntableGame;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfoData;
import co.jaldera.showshow.userinfo.UserInfoFetcher;
import co.jaldera.showshow.userzone.UserZoneListener;
import co.jaldera.showshow.utilTools.DensityUtil;
import co.jaldera.showshow.view.BaseFragment;
import co.jaldera.showshow.view.CharmDialog;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.wallpaper.local.ActLocalWallPaper;
import co.jaldera.showshow.web.block.common.BlockTypeMapper;
import co.jaldera.showshow.web.block.post.ActMyPost;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragUserMenu extends BaseFragment implements View.OnClickListener, LoginListener, ProfileChangeListener, MessageListener {
	/**
	 * Fades the view from full to 30% opacity over 500 ms. Repeat mode 2 is Animation.REVERSE and
	 * count -1 is INFINITE, so the view pulses out and back forever, one full cycle every second,
	 * until clearAnimation is called, as the logout branch and onResume do.
	 */
	private static void startBlinking(View view) {
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.3F);
		animation.setDuration(500L);
		animation.setFillAfter(true);
		animation.setRepeatMode(2);
		animation.setRepeatCount(-1);
		view.startAnimation(animation);
	}

	boolean loginChecked = false;
	TextView statusText;
	TextView blinkText;
	View statusContainer;
	TextView statusLabel;
	ImageView statusIcon;
	TextView rankText;
	TextView rankLabel;
	TextView badgeLabel;
	TextView tipText;
	/**
	 * Private "shared_name" preferences opened in onCreateView; the backpack branch of onClick
	 * resets its "backpack_change" flag.
	 */
	SharedPreferences prefs;
	View sectionOneView;
	View sectionTwoView;
	View spacerView;
	View dividerView;
	/**
	 * Badge on the backpack row; it is hidden and its animation cleared when the backpack opens or
	 * on logout.
	 */
	TextView backpackBadge;
	
	/**
	 * Built in onViewCreated as a 52 dp square and added into headContainer; logout and a
	 * logged-out start reset its image to the default resource.
	 */
	HeadView headView;
	RatingBar ratingBar;
	TextView cityText;
	TextView ageText;
	TextView nicknameText;
	TextView coinText;
	TextView charmText;
	ImageView avatarImage;
	TextView levelText;
	TextView fansText;
	TextView followText;
	TextView giftText;
	TextView visitorText;
	TextView signText;
	private View coinButton;
	private View charmButton;
	private View backButton;
	private View mailboxButton;
	private View systemInfoButton;
	private View wallpaperButton;
	private View diyWallpaperButton;
	private View unlockerButton;
	TextView myInfoButton;
	private View myCommentButton;
	private View postButton;
	private View backpackButton;
	private View exchangeButton;
	private View storeButton;
	private LinearLayout headContainer;
	TextView spaceText;
	TextView loginStatusText;
	View logoutRowButton;
	View logoutButton;
	View refreshButton;

	/**
	 * Created with the fragment so one exists before the first onCreateView; releaseResources
	 * unregisters and nulls it, and onCreateView makes a new one if needed, so each registration
	 * is matched by one unregistration.
	 */
	private BroadcastReceiver connectivityReceiver = new UserBroadcastReceiver(this);
	View levelView;
	/**
	 * Built in onViewCreated; the mailbox branch uses its context, and releaseResources resets its
	 * listener to CropListener.defaultListener.
	 */
	private UserMenuHelper userHelper;
	/**
	 * Non-null only while attached to MailboxManager2: onStart adds it once and releaseResources
	 * removes and nulls it.
	 */
	private MailboxListener shareListener;
	View shopButton;
	private View turntableButton;
	private View gameCenterButton;

	/**
	 * Static entry points that take the fragment explicitly; each wraps its arguments in a
	 * runnable for the fragment's post, except postNetworkError, which goes through
	 * showNetworkError.
	 */
	static void postMenuUpdate(FragUserMenu menu) {
		menu.post(new MenuUpdateRunnable(menu));
	}

	static void blink(View view) {
		startBlinking(view);
	}

	/**
	 * Maps levels 1–11 onto the five-star bar in half-star steps, rating = (level − 1) / 2, so
	 * level 6 gives 2.5 and level 11 gives 5.0. Levels 12 and 13 stay capped at 5.0, and any other
	 * value (0, negatives, 14 and up) leaves the current rating unchanged.
	 */
	static void showLevel(FragUserMenu menu, int level) {
		switch (level) {
			case 1:
				menu.ratingBar.setRating(0.0F);
				break;
			case 2:
				menu.ratingBar.setRating(0.5F);
				break;
			case 3:
				menu.ratingBar.setRating(1.0F);
				break;
			case 4:
				menu.ratingBar.setRating(1.5F);
				break;
			case 5:
				menu.ratingBar.setRating(2.0F);
				break;
			case 6:
				menu.ratingBar.setRating(2.5F);
				break;
			case 7:
				menu.ratingBar.setRating(3.0F);
				break;
			case 8:
				menu.ratingBar.setRating(3.5F);
				break;
			case 9:
				menu.ratingBar.setRating(4.0F);
				break;
			case 10:
				menu.ratingBar.setRating(4.5F);
				break;
			case 11:
				menu.ratingBar.setRating(5.0F);
				break;
			case 12:
				menu.ratingBar.setRating(5.0F);
				break;
			case 13:
				menu.ratingBar.setRating(5.0F);
				break;
			default:
				break;
		}
	}

	static void postMessage(FragUserMenu menu, String message) {
		menu.post(new MessageRunnable(menu, message));
	}

	static void postResult(FragUserMenu menu, String response, String jsonData, String action, int type) {
		// The runnable receives jsonData and action before response, not in this method's
		// parameter order.
		menu.post(new ResultRunnable(menu, jsonData, action, response, type));
	}

	static void postNetworkError(FragUserMenu menu, String message) {
		menu.showNetworkError(message);
	}

	/**
	 * True only when a current user exists, the contact name, phone, address and post code are all
	 * non-empty, and the verify state equals "1" ignoring case. With all four fields filled but
	 * state "0" the result is false; an empty post code gives false without reading the state at
	 * all.
	 */
	static boolean isProfileComplete() {
		LDUserInfo userInfo = LDUserInfo.getCurrentUser();
		if (userInfo == null) {
			return false;
		}
		String name = userInfo.getContactName();
		String state = userInfo.getVerifyState();
		String phone = userInfo.getContactPhone();
		String address = userInfo.getContactAddress();
		String postCode = userInfo.getPostCode();
		return !isEmpty(name) && !isEmpty(phone) && !isEmpty(address) && !isEmpty(postCode) ? state.equalsIgnoreCase("1") : false;
	}

	static LDUserInfo currentUser() {
		return LDUserInfo.getCurrentUser();
	}
	
	/**
	 * VIP means getVipState equals "1" ignoring case; onResume uses this to choose the status text
	 * and whether blinkText pulses.
	 */
	static boolean isVipUser(LDUserInfo userInfo) {
		return userInfo.getVipState().equalsIgnoreCase("1");
	}

	/**
	 * Null and "" both count as empty; a string of spaces does not.
	 */
	static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Success needs parseable JSON with a "code" key whose integer value is 1: {"code":1} gives
	 * true, {"code":0} or {} gives false. Unparseable text prints the stack trace and returns
	 * false instead of throwing.
	 */
	static boolean isSuccessResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			return json.has("code") && json.getInt("code") == 1;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Only bitmap backgrounds change. mutate gives this view its own drawable state, so switching
	 * to REPEAT tiling does not alter other views that load the same resource.
	 */
	private static void repeatBackground(View view) {
		Drawable background = view.getBackground();
		if (background != null && background instanceof BitmapDrawable) {
			BitmapDrawable bitmap = (BitmapDrawable) background;
			bitmap.mutate();
			bitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}

	/**
	 * Returns true when logged in. Otherwise it starts ActUserSystemLogin with the same transition
	 * pair used elsewhere and returns false, so each caller skips its own action. The transition
	 * is skipped when the fragment has no activity.
	 */
	private boolean checkLogin() {
		if (!LDUserInfo.getCurrentUser().isLoggedIn()) {
			startActivity(new Intent(postButton.getContext(), ActUserSystemLogin.class));
			if (getActivity() != null) {
				getActivity().overridePendingTransition(2130968621, 2130968622);
			}
			return false;
		}
		return true;
	}

	/**
	 * Wraps the message in ShowErrorRunnable and defers it through post, the same route the other
	 * callbacks take.
	 */
	private void showNetworkError(String message) {
		post(new ShowErrorRunnable(this, message));
	}

	/**
	 * Looked up on the host activity on every call, so it is only valid while the fragment is
	 * attached.
	 */
	final View getOverlayView() {
		return getActivity().findViewById(R.id.system_layer);
	}

	final View getProgressView() {
		return getActivity().findViewById(R.id.progressbar);
	}

	/**
	 * A host activity that implements UserZoneListener decides what back means; any other host
	 * gets the base fragment's goBack with the animate flag.
	 */
	@Override
	protected final void goBack(boolean animate) {
		if (getActivity() != null && getActivity() instanceof UserZoneListener) {
			((UserZoneListener) getActivity()).onMenuBack();
		} else {
			super.goBack(animate);
		}
	}

	/**
	 * Dispatches by identity against the stored view fields, so each branch matches exactly one
	 * bound control, and a view with no branch does nothing. Most branches gate on checkLogin,
	 * which has already opened the login screen when it fails. The logout row, settings, back,
	 * shop and game-center branches run without a login check.
	 */
	@Override
	public final void onClick(View v) {
	    // The three local-resource screens each receive isMySource=true and open with the same
	    // transition pair.
	    if (v == wallpaperButton) {
	    	if (checkLogin()) {
	    		UserMenuHelper helper = userHelper;
	    		Activity activity = getActivity();
	    		Intent intent = new Intent(activity, ActLocalWallPaper.class);
	    		intent.putExtra("isMySource", true);
	    		activity.startActivity(intent);
	    		activity.overridePendingTransition(2130968621, 2130968622);
	    	}
	    } else if (v == diyWallpaperButton) {
	    	if (checkLogin()) {
	    		UserMenuHelper helper = userHelper;
	    		Activity activity = getActivity();
	    		Intent intent = new Intent(activity, ActLocalDiyWallPaper.class);
	    		intent.putExtra("isMySource", true);
	    		activity.startActivity(intent);
	    		activity.overridePendingTransition(2130968621, 2130968622);
	    	}
	    } else if (v == unlockerButton) {
	    	if (checkLogin()) {
	    		UserMenuHelper helper = userHelper;
	    		Activity activity = getActivity();
	    		Intent intent = new Intent(activity, ActLocalDiyUnlocker.class);
	    		intent.putExtra("isMySource", true);
	    		activity.startActivity(intent);
	    		activity.overridePendingTransition(2130968621, 2130968622);
	    	}
	    } else if (v == myInfoButton) {
	    	if (checkLogin()) {
	    		// This opens the info screen through ActMyInformation.start3 with false, while the
	    		// headContainer branch starts the same activity with a plain intent.
	    		ActMyInformation.start3(getActivity(), false);
	    	}
        } else if (v == myCommentButton) {
            if (checkLogin()) {
                Intent intent = new Intent(myCommentButton.getContext(), ActMyComment.class);
                // ActMyComment receives the current user's id under the "userid" extra.
                intent.putExtra("userid", LDUserInfo.getCurrentUser().getUserId());
                startActivity(intent);
                getActivity().overridePendingTransition(2130968621, 2130968622);
            }
        } else if (v == headContainer) {
        	if (checkLogin()) {
        		startActivity(new Intent(myCommentButton.getContext(), ActMyInformation.class));
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(2130968621, 2130968622);
                }
        	}
        } else if (v == storeButton) {
        	if (checkLogin()) {
        		ActStore.start(getActivity());
        	}
        } else if (v == logoutRowButton) {
        	// Logout clears the stored credentials in place: account and password emptied, sex set
        	// to a fixed label, level 0, then clear() on the data object.
        	LDUserInfoData userData = LDUserInfo.getData();
            userData.account = "";
            userData.password = "";
            userData.sex = "未知";
            userData.level = 0;
            userData.clear();

            headView.setSex(null);
            // Drops the static listener held by ProfileNotifier.
            ProfileNotifier.listener = null;

            Intent logoutIntent = new Intent();
            // setPackage restricts the userLogoutSuccess broadcast to receivers inside this app's
            // own package.
            logoutIntent.setPackage(getActivity().getPackageName());
            logoutIntent.setAction("co.jaldera.showshow.userLogoutSuccess");
            getActivity().sendBroadcast(logoutIntent);

            // The refresh is only posted, while the widget reset below runs immediately within
            // this click.
            refreshUserInfo();
            {
                // Returns the header to its logged-out look: login prompt text, every profile,
                // counter and section view hidden, badge animation stopped, and the default head
                // image and rank color restored.
                loginStatusText.setText("登录帐号");
                loginStatusText.setTextColor(getResources().getColor(2131427413));
                logoutRowButton.setVisibility(View.GONE);
                logoutButton.setVisibility(View.GONE);

                signText.setVisibility(View.GONE);
                levelView.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);

                cityText.setVisibility(View.GONE);
                nicknameText.setVisibility(View.GONE);
                ageText.setVisibility(View.GONE);

                backpackBadge.setVisibility(View.GONE);
                backpackBadge.clearAnimation();
                coinText.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                charmText.setVisibility(View.GONE);
                myInfoButton.setVisibility(View.GONE);
                levelText.setVisibility(View.GONE);
                giftText.setVisibility(View.GONE);
                fansText.setVisibility(View.GONE);
                followText.setVisibility(View.GONE);
                visitorText.setVisibility(View.GONE);

                refreshButton.setVisibility(View.GONE);

                blinkText.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
                rankLabel.setVisibility(View.GONE);
                sectionOneView.setVisibility(View.GONE);
                sectionTwoView.setVisibility(View.GONE);
                shopButton.setVisibility(View.GONE);
                logoutButton.setVisibility(View.GONE);

                headView.getHeadImageView().setImageResource(2130838036);
                headView.setRankColor(getActivity().getResources().getColor(2131427343));
            }
        } else if (v == logoutButton) {
            // This field is bound to login_setting_layout and opens ActSetting.
            ActSetting.start(getActivity());
        } else if (v == turntableButton) {
        	if (checkLogin()) {
        		Log.d("userdev", "Now:" + System.currentTimeMillis());
        		// The turntable game receives the user id, the token and the screen density passed
        		// as a string.
        		String density = String.valueOf(DensityUtil.getDensity(getActivity()));
        		ActTurntableGame.show(getActivity(), LDUserInfo.getCurrentUser().getUserId(), LDUserInfo.getCurrentUser().getToken(), density);
        	}
        	else {
        		// Reached when checkLogin fails, so this toast appears on top of the login screen
        		// it already opened.
        		showToast("转盘请先登录");
        	}
        }
        else if (v == postButton) {
        	if (checkLogin()) {
	            BlockTypeMapper mapper = BlockTypeMapper.instance;
	            getActivity();
	            // The post list URL comes from BlockTypeMapper.instance and is passed to ActMyPost
	            // as "_url".
	            String url = mapper.getUrl();
	            Intent intent = new Intent();
	            intent.setClass(getActivity(), ActMyPost.class);
	            intent.putExtra("_url", url);
	            startActivity(intent);
	            getActivity().overridePendingTransition(2130968621, 2130968622);
        	}
        }
	    else if (v == backButton) {
	    	goBack(true);
	    }
	    else if (v == mailboxButton) {
	    	if (checkLogin()) {
	    		UserMenuHelper helper = userHelper;
	    		Activity activity = getActivity();
	    		// The intent is built with the helper's context but started from the activity,
	    		// which also applies the transition.
	    		activity.startActivity(new Intent(helper.context, ActMailboxShow.class));
	    		activity.overridePendingTransition(2130968621, 2130968622);
	    	}
	    }
	    else if (v == systemInfoButton) {
	    	if (checkLogin()) {
	    		UserMenuHelper helper = userHelper;
	    		ActSystemInfoShow.start(getActivity());
	    	}
	    }
        else if (v == refreshButton) {
        	if (checkLogin()) {
	            // The overlay is shown and the progress view made clickable before the network
	            // check. Both failure paths (no connection, no current user) hide the overlay and
	            // show the network error. On success the overlay stays visible here, and
	            // FetchCallback receives the fetch result.
	            getOverlayView().setVisibility(View.VISIBLE);
	            getProgressView().setClickable(true);
	
	            if (NetworkState.getInstance(getActivity()).isConnected()) {
	                LDUserInfo loginUser = LDUserInfo.getCurrentUser();
	                if (loginUser != null) {
	                    UserInfoFetcher.fetch(getActivity(), loginUser).setCallback(new FetchCallback(this));
	                } else {
	                    getOverlayView().setVisibility(View.GONE);
	                    showNetworkError("网络异常,请检查");
	                }
	            } else {
	                getOverlayView().setVisibility(View.GONE);
	                showNetworkError("网络异常,请检查");
	            }
        	}
        }
        else if (v == backpackButton) {
        	if (checkLogin()) {
	            // Opening the backpack with "me" clears the new-item badge and stores
	            // backpack_change=false; commit writes synchronously, so the flag is saved before
	            // the click returns.
	            ActPack.start(getActivity(), "me");
	            backpackBadge.setVisibility(View.GONE);
	            backpackBadge.clearAnimation();
	            SharedPreferences.Editor editor = prefs.edit();
	            editor.putBoolean("backpack_change", false);
	            editor.commit();
        	}
        }
	    else if (v == exchangeButton) {
    		if (checkLogin()) {
    			ActExchangeReward.launch(getActivity());
    		}
	    }
	    else if (v == coinButton) {
	    	if (checkLogin()) {
		        LDUserInfo user = LDUserInfo.getCurrentUser();
	            if (user != null) {
	                // Coin dialogs get the user's token; the charm branch below passes null
	                // instead.
	                new CharmDialog(getActivity(), "coin_type", user.getUserId(), user.getToken()).show();
	            }
	    	}
	    }
	    else if (v == charmButton) {
	    	if (checkLogin()) {
		        LDUserInfo user = LDUserInfo.getCurrentUser();
	            if (user != null) {
	                new CharmDialog(getActivity(), "charm_type", user.getUserId(), null).show();
	            }
	    	}
	    }
	    else if (v == shopButton) {
	    	// The shop menu and the game center open without any login check.
	    	new MenuDialog(getActivity()).show();
	    }
	    else if (v == gameCenterButton) {
	    	Intent intent = new Intent(getActivity(), ActMain.class);
	    	getActivity().startActivity(intent);
	    }
	}

	/**
	 * Called from onDestroyView, onDestroy and onDetach, so it can run several times for one
	 * fragment. The receiver and mailbox listener are nulled after release, so each is undone
	 * once. The MenuManager and ProfileNotifier unregister calls and the listener resets repeat on
	 * every call, using the application object because the activity may already be gone.
	 */
	private void releaseResources() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			if (connectivityReceiver != null) {
				activity.unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}
		}
		MenuManager.getInstance(MyApplication.application).unregister(this);
		ProfileNotifier.getInstance().unregister(this);
		// Clears the HeadImageCache listener that onCreateView set to this fragment.
		HeadImageCache.getInstance().listener = null;
		if (shareListener != null) {
			MailboxManager2.getInstance(MyApplication.application).removeListener(shareListener);
			shareListener = null;
		}
		userHelper.listener = CropListener.defaultListener;
	}

	/**
	 * Both loaders only post a runnable: loadUserData runs for a logged-in user in onViewCreated,
	 * and refreshUserInfo runs from onStart and logout.
	 */
	final void refreshUserInfo() {
		post(new RefreshUserInfoRunnable(this));
	}

	final void loadUserData() {
		post(new LoadUserDataRunnable(this));
	}

	@Override
	public final void onLoginResult(String result, String msg) {
		// Only the result is forwarded; msg is dropped.
		post(new LoginResultRunnable(this, result));
	}

	/**
	 * Requires a logged-in current user; otherwise it returns without starting anything, and the
	 * callback is never invoked. When logged in, FetchUserInfoTask runs on a fresh thread with the
	 * id, the token and a callback carrying jsonData, action and type.
	 */
	final void fetchUserInfo(String jsonData, String action, int type) {
		UserInfoCallback callback = new UserInfoCallback(this, jsonData, action, type);
		LDUserInfo userInfo = LDUserInfo.getCurrentUser();
		if (userInfo != null && userInfo.isLoggedIn()) {
			String id = userInfo.getUserId();
			String token = userInfo.getToken();
			new Thread(new FetchUserInfoTask(this, id, token, callback)).start();
		}
	}

	@Override
	public final void onProfileUpdate(String action, String result, String message) {
	}

	@Override
	public final void onRefresh() {
		post(new RefreshMenuRunnable(this));
	}

	@Override
	public final void onUserInfoResult(String action, String message) {
		// The runnable takes message before action, reversing this method's parameter order.
		post(new UserInfoResultRunnable(this, message, action));
	}

	@Override
	public final void onUpdateResult(String jsonData, String action, String message) {
		post(new ProfileUpdateRunnable(this, jsonData, action, message));
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onMessage(String message) {
	}

	@Override
	public final void onError(String message) {
		post(new ErrorMessageRunnable(this, message));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the layout without attaching it, since the fragment framework attaches the
		// returned view. Sets this fragment as the HeadImageCache listener, which releaseResources
		// clears.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(2130903270, container, false);
		HeadImageCache.getInstance().listener = this;
		prefs = getActivity().getSharedPreferences("shared_name", Context.MODE_PRIVATE);

		// The receiver listens for five app actions: login success, unread message count, coin
		// count, and the turntable game's user-info and goods updates.
		IntentFilter filter = new IntentFilter();
		filter.addAction("co.jaldera.showshow.userLoginSuccess");
		filter.addAction("co.jaldera.showshow.ACTION.UNREAD_MSG_COUNT_UPDATE");
		filter.addAction("co.jaldera.showshow.updateCoinCount");
		filter.addAction("co.jaldera.showshow.turntablegame.update.userinfo");
		filter.addAction("co.jaldera.showshow.turntablegame.update.goods");

		// A previous releaseResources may have nulled the receiver, so a new one is made before
		// registering.
		if (connectivityReceiver == null) {
			connectivityReceiver = new UserBroadcastReceiver(this);
		}
		getActivity().registerReceiver(connectivityReceiver, filter);
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	@Override
	public final void onStart() {
		// Only a logged-in user gets a refresh and the mailbox listener; the null check keeps a
		// repeated onStart from adding a second listener.
		super.onStart();
		LDUserInfo user = LDUserInfo.getCurrentUser();
		if (user != null && user.isLoggedIn()) {
			refreshUserInfo();
			if (shareListener == null) {
				shareListener = new MailboxShareListener(this);
				MailboxManager2.getInstance(getActivity()).addListener(shareListener);
			}
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Binds every field that onClick, onResume and the logout reset read, so those paths
		// depend on this having run.
		super.onViewCreated(view, savedInstanceState);

		headView = new HeadView(getActivity());
		// 52 dp is converted to pixels so the head view has the same physical size on every
		// density.
		int headSize = DensityUtil.dipToPx(getActivity(), 52.0f);
		headView.setSize(headSize, headSize);

		userHelper = new UserMenuHelper(getActivity());
		levelView = view.findViewById(R.id.levelItem);
		myInfoButton = (TextView) view.findViewById(R.id.btnShowUserInfo_menu);
		myInfoButton.setOnClickListener(this);
		wallpaperButton = view.findViewById(R.id.wallpaper_layout);
		wallpaperButton.setOnClickListener(this);
		myCommentButton = view.findViewById(R.id.my_comment_layout);
		myCommentButton.setOnClickListener(this);
		postButton = view.findViewById(R.id.my_post_layout);
		postButton.setOnClickListener(this);
		storeButton = view.findViewById(R.id.store_layout);
		// The store row is forced visible and given its icon, whatever the layout default is.
		storeButton.setVisibility(View.VISIBLE);
		storeButton.setOnClickListener(this);
		((ImageView) storeButton.findViewById(R.id.img_service)).setImageResource(2130838275);
		ratingBar = (RatingBar) view.findViewById(R.id.levelBar);
		cityText = (TextView) view.findViewById(R.id.city);
		nicknameText = (TextView) view.findViewById(R.id.nick_name);
		ageText = (TextView) view.findViewById(R.id.age);
		coinText = (TextView) view.findViewById(R.id.coin_count);
		charmText = (TextView) view.findViewById(R.id.charm_count);
		avatarImage = (ImageView) view.findViewById(R.id.avatar);
		coinButton = view.findViewById(R.id.coin_layout);
		coinButton.setOnClickListener(this);
		charmButton = view.findViewById(R.id.charm_layout);
		charmButton.setOnClickListener(this);

		backButton = view.findViewById(R.id.btn_menu_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		((TextView) view.findViewById(R.id.menuBarTitleView)).setText("空间");
		mailboxButton = view.findViewById(R.id.mailbox_layout);
		mailboxButton.setOnClickListener(this);
		systemInfoButton = view.findViewById(R.id.system_information_layout);
		systemInfoButton.setOnClickListener(this);
		diyWallpaperButton = view.findViewById(R.id.diy_layout);
		diyWallpaperButton.setOnClickListener(this);
		unlockerButton = view.findViewById(R.id.unlocker_layout);
		unlockerButton.setOnClickListener(this);
		headContainer = (LinearLayout) view.findViewById(R.id.center_layout);
		headContainer.addView(headView);
		headContainer.setOnClickListener(this);
		loginStatusText = (TextView) view.findViewById(R.id.tv_msg_content);
		fansText = (TextView) view.findViewById(R.id.userInfoFans);
		followText = (TextView) view.findViewById(R.id.userInfoFollow);
		giftText = (TextView) view.findViewById(R.id.userInfoGift);
		levelText = (TextView) view.findViewById(R.id.user_level);
		signText = (TextView) view.findViewById(R.id.sign);
		visitorText = (TextView) view.findViewById(R.id.visiting_view);
		spaceText = (TextView) view.findViewById(R.id.TvRefushNumber);
		turntableButton = view.findViewById(R.id.gamecenter_layout);
		turntableButton.setOnClickListener(this);
		logoutButton = view.findViewById(R.id.login_setting_layout);
		logoutButton.setOnClickListener(this);
		logoutRowButton = view.findViewById(R.id.login_out_layout);
		logoutRowButton.setOnClickListener(this);
		// Both header backgrounds are switched to repeated tiling.
		repeatBackground(view.findViewById(R.id.user_info_head_layout));
		repeatBackground(view.findViewById(R.id.user_info_number_layout));
		refreshButton = view.findViewById(R.id.btn_show_refush_layout);
		refreshButton.setOnClickListener(this);
		statusText = (TextView) view.findViewById(R.id.tvUserName);
		blinkText = (TextView) view.findViewById(R.id.btn_show_vip_layout);
		statusContainer = view.findViewById(R.id.zone_status_container);
		statusLabel = (TextView) view.findViewById(R.id.zone_data_anim_label);
		statusIcon = (ImageView) view.findViewById(R.id.zone_data_anim_badge);
		rankText = (TextView) view.findViewById(R.id.user_rank);
		rankLabel = (TextView) view.findViewById(R.id.user_rank_label);
		badgeLabel = (TextView) view.findViewById(R.id.badge_list_label);
		tipText = (TextView) view.findViewById(R.id.user_level_tip);
		sectionOneView = view.findViewById(R.id.section1);
		sectionTwoView = view.findViewById(R.id.section2);
		spacerView = view.findViewById(R.id.spacer);
		dividerView = view.findViewById(R.id.line);
		backpackButton = view.findViewById(R.id.backpack_layout);
		backpackButton.setOnClickListener(this);
		exchangeButton = view.findViewById(R.id.exchange_layout);
		exchangeButton.setOnClickListener(this);
		backpackBadge = (TextView) view.findViewById(R.id.badgeView);
		shopButton = view.findViewById(R.id.shop_layout);
		shopButton.setOnClickListener(this);
		gameCenterButton = view.findViewById(R.id.gameCenterLayout);
		gameCenterButton.setOnClickListener(this);
		// Game center visibility follows the application-wide flag.
		if (MyApplication.application.gameCenterEnabled) {
			gameCenterButton.setVisibility(View.VISIBLE);
		} else {
			gameCenterButton.setVisibility(View.GONE);
		}
		
		// A logged-out user has the account, level, refresh and blink controls hidden and the
		// default head image set. A logged-in user has the activity registered with ActivityStack
		// and user data loaded. With no current user at all, neither branch runs.
		LDUserInfo loginUser = LDUserInfo.getCurrentUser();
		if (loginUser != null) {
		    if (!loginUser.isLoggedIn()) {
		        logoutRowButton.setVisibility(View.GONE);
		        logoutButton.setVisibility(View.GONE);
		        levelView.setVisibility(View.GONE);
		        ratingBar.setVisibility(View.GONE);
		        refreshButton.setVisibility(View.GONE);
		        blinkText.setVisibility(View.GONE);
		    }
		    if (loginUser.isLoggedIn()) {
		        ActivityStack.getInstance().register(getActivity());
		        loadUserData();
		    } else {
		        headView.getHeadImageView().setImageResource(2130838036);
		    }
		}
		// These registrations are undone by the unregister calls in releaseResources.
		ProfileNotifier.getInstance().register(this);
		MenuManager.getInstance(getActivity()).register(this);
    }

    @Override public final void onDestroyView() {
        // Releases resources here because the receiver and listeners are tied to the view's
        // creation, and onCreateView sets them up again for a new view.
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public final void onResume() {
        // A VIP user gets blinkText hidden with its animation cleared and one status string; a
        // non-VIP user gets blinkText shown and pulsing with the other string. A logged-out user
        // only has blinkText hidden, and with no current user nothing changes.
        super.onResume();
        if (LDUserInfo.getCurrentUser() != null) {
        	if (LDUserInfo.getCurrentUser().isLoggedIn()) {
        		if (isVipUser(LDUserInfo.getCurrentUser())) {
        			blinkText.setVisibility(View.GONE);
        			blinkText.clearAnimation();
        			statusText.setText(2131231286);
        		} else {
        			blinkText.setVisibility(View.VISIBLE);
        			startBlinking(blinkText);
        			statusText.setText(2131231285);
        		}
        	}
        	else {
        		blinkText.setVisibility(View.GONE);
        	}
        }
    }

}
