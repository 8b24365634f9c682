/*
 * Shows a user's profile screen, either the signed-in user's own or someone else's. onCreate reads
 * the user id from the intent and builds a DetailLoader with this activity as its
 * UserInfoListener. The loader reports back through startFetchDate, successFetchDate and
 * onFinishFetchUserInfo, which copy the loader's public fields into the views. Taps go through
 * onClick, which opens other screens once login and non-zero count checks pass. Blacklist add and
 * remove run as tasks that update observer.selected and the checkbox icon, and the mailbox
 * listener is registered only when the profile is the signed-in user's own.
 */
package co.jaldera.showshow.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.TwoButtonDialog;
import co.jaldera.showshow.dialog3.CloseDialog;
import co.jaldera.showshow.fetch.DetailLoader;
import co.jaldera.showshow.fetch.UserInfoListener;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.social.AddBlackListListener;
import co.jaldera.showshow.social.AddBlackListTask;
import co.jaldera.showshow.social.RemoveBlackListDelegate;
import co.jaldera.showshow.social.RemoveBlackListTask;
import co.jaldera.showshow.ui.ActLocalDiyWallPaper;
import co.jaldera.showshow.ui.ActLocalUnlocker;
import co.jaldera.showshow.ui.ActLocalWallPaper;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.comment.ActMyComment;
import co.jaldera.showshow.ui.mailbox.ActMailboxDetail;
import co.jaldera.showshow.ui.mailbox.ActMailboxSessionList;
import co.jaldera.showshow.ui.web.ActTaPost;
import co.jaldera.showshow.util.attach.UrlBuilder;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.NewMessageListener;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ButtonClickListener;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.view.UserStatsDialog;

/**
 * The activity handles the clicks of its own views and is the loader's listener, so every profile
 * value shown comes from whichever DetailLoader is currently held in observer.
 */
public class ActUserInfo extends BaseActivity implements View.OnClickListener , UserInfoListener{
	
	/**
	 * Intent extra key for the profiled user's id, stored as a string; show writes it, and
	 * onCreate, onNewIntent and getUserIdFromIntent read it.
	 */
	public static final String EXTRA_ID = "userid";

	/**
	 * Loader for the profile on screen, replaced in onCreate, onNewIntent and onResume. Its counts
	 * are decimal strings, status is used as the level, and selected holds the blacklist state.
	 */
	DetailLoader observer;

	HeadView headView;
	TextView taUserName;
	TextView taUserId;
	private View taWallPaper;
	private View taDiyWallPaper;
	private View taDiyUnlocker;
	private View taComment;
	private View taPost;
	private View charmView;
	
	TextView taWallPaperContent;	
	TextView taDiyWallPaperContent;
	TextView taDiyUnlockerContent;	
	TextView taCommentContent;
	TextView taPostContent;	
	TextView levelNameTxt;
	TextView levelTxt;
	TextView charmTxt;
	private RatingBar ratingBar;
	ImageView blockerImg;
	/**
	 * Compared case-insensitively with the current user's id to tell the user's own profile from
	 * another's, so it must be non-null when initView and onClick use it.
	 */
	private String userid;
	/**
	 * Assigned in onCreate and toggled by the blacklist task callbacks.
	 */
	public View loadingView;
	TextView titleTxt;

	View aboutAgeLayout;
	View ageLayout;
	TextView ageTxt;
	TextView constellationTxt;
	
	ImageView sexImg;
	TextView signTxt;
	TextView addressTxt;
	View divideView;
	private View _userMailboxItem;
	private View _systemMailboxItem;
	
	private View _backBtn;
	/**
	 * Non-null only after registMailboxListener has run; the same instance is kept so
	 * unregistMailboxListener can remove it.
	 */
	private NewMessageListener _mailboxListener;
	/**
	 * Created along with the activity, so it is bound to the main thread's looper;
	 * updateUnreadMsgCount posts through it.
	 */
	private final Handler handler = new Handler();
	private View iconBlackList;
	/**
	 * Reads the current intent, which onNewIntent replaces through setIntent, so this always gives
	 * the most recently requested profile.
	 */
	private String getUserIdFromIntent(){
		Intent intent = getIntent();
		return intent.getStringExtra(EXTRA_ID);
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an activity start this screen.
	 */
	public static void show(Context context,String userid){
		Intent intent = new Intent();
        intent.setClass(context, ActUserInfo.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ID, userid);
        context.startActivity(intent);
	}
	/**
	 * Used by the back button and the back key, so both exits get the slide-out animation and drop
	 * the mailbox listener.
	 */
	private void goBack() {
		this.finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		unregistMailboxListener();
	}
	/**
	 * Binds views and click listeners. It runs from onCreate and again from onNewIntent, so each
	 * step must be repeatable. It reads userid, which therefore has to be set first.
	 */
	private void initView() {
		aboutAgeLayout = findViewById(R.id.layout_age_profile);
		ageLayout = findViewById(R.id.layout_age);
		ageTxt = (TextView)findViewById(R.id.txt_age);
		constellationTxt = (TextView)findViewById(R.id.txt_star);
		addressTxt = (TextView)findViewById(R.id.txt_address);
		
		signTxt = (TextView)findViewById(R.id.txt_sign);
		sexImg = (ImageView)findViewById(R.id.img_sex);
		divideView = findViewById(R.id.divide_view);
		
		iconBlackList = findViewById(R.id.icon_blacklist);
		iconBlackList.setOnClickListener(this);
		titleTxt = (TextView)findViewById(R.id.txt_action_title); 
		// Placeholder title until onFinishFetchUserInfo replaces it with the user's name.
		titleTxt.setText("正在努力加载...");
		_backBtn = findViewById(R.id.btn_back);
		_backBtn.setVisibility(View.VISIBLE);
		_backBtn.setOnClickListener(this);
		
		taComment = findViewById(R.id.layout_comment);
		taComment.setOnClickListener(this);
		_userMailboxItem = findViewById(R.id.layout_user_mailbox);
		_userMailboxItem.setOnClickListener(this);
		_systemMailboxItem = findViewById(R.id.layout_setting_mailbox);
		_systemMailboxItem.setOnClickListener(this);
		
		// This view, bound to layout_diy_wallpaper, is gated on giftCount in onClick and opens
		// ActLocalWallPaper.
		taWallPaper = findViewById(R.id.layout_diy_wallpaper);
		taWallPaper.setOnClickListener(this);
		
		// This view, bound to layout_wallpaper, is gated on fansCount in onClick and opens
		// ActLocalDiyWallPaper.
		taDiyWallPaper = findViewById(R.id.layout_wallpaper);
		taDiyWallPaper.setOnClickListener(this);
		
		taDiyUnlocker = findViewById(R.id.layout_diy_unlocker);
		taDiyUnlocker.setOnClickListener(this);
		
		taPost = findViewById(R.id.layout_post);
		taPost.setOnClickListener(this);
		
		ratingBar = (RatingBar)findViewById(R.id.rating);
		charmTxt = (TextView)findViewById(R.id.ta_charm);
		levelNameTxt = (TextView)findViewById(R.id.ta_level_name);
		levelTxt = (TextView)findViewById(R.id.ta_level);
		LinearLayout container = (LinearLayout)findViewById(R.id.ta_head_container);
		// When initView runs a second time, the earlier HeadView is still in the container;
		// removing it keeps a single head view.
		if (headView != null) {
			container.removeView(headView);
		}
		headView = new HeadView(this);
		// The 52 dp value is converted to pixels for the screen density and used for both width
		// and height, which keeps the head image square.
		int headImgSize = DensityUtil.dpToPx(this, 52);
		headView.setHeadImageLayout(headImgSize, headImgSize);
		container.addView(headView);
		container.setOnClickListener(this);
		taUserName = (TextView)findViewById(R.id.user_name);
		taUserId = (TextView)findViewById(R.id.ta_id);
		findViewById(R.id.ta_head_container).setOnClickListener(this);
		taCommentContent = (TextView)findViewById(R.id.comment_content);
		
		taPostContent = (TextView)findViewById(R.id.post_content);
		
		taWallPaperContent = (TextView)findViewById(R.id.wallpaper_content);
		
		taDiyWallPaperContent = (TextView)findViewById(R.id.diy_wallpaper_content);
		
		taDiyUnlockerContent = (TextView)findViewById(R.id.diy_unlocker_content);
		charmView = findViewById(R.id.layout_charm);
		charmView.setOnClickListener(this);
		
		blockerImg = (ImageView) findViewById(R.id.img_blocker);
		blockerImg.setOnClickListener(this);
		
		// Sets the starting checkbox icon from the loader's blacklist flag; onFinishFetchUserInfo
		// and the blacklist callbacks set it again later.
		if(observer != null) {
			if(observer.selected){
				ImageView icon = (ImageView) findViewById(R.id.icon_check_blacklist);
				icon.setImageResource(R.drawable.img_btn_setting_checked);
			}else {
				ImageView icon = (ImageView) findViewById(R.id.icon_check_blacklist);
				icon.setImageResource(R.drawable.img_btn_setting_unchecked);
			}
		}
		
		// On the user's own profile, the system mailbox row shows, the blacklist icon hides, and
		// unread updates are tracked. On another user's profile it is the reverse. With no current
		// user, neither branch runs and the layout defaults stay.
		LDUserInfo user = LDUserInfo.getCurrent();
		if(null != user){
			if(userid.equalsIgnoreCase(user.getUserId())){
				updateUnreadMsgCount();
				registMailboxListener();
				findViewById(R.id.layout_setting_mailbox).setVisibility(View.VISIBLE);
				iconBlackList.setVisibility(View.GONE);
				
			}else{
				ImageView mailView = (ImageView)findViewById(R.id.ic_detail_mailbox);
				mailView.setImageResource(R.drawable.ic_user_mailbox);
				findViewById(R.id.layout_setting_mailbox).setVisibility(View.GONE);
				iconBlackList.setVisibility(View.VISIBLE);
				
			}
		}
	}
	/**
	 * Returns false when there is no current user at all.
	 */
	private boolean isLogin(){
		LDUserInfo user = LDUserInfo.getCurrent();
		return user != null?user.isLoggedIn():false;
	}
	/**
	 * Looks up the view before posting, so only the visibility change runs inside the Runnable;
	 * onStopRemoveState mirrors this with GONE.
	 */
	private void onStartRemoveState() {
		final View loadingView = findViewById(R.id.loadingview);
		post(new Runnable() {
			public void run() {
				loadingView.setVisibility(View.VISIBLE);
			}
		});
	}
	private void onStopRemoveState() {
		final View loadingView = findViewById(R.id.loadingview);
		post(new Runnable() {
			public void run() {
				loadingView.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * The null check stops a second registration when initView runs again from onNewIntent.
	 */
	private void registMailboxListener() {
		if (_mailboxListener == null) {
			_mailboxListener = new NewMessageListener() {
				
				@Override
				public void onReceiveNewMessage(List sessions) {
					updateUnreadMsgCount();
				}
			};
			MessageNotifier.getInstance(this).addListener(_mailboxListener);
		}
	}
	/**
	 * Maps level to half-star steps. Levels 1 to 11 give (level − 1) / 2 stars, so level 4 gives
	 * 1.5. Levels 12 and 13 stay at 5.0, and any other value leaves the rating as it was.
	 */
	final void switchRatingBar(int level){
		switch (level) {
		case 1:
			ratingBar.setRating(0F);
			break;
		case 2:
			ratingBar.setRating(0.5F);
			break;
		case 3:
			ratingBar.setRating(1.0F);
			break;
		case 4:
			ratingBar.setRating(1.5F);
			break;
		case 5:
			ratingBar.setRating(2.0F);
			break;
		case 6:
			ratingBar.setRating(2.5F);
			break;
		case 7:
			ratingBar.setRating(3.0F);
			break;
		case 8:
			ratingBar.setRating(3.5F);
			break;
		case 9:
			ratingBar.setRating(4.0F);
			break;
		case 10:
			ratingBar.setRating(4.5F);
			break;
		case 11:
			ratingBar.setRating(5.0F);
			break;
		case 12:
			ratingBar.setRating(5.0F);
			break;
		case 13:
			ratingBar.setRating(5.0F);
			break;
		default:
			break;
		}
	}
	/**
	 * The field is left set after removal, so a later registMailboxListener call sees it as
	 * non-null and does not add it again.
	 */
	private void unregistMailboxListener() {
		if (_mailboxListener != null) {
			MessageNotifier.getInstance(this).removeListener(_mailboxListener);
		}
	}
	/**
	 * Posts through handler. When a current user exists, both unread counters are hidden; no count
	 * text is set here.
	 */
	final void updateUnreadMsgCount() {
		handler.post(new Runnable() {
			public void run() {
				if (null != LDUserInfo.getCurrent()) {
					((TextView)findViewById(R.id.user_mail_counter)).setVisibility(View.GONE);
					((TextView)findViewById(R.id.sytem_mail_counter)).setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Parses the profile id as an int, so a non-numeric id throws NumberFormatException before the
	 * task is built. Every callback posts its view change. Only completion code 1 sets
	 * observer.selected and checks the icon, and code 0 shows a retry toast.
	 */
	public void doWorkAddBlackList(){
		int uid = Integer.parseInt(getUserIdFromIntent());
		new AddBlackListTask(uid).setListener(new AddBlackListListener() {
			
			@Override
			public void onStartAddBlackList() {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.VISIBLE);
					}
				});
				
			}
			
			@Override
			public void onNoNet() {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
				
			}
			
			@Override
			public void onNoLogin() {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
				
			}
			
			@Override
			public void onFailAddBlackList(String message) {
				post(new Runnable() {
						
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
					
			}
			
			@Override
			public void onCompleteAddBlackList(final int code) {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
						// Any code other than 1 or 0 only hides the loading view.
						if(code == 1){
							observer.selected = true;
							ImageView icon = (ImageView) findViewById(R.id.icon_check_blacklist);
							icon.setImageResource(R.drawable.img_btn_setting_checked);
							Toast.makeText(ActUserInfo.this, "已成功将此用户加入黑名单", Toast.LENGTH_LONG).show();
						}else if (code == 0){
							Toast.makeText(ActUserInfo.this, "操作失败,请重试", Toast.LENGTH_LONG).show();	
						}
							
					}
				});
				
			}
		}).execute();
	}
	/**
	 * Mirror of doWorkAddBlackList: completion code 1 clears observer.selected and unchecks the
	 * icon, and the no-network, no-login and failure callbacks only hide the loading view.
	 */
	public void doWorkRemoveBlackList(){
		int uid = Integer.parseInt(getUserIdFromIntent());
		new RemoveBlackListTask(uid).setListener(new RemoveBlackListDelegate() {
			
			@Override
			public void onStartRemoveBlackList() {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.VISIBLE);
					}
				});
				
			}
			
			@Override
			public void onNoNet() {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
				
			}
			
			@Override
			public void onNoLogin() {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
				
			}
			
			@Override
			public void onFailRemoveBlackList(String message) {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
					}
				});
				
			}
			
			@Override
			public void onCompleteRemoveBlackList(final int code) {
				post(new Runnable() {
					
					@Override
					public void run() {
						loadingView.setVisibility(View.GONE);
						if(code == 1){
							observer.selected = false;
							ImageView icon = (ImageView) findViewById(R.id.icon_check_blacklist);
							icon.setImageResource(R.drawable.img_btn_setting_unchecked);
							Toast.makeText(ActUserInfo.this, "已成功将此用户从黑名单移除", Toast.LENGTH_LONG).show();							
						}else if (code == 0){
							Toast.makeText(ActUserInfo.this, "操作失败,请重试", Toast.LENGTH_LONG).show();	
						}
							
							
					}
				});
				
			}
		}).execute();
	}
	/**
	 * Replaces the loader's listener with EMPTY, so this activity is no longer the listener it
	 * reports to once finishing starts.
	 */
	@Override
	public void finish() {
		super.finish();
		if (observer != null) {
			observer.listener = EMPTY;
		}
	}
	/**
	 * Dispatches by comparing view identity. Most list rows open their screen only when the
	 * matching count string from observer is not exactly "0".
	 */
	@Override
	public void onClick(View aview) {
		if(aview == _backBtn){
			goBack();
		}else if(aview == taComment){
			
			// The comments row is gated on coinCount and passes the loader's title as the user
			// name.
			String coinNum = observer.coinCount;
			if(!coinNum.equals("0")) {
				Intent intent = new Intent(this, ActMyComment.class);
				intent.putExtra("userid", userid);
				intent.putExtra("username", observer.title);
				startActivity(intent);
			}
		}else if(aview == taPost){
			// With no current user nothing happens. A logged-out user is sent to login selection.
			// A logged-in user opens the topics page built from loadKey, but only when vipCount is
			// not "0".
			LDUserInfo user = LDUserInfo.getCurrent();
			if(user != null) {
				if (user.isLoggedIn()) {
					String postNum = observer.vipCount;
					if(!postNum.equals("0")) {
						String url = UrlBuilder.DEFAULT.getUserTopicsUrl(observer.loadKey);
						Intent intent = new Intent();
						intent.setClass(this, ActTaPost.class);
						intent.putExtra("_url",url);
						intent.putExtra("_username", observer.title);
						intent.putExtra("userid", userid);
						startActivity(intent);
						overridePendingTransition(R.anim.activty_in_alpha, R.anim.activty_out_alpha);
					}
				}else {
					startActivity(new Intent(this, ActLoginPlatformSelection.class));
					overridePendingTransition(R.anim.activty_in_alpha, R.anim.activty_out_alpha);	
				}
			}
			
		}else if(aview == _userMailboxItem){
			// The own profile opens the session list. Another user's profile opens a direct
			// conversation with that user, named by the loader's title.
			LDUserInfo user = LDUserInfo.getCurrent();
			if(user == null || !user.isLoggedIn()) {
				ActLoginPlatformSelection.show(this, false);
				return;
			}else{
				if(user.isLoggedIn()){
					if(userid.equalsIgnoreCase(user.getUserId())){
						Intent intent = new Intent();
						intent.setClass(this, ActMailboxSessionList.class);
						startActivity(intent);
						overridePendingTransition(R.anim.activty_in_alpha, R.anim.activty_out_alpha);
					}else{
						String username = observer.title;
						ActMailboxDetail.show(this,userid,username);
					}
					
				}
			}
			
		}else if(aview == _systemMailboxItem){
			LDUserInfo user = LDUserInfo.getCurrent();
			if(user == null || !user.isLoggedIn()) {
				ActLoginPlatformSelection.show(this, false);
				return;
			}
			ActMailboxSessionList.show(this, ActMailboxSessionList.MAIL_SYSTEM);
		}else if(aview == taWallPaper){
			String wallpaperNum = observer.giftCount;
			if(!wallpaperNum.equals("0")) {
				gotoWallPaper();
			}
		}else if(aview == taDiyWallPaper){
			String diyWallpaperNum = observer.fansCount;
			if(!diyWallpaperNum.equals("0")) {
				gotoDiyWallPaper();
			}
		}else if(aview == taDiyUnlocker){
			// Unlike the two wallpaper rows, this passes observer.loadKey as the user id instead
			// of userid.
			String diyUnlockerNum = observer.followCount;
			if (!diyUnlockerNum.equals("0")) {
				gotoDiyUnlocker(observer.loadKey,observer.title);
			}
		}else if(aview == charmView){
			// The stats dialog is keyed by loadKey with the "charm_type" kind.
			new UserStatsDialog(this, "charm_type", observer.loadKey, null).show();
		}else if(aview == blockerImg){
			CloseDialog mDialog = new CloseDialog(this);
			mDialog.show();
		}else if(aview == iconBlackList){
			if(isLogin()){
				if(observer != null){
					if(observer.selected){ 
						final TwoButtonDialog dialog = new TwoButtonDialog(this);
						dialog.setMessage("您将把对方移出您的黑名单");
						dialog.setLeftButtonText("取消");
						dialog.setRightButtonText("确定");
						dialog.setListener(new ButtonClickListener() {
							
							@Override
							public void onButtonRight() {
								doWorkRemoveBlackList();
								dialog.dismiss();
							}
							
							@Override
							public void onButtonLeft() {
								dialog.dismiss();
							}
						});
						dialog.show();
					
					}else{
						final TwoButtonDialog dialog = new TwoButtonDialog(this);
						dialog.setMessage("您将把对方加入您的黑名单\n加入黑名单无法接受该用户消息");
						dialog.setLeftButtonText("取消");
						dialog.setRightButtonText("确定");
						dialog.setListener(new ButtonClickListener() {
							
							@Override
							public void onButtonRight() {
								doWorkAddBlackList();
								dialog.dismiss();
							}
							
							@Override
							public void onButtonLeft() {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
						
					
				}else{
					ActLoginPlatformSelection.show(this, false);
				}
			}else{
				ActLoginPlatformSelection.show(this, false);
			}
		}
	}
	/**
	 * Opened with isMySource and isFin both true; gotoWallPaper passes the same extras but targets
	 * ActLocalWallPaper.
	 */
	private void gotoDiyWallPaper() {
		Intent intent = new Intent(this, ActLocalDiyWallPaper.class);
		intent.putExtra("isMySource", true);
		intent.putExtra("userid", userid);
		intent.putExtra("isFin", true);
		intent.putExtra("username", observer.title);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	private void gotoWallPaper() {
		Intent intent = new Intent(this, ActLocalWallPaper.class);
		intent.putExtra("isMySource", true);
		intent.putExtra("userid", userid);
		intent.putExtra("isFin", true);
		intent.putExtra("username", observer.title);
		startActivity(intent);
		overridePendingTransition(0, 0);
		
	}
	/**
	 * Passes isMySource false and takes its user id from the caller, which here is the loader's
	 * loadKey.
	 */
	private void gotoDiyUnlocker(String uid,String username) {
		Intent intent = new Intent(this, ActLocalUnlocker.class);
		intent.putExtra("isMySource", false);
		intent.putExtra("userid", uid);
		intent.putExtra("username", username);
		startActivity(intent);
		overridePendingTransition(R.anim.activty_in_alpha, R.anim.activty_out_alpha);
		
	}
	/**
	 * setContentView must come before any findViewById. userid and observer are set before
	 * initView because initView reads both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ta_user);
		Intent intent = getIntent();
		userid = intent.getStringExtra(EXTRA_ID);
		observer = new DetailLoader(userid, this);
		loadingView = findViewById(R.id.loadingview);
		initView();
	}
	/**
	 * Drops the mailbox listener and detaches the loader the same way finish does, which covers
	 * destruction that does not go through finish.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregistMailboxListener();
		if (observer != null) {
			observer.listener = EMPTY;
		}
	}
	
	/**
	 * For each of the five counts: parse, cap at 999, hide the badge when the value is 0 or less,
	 * show "99+" above 99, otherwise show the number. For example "150" shows "99+", "42" shows
	 * "42", and "0" hides the badge. A non-numeric string throws NumberFormatException.
	 */
	@Override
	public void onFinishFetchUserInfo() {
		post(new Runnable() {
			@Override
			public void run() {
				
				// followCount feeds the unlocker badge; the blocks below take fansCount,
				// giftCount, coinCount and vipCount in the same way.
				int count = Integer.parseInt(observer.followCount);
				
				if (count > 999) { 
					count = 999;
				}
				
				if (count > 0) {
					taDiyUnlockerContent.setVisibility(View.VISIBLE);
					if (count > 99) {
						taDiyUnlockerContent.setText("99+");
					}else {
						taDiyUnlockerContent.setText(count+"");
					}
					
				}else {
					taDiyUnlockerContent.setVisibility(View.GONE);
				}
				
				
				count = Integer.parseInt(observer.fansCount);
				
				if (count > 999) { 
					count = 999;
				}
				
				if (count > 0) {
					taDiyWallPaperContent.setVisibility(View.VISIBLE);
					if (count > 99) {
						taDiyWallPaperContent.setText("99+");
					}else {
						taDiyWallPaperContent.setText(count+"");
					}
				}else {
					taDiyWallPaperContent.setVisibility(View.GONE);
				}
				
				count = Integer.parseInt(observer.giftCount);
				
				if (count > 999) { 
					count = 999;
				}
				if (count > 0) {
					taWallPaperContent.setVisibility(View.VISIBLE);
					if (count > 99) {
						taWallPaperContent.setText("99+");
					}else {
						taWallPaperContent.setText(count+"");
					}
				}else {
					taWallPaperContent.setVisibility(View.GONE);
				}
				
				count = Integer.parseInt(observer.coinCount);
				
				if (count > 999) { 
					count = 999;
				}
				if (count > 0) {
					taCommentContent.setVisibility(View.VISIBLE);
					if (count > 99) {
						taCommentContent.setText("99+");
					}else {
						taCommentContent.setText(count+"");
					}
					
				}else {
					taCommentContent.setVisibility(View.GONE);
				}
				
				
				count = Integer.parseInt(observer.vipCount);
				
				if (count > 999) { 
					count = 999;
				}
				if (count > 0) {
					taPostContent.setVisibility(View.VISIBLE);
					if (count > 99) {
						taPostContent.setText("99+");
					}else {
						taPostContent.setText(count+"");
					}
				}else {
					taPostContent.setVisibility(View.GONE);
				}
				
				// An empty author value falls back to a fixed placeholder label.
				String level = observer.author;
				if(TextUtils.isEmpty(level)){
					levelNameTxt.setText("未知");
				}else {
					levelNameTxt.setText(level);
				}
				
				levelTxt.setText(observer.status+"");
				charmTxt.setText(observer.count+"");
				taUserName.setText(observer.title);
				// The name colour and the rating both follow observer.status.
				taUserName.setTextColor(LevelColorResolver.getLevelColor(observer.status, getResources()));
				taUserId.setText(observer.loadKey);
				titleTxt.setText(observer.title+"的空间");
				switchRatingBar(observer.status);
				
				// The age block shows only when phone is non-empty and not the literal text
				// "null". ageTxt then gets observer.address and constellationTxt gets
				// observer.province.
				String age = observer.phone;
				if(age == null || age.length() == 0 || age.equalsIgnoreCase("null")){
					aboutAgeLayout.setVisibility(View.GONE);
				}else{
					aboutAgeLayout.setVisibility(View.VISIBLE);
					divideView.setVisibility(View.VISIBLE);
					String ageNum = observer.address;
					String star = observer.province;
					ageTxt.setText(ageNum);
					constellationTxt.setText(star);
					// Type 0 picks the male background and icon, 1 the female ones, and any other
					// value the unknown-sex ones.
					if(observer.type == 0){
						ageLayout.setBackgroundResource(R.drawable.layout_male_bg);
						sexImg.setImageResource(R.drawable.ic_detail_male);
					}else if(observer.type == 1){
						ageLayout.setBackgroundResource(R.drawable.layout_female_bg);
						sexImg.setImageResource(R.drawable.ic_detail_female);
					}else{
						ageLayout.setBackgroundResource(R.drawable.layout_unknown_bg);
						sexImg.setImageResource(R.drawable.ic_detail_unknown_sex);
					}
				}
				
				// An empty or null cover falls back to the text_no_sign string.
				String cover = observer.cover;
				if(cover == null || cover.length() == 0){
					signTxt.setText(getString(R.string.text_no_sign));
				}else{
					signTxt.setText(cover);
				}
				
				String city = observer.city;
				if(city == null || city.length() == 0){
					addressTxt.setVisibility(View.GONE);
				}else {
					addressTxt.setVisibility(View.VISIBLE);
					addressTxt.setText(city);
				}

				String prefession;
				// Only width 1 uses description as the profession; any other value passes the
				// literal "noProfession" to ItemFactory.
				if(observer.width == 1) {
					prefession = observer.description;
				}else {
					prefession = "noProfession";
				}
				UserInfoItem userItem = ItemFactory.createNormal(observer.type, observer.nickname, prefession, observer.status);
				headView.setUserInfo(userItem);
				
				// Re-syncs the blacklist checkbox with the freshly fetched flag.
				ImageView blackListIcon = (ImageView) findViewById(R.id.icon_check_blacklist);
				if(observer.selected){
					blackListIcon.setImageResource(R.drawable.img_btn_setting_checked);
				}else {
					blackListIcon.setImageResource(R.drawable.img_btn_setting_unchecked);
				}
				
				if(observer.height == 1){ // 是否是屏蔽账号
					blockerImg.setVisibility(View.VISIBLE);
				}else {
					blockerImg.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
	/**
	 * Sends the back key through goBack so it gets the same animation and listener removal as the
	 * back button; returning true consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Reuses this activity for another user. setIntent makes getUserIdFromIntent see the new id,
	 * and initView rebinds the views for it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		userid = getIntent().getStringExtra(ActUserInfo.EXTRA_ID);
		observer = new DetailLoader(userid, this);
		initView();
	}
	/**
	 * Builds a fresh loader on every resume after detaching the old one, so the profile is loaded
	 * again on return. On first start this replaces the loader made in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(userid!=null){
			if (observer != null) {
				observer.listener = EMPTY;
			}
			observer = new DetailLoader(userid, this);
		}
	}
	/**
	 * Hides the main layout behind the loading view while fetching; successFetchDate reverses
	 * this. The views are looked up before posting and captured as finals.
	 */
	@Override
	public void startFetchDate() {
		final View loading = findViewById(R.id.loadingview);
		final View mainLayout = findViewById(R.id.other_layout);
		post(new Runnable() {
			
			@Override
			public void run() {
				loading.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.GONE);
				
			}
		});
		
	}
	@Override
	public void successFetchDate() {
		final View loading = findViewById(R.id.loadingview);
		final View mainLayout = findViewById(R.id.other_layout);
		post(new Runnable() {
			
			@Override
			public void run() {
				loading.setVisibility(View.GONE);
				mainLayout.setVisibility(View.VISIBLE);
				
			}
		});
		
	}
}
