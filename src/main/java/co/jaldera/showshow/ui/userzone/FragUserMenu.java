/*
 * Runs the user-zone side menu. It inflates frag_sidemenu, binds its views and clicks, fills them
 * from the LDUserInfo singleton when an account is logged in, and blanks them on logout. Data
 * reaches the views by several paths: broadcasts call updateView or updateUnreadMsgCount,
 * UserCounter reports counts through the CountListener methods, ProfileNotifier pushes avatar,
 * address and signature changes, and setUserHead fetches the avatar URL on a worker thread before
 * UpdateView applies it. Setup is spread over onCreateView (receiver, ProfileCache slot),
 * onViewCreated (head view, views, UserCounter, ProfileNotifier) and onStart (mailbox listener),
 * and unregistAllListener undoes it. Most clicks pass through isLogin, which opens the login
 * screen instead when nobody is logged in.
 */
package co.jaldera.showshow.ui.userzone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.AvatarRequest;
import co.jaldera.showshow.category2.MobileQueryRequest;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.fetch.CountListener;
import co.jaldera.showshow.fetch.UserCounter;
import co.jaldera.showshow.global.AppSession;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.global.location.CityLocator;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.ui.ActLocalDiyWallPaper;
import co.jaldera.showshow.ui.ActLocalUnlocker;
import co.jaldera.showshow.ui.ActLocalWallPaper;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.account.ActMobileBind;
import co.jaldera.showshow.ui.account.ActMobileBindModify;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.comment.ActMyComment;
import co.jaldera.showshow.ui.exchange.ActExchangeReward;
import co.jaldera.showshow.ui.mailbox.ActMailboxSessionList;
import co.jaldera.showshow.ui.web.ActMyPost;
import co.jaldera.showshow.util.attach.UrlBuilder;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.NewMessageListener;
import co.jaldera.showshow.util.profile.HeadViewListener;
import co.jaldera.showshow.util.profile.ProfileCache;
import co.jaldera.showshow.util.profile.ProfileListener;
import co.jaldera.showshow.util.profile.ProfileNotifier;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.view.UserStatsDialog;
import co.jaldera.showshow.dialog3.CloseDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragUserMenu extends BaseFragment implements
		View.OnClickListener, CountListener, HeadViewListener, ProfileListener {

	/**
	 * Created in onViewCreated rather than taken from the layout; initView adds it into myAvater,
	 * so it must exist before initView runs.
	 */
	HeadView headView;
	private LinearLayout myAvater;
	TextView myUserName;
	TextView myDiyWallPaperContent, myJobName, levelTxt;
	private View myPost, backBtn;
	private View systemMailboxItem, userMailboxItem;

	TextView myCommentContent, myWallPaperContent;
	TextView myUnlockerContent;
	TextView myPostContent;
	TextView myId;
	View logout, idlayout, bindMobileGroup, aboutAgeLayout;
	TextView perfectInfoTxt, bindTxt, updateIcon;

	TextView oldTxt;
	private View coinView, charmView;
	RatingBar ratingBar;

	TextView coinTxt, charmTxt, signTxt, addressTxt;
	View signLayout, updateInfoLayout;
	View divideView;
	TextView bindFlag;
	TextView showPiaoTxt;
	private View showpiaoBtn;
	ImageView sexImg;
	TextView  constellationTxt;
	View oldLayout, blockerImg;
	/**
	 * Opened in onCreateView before the receiver is registered, because the receiver writes
	 * backpack_change into it.
	 */
	SharedPreferences shared;
	private View myDiyLocker,myWallPaper,myDiyWallPaper,myComment,_storeBtn;

	/**
	 * Written by gotoBindPhone into the builder's age field before ActMobileBind opens.
	 */
	private static final String UN_BIND = "0";
	/**
	 * True while receiver is registered with the activity.
	 */
	private boolean receiverRegistered = false;
	/**
	 * Matches actions case-insensitively. Login success, coin count changes and the turntable
	 * user-info fetch each rebuild the whole profile through updateView, while the unread-count
	 * action refreshes only the two mailbox badges.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null) {
				if (action
						.equalsIgnoreCase("co.jaldera.showshow.userLoginSuccess"))
					updateView();
				else if (action
						.equalsIgnoreCase("co.jaldera.showshow.updateCoinCount"))
					updateView();
				// This is a separate if chain from the one above. Each action string differs, so
				// one intent still reaches at most one branch.
				if (action
						.equalsIgnoreCase("co.jaldera.showshow.ACTION.UNREAD_MSG_COUNT_UPDATE"))
					updateUnreadMsgCount();
				
				else if (action.equalsIgnoreCase("co.jaldera.showshow.turntablegame.fetchData.userinfo")) {
					updateView();
				}
				
				else if (action.equalsIgnoreCase("co.jaldera.showshow.turntablegame.fetchData.goods")) {
					// Sets backpack_change to true before refreshing; commit writes it
					// synchronously.
					SharedPreferences.Editor editor=shared.edit();
					editor.putBoolean("backpack_change", true);
					editor.commit();
					updateView();
				}
			}
		}
	};

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View layout = inflater.inflate(R.layout.frag_sidemenu, container, false);
		// The cache holds one listener slot, so this assignment replaces any earlier listener;
		// unregistAllListener sets it back to null.
		ProfileCache.getInstance().listener = this;
		shared = getActivity().getSharedPreferences("shared_name", Activity.MODE_PRIVATE);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("co.jaldera.showshow.userLoginSuccess");
		intentFilter.addAction("co.jaldera.showshow.ACTION.UNREAD_MSG_COUNT_UPDATE");
		intentFilter.addAction("co.jaldera.showshow.updateCoinCount");
		intentFilter.addAction("co.jaldera.showshow.turntablegame.fetchData.userinfo");
		intentFilter.addAction("co.jaldera.showshow.turntablegame.fetchData.goods");
		// Registered here and unregistered in unregistAllListener. That method runs from
		// onDestroyView, onDestroy and onDetach, so receiverRegistered is cleared after the first
		// unregister; unregisterReceiver throws IllegalArgumentException for a receiver that is no
		// longer registered.
		getActivity().registerReceiver(receiver, intentFilter);
		receiverRegistered = true;
		return layout;
	}

	@Override
	protected final void goBack(boolean animation) {
		// Lets a host activity that implements OnBackEventListener handle back; any other host
		// gets BaseFragment's default.
		if (getActivity() != null && getActivity() instanceof OnBackEventListener) {
			((OnBackEventListener) getActivity()).onTriggerBackEvent();
		} else
			super.goBack(animation);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headView = new HeadView(getActivity());
		// The head image is sized as a square, 52dp on each side converted to pixels for this
		// screen.
		int i = DensityUtil.dipToPx(getActivity(), 52.0F);
		headView.setHeadImageLayout(i, i);
		// Must follow the HeadView creation, since initView attaches headView and may call
		// updateView, which uses it.
		initView(view);
		// Registers for counts and profile pushes; both are removed again in unregistAllListener.
		UserCounter.getInstance().listeners.add(this);
		ProfileNotifier.getInstance().addListener(this);
	}

	/**
	 * Looked up in the activity's layout, not this fragment's view. The binding helpers turn its
	 * clickability on and off around the loading view.
	 */
	final View getMainView() {
		return getActivity().findViewById(R.id.anim_content_main);
	}

	final View getLoadingView() {
		return getActivity().findViewById(R.id.loading_root);
	}

	/**
	 * Only "1", compared without case, counts as bound; any other value, for example "0", is
	 * treated as unbound.
	 */
	public final boolean isBindPhone(LDUserInfo userinfo) {
		return userinfo.getMobileBind().equalsIgnoreCase("1");
	}

	/**
	 * Has a side effect: when no account is logged in, it opens the login platform screen with the
	 * slide transition and returns false, so callers act only after login. It takes myPost's
	 * context, so initView must have run first.
	 */
	private boolean isLogin() {
		boolean isLogin = true;
		if (!getLdUserInfo().isLoggedIn()) {
			Intent loginIntent = new Intent(myPost.getContext(),
					ActLoginPlatformSelection.class);
			startActivity(loginIntent);
			if(getActivity()!=null){
				getActivity().overridePendingTransition(R.anim.in_right,
						R.anim.out_left);
			}
			
			isLogin = false;
		}
		return isLogin;
	}

	final LDUserInfo getLdUserInfo() {
		return LDUserInfo.getInstance();
	}

	/**
	 * 是否已完善个人资料
	 */
	final boolean isFullInfo() {
		// True only when name, address, birthday and signature are all non-empty and secret equals
		// "1". For example, all fields filled but secret "0" gives false, and updateView then
		// shows the fill-in prompt with the blinking icon.
		LDUserInfo info = LDUserInfo.getInstance();

		String userName = info.getUserName();
		String secret = info.getSecret();
		String address = info.getAddress(); // 地址
		String age = info.getBirthday();
		String valid = info.getSignature();
		return !isNull(userName) && !isNull(address) && !isNull(age) && !isNull(valid) && secret.equalsIgnoreCase("1");
	}

	private boolean isNull(String str) { // 自定义一个简陋的判空器
		return null == str || str.length() == 0;
	}

	/**
	 * True only for JSON that has a "code" field with int value 1. For example, {"code":1} gives
	 * true, while {"code":0}, a missing code or unparsable text gives false, and a parse error is
	 * printed rather than thrown.
	 */
	final boolean isValid(String str) {
		try {
			JSONObject jsonObj = new JSONObject(str);
			if (jsonObj.has("code") && jsonObj.getInt("code") == 1)
				return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置个人头像
	 */
	public final void setUserHead(final String sex, final String profession, final int level) {
		LDUserInfo ldUserInfo = getLdUserInfo();
		if (ldUserInfo == null || !ldUserInfo.isLoggedIn()) {
			return;
		}
		
		// Read on the calling thread before the worker starts, so the request carries the ids
		// current at call time.
		final String userId = ldUserInfo.getUserId();
		final String ssid = ldUserInfo.getSessionId();
		
		Runnable loadingTask = new Runnable() {
			
			@Override
			public void run() {
				new Object(){
					public void onNoLogin() {

					}
				};
				// A failed request is ignored, so the head view keeps whatever image it already
				// had.
				new AvatarRequest(userId, ssid).build(new HttpCallback() {
					
					@Override
					public void onFail() {
						
					}
					
					@Override
					public void onCallback(String str) {
						// Quotes are escaped first; the escaped text is parsed here and parsed
						// again by isValid.
						String json = QuoteEscaper.escapeQuotes(str);
						try {
							JSONObject jsonObj = new JSONObject(json);
							if(isValid(json)){
								JSONObject userInfo = jsonObj.getJSONObject("info");
								String avatarUrl = userInfo.getString("image");
								// The server's info.image URL reaches the head view only through
								// UpdateView, which also receives the sex, profession and level
								// passed to setUserHead.
								UpdateView(avatarUrl, sex, profession, level);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		
		// The request is built on a new thread so that setUserHead returns at once to updateView.
		new Thread(loadingTask).start();
	}

	final void UpdateView(final String avatarUrl, final String sex, final String profession, final int level) {
		// Wrapped in post like the other view updates here, since it is reached from the HTTP
		// callback started on the worker thread.
		post(new Runnable() {
			
			@Override
			public void run() {
				// Maps "男" to 1 and "女" to 0; any other value, including an empty one, gives -1.
				int sexCode = -1;
				if (sex.equals("男"))
					sexCode = 1;
				else if (sex.equals("女"))
					sexCode = 0;
				LDUserInfo ldUserInfo = getLdUserInfo();
				if (ldUserInfo != null) {
					// The profession is shown only when professionState is 1; otherwise the
					// literal "noProfession" is passed on.
					String professionName = (ldUserInfo.getProfessionState() == 1) ? profession : "noProfession";
					UserInfoItem userInfo = ItemFactory.createVip(sexCode, avatarUrl, professionName, level);
					// Stores the same sex code, avatar URL and level in MessageManager before the
					// head view changes, so mailbox sessions get the current identity.
					MessageManager.getInstance().storeSession(
							ldUserInfo.getUserId(),
							ldUserInfo.getUserName(), sexCode, avatarUrl, level,
							ldUserInfo.getVipLevel(), ldUserInfo.getProfessionState() == 1);
					headView.setUserInfo(userInfo);
				}
			}
		});
	}

	/**
	 * 绑定手机号码
	 */
	final void gotoBindPhone() {
		post(new Runnable() {
			
			@Override
			public void run() {
				// Hides the loading view and turns the main view's clickability back off, undoing
				// what startBindMobile set up.
				getLoadingView().setVisibility(View.GONE);
				getMainView().setClickable(false);

				// 标记为未绑定
				UserInfoBuilder b = LDUserInfo.edit();
				// The saved builder marks the account as unbound before the bind screen opens.
				b.age = UN_BIND;
				b.save();
				ActMobileBind.show(getActivity());
			}
		});
	}

	/**
	 * 改变绑定的手机号码
	 */
	final void gotoChangeBind(final String phoneNum) {
		post(new Runnable() {
			
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				getMainView().setClickable(false);
				// Reached when the server already returns a mobile number; that number is handed
				// to the modify screen.
				ActMobileBindModify.show(getActivity(), phoneNum);
			}
		});
	}

	final void showErrorMsg(final String msg) {
		post(new Runnable() {
			
			@Override
			public void run() {
				// Every failure path of startBindMobile ends here, so the loading view is hidden
				// along with the toast.
				getLoadingView().setVisibility(View.GONE);
				ToastUtil.show(getActivity(), msg);
			}
		});

	}

	private void goToSystemMailbox(Activity act) {
		ActMailboxSessionList.show(act, ActMailboxSessionList.MAIL_SYSTEM);
	}

	private void goToUserMailbox(Activity act) {
		ActMailboxSessionList.show(act, ActMailboxSessionList.MAIL_USER);
	}

	private void gotoDownloadWallPaper(Activity act) {
		String uid = "";
		ActLocalWallPaper.show(getActivity(), uid);
	}

	private void gotoDownloadDiyWallPaper(Activity act) {
		Intent intent = new Intent(act, ActLocalDiyWallPaper.class);
		// isMySource true opens the screen on the user's own resources; goToDownloadDiyLocker
		// passes the same extra.
		intent.putExtra("isMySource", true);
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.in_right, R.anim.out_left);
	}

	private void startBindMobile() {
		// Shows the loading view and makes the main view clickable before any check; each exit
		// below hides the loading view again.
		getLoadingView().setVisibility(View.VISIBLE);
		getMainView().setClickable(true);
		// A missing network stops here, before any request is sent.
		if (!DeviceInfo.getInstance().isNetworkConnected()) {
			getLoadingView().setVisibility(View.GONE);
			showErrorMsg("网络异常,请检查");
			return;
		}
		LDUserInfo userInfo = LDUserInfo.getInstance();
		if (userInfo == null) {
			getLoadingView().setVisibility(View.GONE);
			showErrorMsg("网络异常,请检查");
			return;
		}

		// Sent only after the network and user checks pass. The reply decides between the bind and
		// change-bind screens.
		MobileQueryRequest.create(userInfo).build(new HttpCallback() {
			
			@Override
			public void onFail() {
				showErrorMsg("网络异常,请检查");
			}
			
			@Override
			public void onCallback(String str) {
				String json = ResponseParser.decode(str);
				try {
					// A non-empty mobile opens the change screen, and a null or empty one opens
					// the bind screen. For example, "13800000000" leads to gotoChangeBind and ""
					// leads to gotoBindPhone.
					String mobile = MobileQueryRequest.parseMobile(json);
					if (mobile != null && mobile.length() > 0)
						gotoChangeBind(mobile);
					else if (mobile == null || mobile.length() == 0
							|| mobile.equals(""))
						gotoBindPhone();
					else {
						showErrorMsg("网络异常,请检查");
					}
				} catch (Exception e) {
					showErrorMsg("网络异常,请检查");
				}
			}
		});
	}

	private void goToDownloadDiyLocker(Activity act) {
		Intent i = new Intent(act, ActLocalUnlocker.class);
		i.putExtra("isMySource", true);
		act.startActivity(i);
		act.overridePendingTransition(R.anim.in_right, R.anim.out_left);
	}

	private void registMailboxListener() {
		// The null check keeps repeated onStart calls from adding a second listener; the field is
		// nulled again on teardown.
		if (_mailboxListener == null) {
			_mailboxListener = new NewMessageListener() {
				
				@Override
				public void onReceiveNewMessage(List list) {
					updateUnreadMsgCount();
				}
			};
			MessageNotifier.getInstance(getActivity()).addListener(
					_mailboxListener);
		}
	}

	/**
	 * Called up to three times per teardown (onDestroyView, onDestroy, onDetach), so every step
	 * must tolerate being repeated: the receiver is marked unregistered and the mailbox listener
	 * is nulled after removal,
	 * and the other removals are repeated as they stand.
	 */
	private void unregistAllListener() {
		FragmentActivity activity = getActivity();
		if (activity != null && receiverRegistered) {
			activity.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		ProfileNotifier.getInstance().removeListener(this);// 注销头像更改监听
		UserCounter.getInstance().listeners.remove(this);
		ProfileCache.getInstance().listener = null;
		if (_mailboxListener != null) {
			MessageNotifier.getInstance(MyApplication.instance).removeListener(
					_mailboxListener);
			_mailboxListener = null;
		}
	}

	final void updateUnreadMsgCount() {
		post(new Runnable() {

			@Override
			public void run() {
				// Uses getView(), so it must run while the fragment still has a view.
				TextView msgCountTV = (TextView) getView().findViewById(R.id.user_mailbox_msgcount_tv);
				if (!getLdUserInfo().isLoggedIn()) {
					msgCountTV.setVisibility(View.GONE);
				} else {
					// Counts are capped at 99 and shown without a plus sign. For example, 150
					// shows "99", while 0 or a negative count hides the badge.
					int msgCount = MessageManager.getInstance().getCount();
					if (msgCount > 99)
						msgCount = 99;

					if (msgCount <= 0)
						msgCountTV.setVisibility(View.GONE);
					else {
						msgCountTV.setText("" + msgCount);
						msgCountTV.setVisibility(View.VISIBLE);
					}
				}
				// Same rule for the system mailbox badge, using the unread count instead of the
				// total.
				TextView unreadMsgCountTV = (TextView) getView().findViewById(R.id.sys_mailbox_msgcount_tv);
				if (!getLdUserInfo().isLoggedIn()) {
					unreadMsgCountTV.setVisibility(View.GONE);
				} else {
					int unreadMsgCount = MessageManager.getInstance().getUnreadCount();
					if (unreadMsgCount > 99)
						unreadMsgCount = 99;

					if (unreadMsgCount <= 0)
						unreadMsgCountTV.setVisibility(View.GONE);
					else {
						unreadMsgCountTV.setText("" + unreadMsgCount);
						unreadMsgCountTV.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	final void StartAlphaAnim(View view) {
		// Fades between full and 30% opacity every 500 ms, reversing forever, which gives a blink.
		// It stops only when clearAnimation is called, as updateView and onResume do.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
		alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
		view.startAnimation(alphaAnimation);
	}

	final void switchRatingBar(int level) {
		// Levels 1 to 11 give (level−1)×0.5 stars, for example level 4 gives 1.5. Levels 12 and 13
		// also give 5.0. Any other level, such as 0 or 14, leaves the rating as it was.
		switch (level) {
		case 1:
			ratingBar.setRating(0.0f);
			break;
		case 2:
			ratingBar.setRating(0.5f);
			break;
		case 3:
			ratingBar.setRating(1.0f);
			break;
		case 4:
			ratingBar.setRating(1.5f);
			break;
		case 5:
			ratingBar.setRating(2.0f);
			break;
		case 6:
			ratingBar.setRating(2.5f);
			break;
		case 7:
			ratingBar.setRating(3.0f);
			break;
		case 8:
			ratingBar.setRating(3.5f);
			break;
		case 9:
			ratingBar.setRating(4.0f);
			break;
		case 10:
			ratingBar.setRating(4.5f);
			break;
		case 11:
			ratingBar.setRating(5.0f);
			break;
		case 12:
			ratingBar.setRating(5.0f);
			break;
		case 13:
			ratingBar.setRating(5.0f);
			break;
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		unregistAllListener();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		unregistAllListener();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		unregistAllListener();
	}

	/**
	 * Null until registMailboxListener runs, and null again after unregistAllListener.
	 */
	private NewMessageListener _mailboxListener = null;

	@Override
	public final void onStart() {
		super.onStart();
		// The mailbox badge refresh and listener registration happen only when an account is
		// logged in at start.
		if (getLdUserInfo() == null || !getLdUserInfo().isLoggedIn())
			return;
		updateUnreadMsgCount();
		registMailboxListener();
	}

	@Override
	public final void onClick(View v) {
		// Views are matched by identity against the fields set in initView. The logout, back and
		// blocker branches skip the isLogin check.
		if (v == myWallPaper) {
			// 下载动态壁纸
			if (isLogin())
				gotoDownloadWallPaper(getActivity());
		} else if (v == myDiyWallPaper) {
			// 下载自定义壁纸
			if (isLogin())
				gotoDownloadDiyWallPaper(getActivity());
		} else if (v == myDiyLocker) {
			// 本地锁屏
			if (isLogin())
				goToDownloadDiyLocker(getActivity());
		} else if (v == perfectInfoTxt) {
			// 完善资料
			if (isLogin())
				ActMyInformation.show(getActivity(), false);
		} else if (v == myComment) {
			if (isLogin()) {
				Intent intent = new Intent(myComment.getContext(),
						ActMyComment.class);
				intent.putExtra("userid", getLdUserInfo().getUserId());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_right,
						R.anim.out_left);
			}

		} else if (v == myAvater) {
			// 点击头像
			if (isLogin()) {
				startActivity(new Intent(myComment.getContext(),
						ActMyInformation.class));
				if(getActivity()!=null){
					getActivity().overridePendingTransition(R.anim.in_right,
							R.anim.out_left);
				}
				
			}
		} else if (v == _storeBtn) {
			// 选择图标进入商店
			if (isLogin()) {
				ActPayMain.start(getActivity());
			}
		} else if (v == logout) {
			// Logout only rewrites these builder fields and saves them; the views are then blanked
			// by updateViewWhenLogout.
			UserInfoBuilder info = LDUserInfo.edit();
			info.uuid2 = "";
			info.job = "";
			info.levelName = "未知";
			info.withBlocker(0);
			info.save();
			headView.setSex(null);
			// Drops the shared UserCounter instance, so counts are not carried over from the
			// logged-out account.
			UserCounter.INSTANCE = null;
			final Intent intent = new Intent();
			// setPackage limits the logout broadcast to receivers inside this app.
			intent.setPackage(getActivity().getPackageName());
			intent.setAction("co.jaldera.showshow.userLogoutSuccess");
			getActivity().sendBroadcast(intent);
			updateViewWhenLogout();
			
			
		} else if (v == myPost) {
			// 点击帖子的按钮
			if (isLogin()) {
				// The page URL comes from UrlBuilder's default and is passed to ActMyPost under
				// "_url".
				String me = UrlBuilder.DEFAULT.getMyTopicsUrl();
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActMyPost.class);
				intent.putExtra("_url", me);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_right,
						R.anim.out_left);
			}
		} else if (v == backBtn) {
			// 返回键
			goBack(true);
		} else if (v == userMailboxItem) {
			if (isLogin())
				goToUserMailbox(getActivity());
		} else if (v == systemMailboxItem) {
			if (isLogin())
				goToSystemMailbox(getActivity());
		} else if (v == bindMobileGroup) {
			if (isLogin())
				startBindMobile();
		} else if (v == showpiaoBtn) {
			if (isLogin())
				ActExchangeReward.show(getActivity());
		} else if (v == coinView) {
			if(isLogin()){
				LDUserInfo userInfo = getLdUserInfo();
				if (userInfo == null)
					// 未登录的
					return;
				String userId = userInfo.getUserId();
				String session = userInfo.getSessionId();
				// The coin dialog gets the user id and session id, while the charm dialog below
				// gets only the user id.
				UserStatsDialog dialog = new UserStatsDialog(getActivity(), "coin_type", userId, session);
				dialog.show();
			}
		} else if (v == charmView) {
			if(isLogin()){
				LDUserInfo userInfo = getLdUserInfo();
				if (userInfo == null)
					return;
				String userId = userInfo.getUserId();
				UserStatsDialog dialog = new UserStatsDialog(getActivity(), "charm_type", userId, null);
				dialog.show();
			}
		} else if (v == blockerImg) {
			// Opens CloseDialog directly, with no login check.
			CloseDialog closedialog = new CloseDialog(getActivity());
			closedialog.show();
		}

	}

	public final void updateViewWhenLogout() { // 退出登录后更新界面
		// Runs first so that both mailbox badges hide once isLoggedIn reports false.
		updateUnreadMsgCount();
		myUserName.setText("登录帐号");
		myUserName.setTextColor(getResources().getColor(R.color.user_default_name));
		logout.setVisibility(View.GONE);
		myJobName.setVisibility(View.GONE);
		idlayout.setVisibility(View.GONE);
		ratingBar.setVisibility(View.GONE);
		coinTxt.setVisibility(View.GONE);
		charmTxt.setVisibility(View.GONE);
		levelTxt.setVisibility(View.GONE);
		showPiaoTxt.setVisibility(View.GONE);
		perfectInfoTxt.setVisibility(View.GONE);
		myDiyWallPaperContent.setVisibility(View.GONE);
		myWallPaperContent.setVisibility(View.GONE);
		myCommentContent.setVisibility(View.GONE);
		myPostContent.setVisibility(View.GONE);
		myUnlockerContent.setVisibility(View.GONE);
		bindMobileGroup.setVisibility(View.GONE);
		bindFlag.setVisibility(View.GONE);
		updateIcon.setVisibility(View.GONE);
		addressTxt.setVisibility(View.GONE);
		signLayout.setVisibility(View.GONE);
		aboutAgeLayout.setVisibility(View.GONE);
		blockerImg.setVisibility(View.GONE);
		// Resets the avatar to the default image and rank colour, as initView does for a
		// logged-out start.
		headView.getHeadImageView().setImageResource(R.drawable.img_user_head_nult);
		headView.setRankColor(R.color.user_head_rankcolor_nult);
	}

	public final void updateView() {
		post(new Runnable() {

			@Override
			public void run() {
				// Reads everything from the LDUserInfo singleton and writes it into the views in
				// one posted pass. It returns without change only when that instance is null.
				LDUserInfo ldUserInfo = LDUserInfo.getInstance();
				if (ldUserInfo == null)
					return;
				
				int coinCount, charmCount, level, showPiaoCount;
				String userName, sexName, levelName, profession;

				// Shows the profile views first; the age row and update icon may be hidden again
				// further down depending on the data.
				updateIcon.setVisibility(View.VISIBLE);
				addressTxt.setVisibility(View.VISIBLE);
				signLayout.setVisibility(View.VISIBLE);
				divideView.setVisibility(View.VISIBLE);
				aboutAgeLayout.setVisibility(View.VISIBLE);
				perfectInfoTxt.setVisibility(View.VISIBLE);
				updateInfoLayout.setVisibility(View.VISIBLE);
				
				profession = ldUserInfo.getProfession();
				sexName = ldUserInfo.getSex();
				level = ldUserInfo.getLevel();
				levelName = ldUserInfo.getLevelName();
				coinCount = ldUserInfo.getCoinCount();
				charmCount = ldUserInfo.getCharmCount();
				showPiaoCount = ldUserInfo.getShowPiaoCount();// 获取秀点值
				
				userName = ldUserInfo.getUserName();
				myUserName.setText(userName);
				myUserName.setTextColor(LevelColorResolver.getLevelColor(level,getResources()));
				
				myJobName.setVisibility(View.VISIBLE);
				// A null level name, the text "null" or an empty string all show "未知".
				if (levelName != null && !levelName.equals("null")&& levelName.length() != 0) {
					myJobName.setText(levelName);
				} else{
					myJobName.setText("未知");
				}
				
				coinTxt.setVisibility(View.VISIBLE);
				coinTxt.setText(""+ coinCount);
				charmTxt.setVisibility(View.VISIBLE);
				charmTxt.setText(""+ charmCount);
				levelTxt.setVisibility(View.VISIBLE);
				levelTxt.setText(""+ level);
				showPiaoTxt.setVisibility(View.VISIBLE);
				showPiaoTxt.setText("" + showPiaoCount);
				ratingBar.setVisibility(View.VISIBLE);
				switchRatingBar(level);
				myId.setText(ldUserInfo.getUserId());
				logout.setVisibility(View.VISIBLE);
				idlayout.setVisibility(View.VISIBLE);

				// Triggers the count fetches; their results arrive later through getMyCommetCount
				// and getMyResourceCount.
				if (ldUserInfo.isLoggedIn()) {
					UserCounter.getInstance().fetchDownloadCount();
					UserCounter.getInstance().fetchCommentCount();
				}

				// Offline or logged-out sessions get the default head image; otherwise setUserHead
				// starts the avatar request.
				if (!DeviceInfo.getInstance().isNetworkConnected()	|| !ldUserInfo.isLoggedIn()) {
					headView.getHeadImageView().setImageResource(R.drawable.img_user_head_nult);
				} else {
					setUserHead(sexName, profession, level);
				}
				
				// userzone中的手机绑定列表显示
				bindMobileGroup.setVisibility(View.VISIBLE);
				bindFlag.setVisibility(View.VISIBLE);
				// A bound number hides the flag and stops its blink; an unbound one shows it
				// blinking. onResume repeats this same rule.
				if (isBindPhone(ldUserInfo)) {
					bindFlag.setVisibility(View.GONE);
					bindFlag.clearAnimation();
					bindTxt.setText(R.string.userzone_mobilebind_textviewfalse);
				} else {
					bindFlag.setVisibility(View.VISIBLE);
					StartAlphaAnim(bindFlag);
					bindTxt.setText(R.string.userzone_mobilebind_textviewtrue);
				}

				//性别UI的展示
				if (ldUserInfo.getSex().equalsIgnoreCase("女")){
					oldLayout.setBackgroundResource(R.drawable.user_female_out_icon_bg);
					sexImg.setImageResource(R.drawable.user_female_icon);
				}else if (ldUserInfo.getSex().equalsIgnoreCase("男")){
					oldLayout.setBackgroundResource(R.drawable.user_male_out_icon_bg);
					sexImg.setImageResource(R.drawable.user_male_icon);
				}else {
					oldLayout.setBackgroundResource(R.drawable.sex_unknown__backgroud);
					sexImg.setImageResource(R.drawable.unknow_sex_icon_small);
				}
				
				String valid = ldUserInfo.getBirthday();
				// The age row stays visible only when the birthday is non-empty and not "null",
				// and neither age nor constellation is "-2"; in all other cases the row is hidden.
				if (valid != null&& valid.length() != 0&&!valid.equalsIgnoreCase("null")) {
					if(!ldUserInfo.getAge().equals("-2")
							&&!ldUserInfo.getConstellation().equals("-2")){
						oldTxt.setText(ldUserInfo.getAge());// 岁数
						constellationTxt.setText(ldUserInfo.getConstellation());// 星座
					}else{
						aboutAgeLayout.setVisibility(View.GONE);
					}
					
				}else {
					aboutAgeLayout.setVisibility(View.GONE);
				}

				// 用户签名
				valid = ldUserInfo.getSignature();
				if (valid != null && valid.length() != 0) {
					signTxt.setText(ldUserInfo.getSignature());
				} else {
					signTxt.setText(getString(R.string.string_user_defult_signature));
				}

				// 用户的所在地区
				String address = ldUserInfo.getAddress();
				// The stored address goes through CityLocator's findCityName before it is shown.
				addressTxt.setText(CityLocator.getInstance(getActivity())
						.findCityName(address));

				// 完善资料未完成
				if (isFullInfo()) {
					perfectInfoTxt.setText("修改资料");
					updateIcon.clearAnimation();
					updateIcon.setVisibility(View.GONE);
				} else {
					perfectInfoTxt.setText("完善资料");
					updateIcon.setVisibility(View.VISIBLE);
					StartAlphaAnim(updateIcon);
				}

				// The blocker tip appears only when the blocker state is 1.
				if (ldUserInfo.getBlockerState() == 1) {
					blockerImg.setVisibility(View.VISIBLE);
				} else {
					blockerImg.setVisibility(View.GONE);
				}
			}
		});

	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Reapplies the phone-bind flag each time the fragment resumes, so a bind made on another
		// screen shows up on return.
		if (getLdUserInfo() == null)
			return;
		if (!getLdUserInfo().isLoggedIn())
			bindFlag.setVisibility(View.GONE);
		else if (isBindPhone(getLdUserInfo())) {
			bindFlag.setVisibility(View.GONE);
			bindFlag.clearAnimation();
			bindTxt.setText(R.string.userzone_mobilebind_textviewfalse);
		} else {
			bindFlag.setVisibility(View.VISIBLE);
			StartAlphaAnim(bindFlag);
			bindTxt.setText(R.string.userzone_mobilebind_textviewtrue);
		}
	}

	/**
	 * 初始化控件并设置监听
	 */
	private void initView(View v) {
		idlayout = v.findViewById(R.id.myuuidid_layout);
		perfectInfoTxt = (TextView) v.findViewById(R.id.updateinfo_tv);
		perfectInfoTxt.setOnClickListener(this);
		
		myWallPaper = v.findViewById(R.id.wallpaper_myself);
		myWallPaper.setOnClickListener(this);
		
		myComment = v.findViewById(R.id.news_myself);
		myComment.setOnClickListener(this);
		myPost = v.findViewById(R.id.post_myself);
		myPost.setOnClickListener(this);
		// _storeBtn has the id btn_store itself, and View.findViewById matches the view's own id
		// first, so the cast below targets the same view.
		_storeBtn = v.findViewById(R.id.btn_store);
		_storeBtn.setVisibility(View.VISIBLE);
		_storeBtn.setOnClickListener(this);
		((ImageView)_storeBtn.findViewById(R.id.btn_store)).setImageResource(R.drawable.userzone_shangdian);
		
		ratingBar = (RatingBar) v.findViewById(R.id.user_ratingbar);
		coinTxt = (TextView) v.findViewById(R.id.coinTxt);
		charmTxt = (TextView) v.findViewById(R.id.charm_id);
		levelTxt = (TextView) v.findViewById(R.id.grade_desc_id);
		showPiaoTxt = (TextView) v.findViewById(R.id.showpiao_id);
		coinView = v.findViewById(R.id.coin_layout);
		coinView.setOnClickListener(this);
		charmView = v.findViewById(R.id.charm_layout);
		charmView.setOnClickListener(this);
		
		backBtn = v.findViewById(R.id.topbar_btn_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		((TextView)v.findViewById(R.id.title)).setText("空间");
		
		//邮箱
		userMailboxItem = v.findViewById(R.id.mailbox_items);
		userMailboxItem.setOnClickListener(this);
		systemMailboxItem = v.findViewById(R.id.system_items);
		systemMailboxItem.setOnClickListener(this);
		
		myDiyWallPaper = v.findViewById(R.id.diywallpaper_myself);
		myDiyWallPaper.setOnClickListener(this);
		
		myDiyLocker = v.findViewById(R.id.hole_myself);
		myDiyLocker.setOnClickListener(this);
		
		myAvater = (LinearLayout) v.findViewById(R.id.user_avater);
		// Puts the code-built head view into the avatar container, which also handles the avatar
		// click.
		myAvater.addView(headView);
		myAvater.setOnClickListener(this);
		
		myUserName = (TextView) v.findViewById(R.id.username_name);
		myCommentContent = (TextView) v.findViewById(R.id.news_content_id);
		
		myPostContent = (TextView) v.findViewById(R.id.post_content_id);
		myWallPaperContent = (TextView) v.findViewById(R.id.wallpaper_content_id);
		myDiyWallPaperContent = (TextView) v.findViewById(R.id.diywallpaper_content_id);
		
		myJobName = (TextView) v.findViewById(R.id.job_name);
		myUnlockerContent =  (TextView) v.findViewById(R.id.myhole_content_id);
		myId = (TextView) v.findViewById(R.id.myuuidid);
		logout = v.findViewById(R.id.logout);
		logout.setOnClickListener(this);
		bindMobileGroup = v.findViewById(R.id.mobile_bind_btn);
		bindMobileGroup.setOnClickListener(this);
		bindTxt = (TextView) v.findViewById(R.id.userzone_mobilebind_text);
		bindFlag = (TextView) v.findViewById(R.id.mobilebind_flag);
		oldLayout=  v.findViewById(R.id.sex_age_layout);
		oldTxt = (TextView) v.findViewById(R.id.sex_age_text);
		sexImg = (ImageView) v.findViewById(R.id.sex_image);
		constellationTxt = (TextView) v.findViewById(R.id.mycharm_constellation);
		addressTxt = (TextView) v.findViewById(R.id.mycharm_address);
		signTxt = (TextView) v.findViewById(R.id.mycharm_signature);
		updateIcon = (TextView) v.findViewById(R.id.update_icon);
		signLayout = v.findViewById(R.id.interval_city_and_sign_area);
		aboutAgeLayout =v.findViewById(R.id.interval_layout);
		updateInfoLayout = v.findViewById(R.id.updateinfo_layout);
		divideView = v.findViewById(R.id.divide_profession);
		
		showpiaoBtn = v.findViewById(R.id.exchange_btn);
		showpiaoBtn.setOnClickListener(this);
		blockerImg = v.findViewById(R.id.user_blocker_tips);
		blockerImg.setOnClickListener(this);

		// Sets the first state: logged-out users get account-only views hidden and the default
		// head, while logged-in users get AppSession set up and a full updateView.
		LDUserInfo ldUserInfo = LDUserInfo.getInstance();
		if (ldUserInfo != null) {
			if (!ldUserInfo.isLoggedIn()) {
				logout.setVisibility(View.GONE);
				idlayout.setVisibility(View.GONE);
				ratingBar.setVisibility(View.GONE);
				bindMobileGroup.setVisibility(View.GONE);
				bindFlag.setVisibility(View.GONE);
			}
			if (ldUserInfo.isLoggedIn()) {
				AppSession.getInstance().init(getActivity());
				updateView();
			} else {
				headView.getHeadImageView().setImageResource(R.drawable.img_user_head_nult);
			}
		}
	}

	@Override
	public final void getMyCommetCount(final int commentCount, final int postCount,
			int diywallpaperCount, final int unlockerCount) {
		post(new Runnable() {
			
			@Override
			public void run() {
				// Skips the update when the fragment has no activity. Each count above 0 is shown,
				// capped as "99+". For example, 100 shows "99+", and 0 hides the label.
				if (getActivity() != null) {
					if (commentCount > 0) {
						myCommentContent.setVisibility(View.VISIBLE);						
						if (commentCount > 99){
							myCommentContent.setText("99+");
						}
						else{
							myCommentContent.setText(commentCount + "");
						}
					} else{
							myCommentContent.setVisibility(View.GONE);
					}
					if (postCount > 0) {
						myPostContent.setVisibility(View.VISIBLE);
							if (postCount > 99){
								myPostContent.setText("99+");
							}else{
								myPostContent.setText(postCount + "");
							}	
					} else{
						myPostContent.setVisibility(View.GONE);
					}
					if(unlockerCount > 0){
						myUnlockerContent.setVisibility(View.VISIBLE);
						if(unlockerCount>99){
							myUnlockerContent.setText("99+");
						}else{
							myUnlockerContent.setText(unlockerCount+"");
						}
					}else{
						myUnlockerContent.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public final void getMyResourceCount(final int wallpaperCount, final int diywallpaperCount) {
		post(new Runnable() {
			
			@Override
			public void run() {
				// Uses isAdded as the guard; it follows the same display rule, so for example 250
				// wallpapers shows "99+".
				if (!isAdded())
					return;
				if (diywallpaperCount > 0) {
					myDiyWallPaperContent.setVisibility(View.VISIBLE);
					if (diywallpaperCount > 99)
						myDiyWallPaperContent.setText("99+");
					else {
						myDiyWallPaperContent.setText(diywallpaperCount + "");
					}
				} else {
					myDiyWallPaperContent.setVisibility(View.GONE);
				}

				if (wallpaperCount > 0) {
					myWallPaperContent.setVisibility(View.VISIBLE);
					if (wallpaperCount > 99)
						myWallPaperContent.setText("99+");
					else {
						myWallPaperContent.setText(wallpaperCount + "");
					}
				} else {
					myWallPaperContent.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public final void OnUpdateHeadView() {
		post(new Runnable() {
			
			@Override
			public void run() {
				// Redraws the head image after a profile push; no new avatar request is sent.
				headView.refreshHeadImage();
			}
		});
	}

	@Override
	public final void OnUpdateOther(String age, String constellation, String gender) {
		
	}

	@Override
	public final void OnUpdateBirthday(String birthday) {
	}

	public final void OnUpdateAge(String age) {
	}

	public final void OnUpdateConstellation(String craftName) {
	}

	@Override
	public final void OnUpdateAddress(final String address, String addressName) {
		post(new Runnable() {
			
			@Override
			public void run() {
				// Shows the address as passed in, without the CityLocator lookup that updateView
				// applies.
				addressTxt.setText(address);
			}
		});
	}

	@Override
	public final void OnUpdateSign(final String signature) {
		post(new Runnable() {
			
			@Override
			public void run() {
				// Sets the signature text as given. Unlike updateView, it puts no default text in
				// place of an empty signature.
				signTxt.setText(signature);
			}
		});
	}

	@Override
	public final void OnUpdateSecret() {
	}
}
