/*
 * Profile screen for the user id passed as the "userid" extra. onCreate and onNewIntent read that
 * id, make a UserDataLoader with this activity passed in, and bind the views in initViews;
 * onResume cancels and replaces the loader, so data is fetched again each time the screen returns.
 * The overridden callbacks onDataUpdated, showBannerPopup and showMessagePopup post RefreshTask,
 * BannerTask and ShowMessageTask instead of touching views directly. onClick reads the loaded
 * fields of userData and the login state to pick the next screen. On the logged-in user's own
 * profile, a mailbox listener is registered and then removed on exit or destroy.
 */
package co.jaldera.showshow.userSystem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.seltavex.framework.network.NetworkStatus;
import cn.seltavex.framework.request.BaseRequest;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.comment.ActMyComment;
import co.jaldera.showshow.diyunlocker.ActLocalDiyUnlocker;
import co.jaldera.showshow.diywallpaper.ActLocalDiyWallPaper;
import co.jaldera.showshow.item.backpack.ActPack;
import co.jaldera.showshow.mailbox.detail.ActMailboxDetail;
import co.jaldera.showshow.mailbox.detail.ActSystemInfoShow;
import co.jaldera.showshow.mailbox.show.ActMailboxShow;
import co.jaldera.showshow.mailbox.share.MailboxListener;
import co.jaldera.showshow.mailbox.share.MailboxManager2;
import co.jaldera.showshow.menus.dialog.MenuDialog;
import co.jaldera.showshow.request.NetworkRequest;
import co.jaldera.showshow.userSystem.loader.UserDataListener;
import co.jaldera.showshow.userSystem.loader.UserDataLoader;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.utilTools.DensityUtil;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.view.CharmDialog;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.wallpaper.download.DownloadListener;
import co.jaldera.showshow.wallpaper.local.ActLocalWallPaper;
import co.jaldera.showshow.web.block.post.ActTaPost;
import co.jaldera.showshow.web.block.url.BlockTypeMapper;

/**
 * 用户信息界面
 */
public class ActUserInfo extends BaseActivity implements UserDataListener, View.OnClickListener
        , DownloadListener {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context, which Android requires when
     * starting an activity from outside one.
     */
    public static void start(Context context, String userid) {
        Intent intent = new Intent();
        intent.setClass(context, ActUserInfo.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * 设置重复背景
     *
     * @param Background
     */
    private static void setRepeatBackground(View Background) {
        //重复背景
        Drawable bgDrawable = Background.getBackground();
        // Only bitmap backgrounds can tile; a null or other kind of drawable is left alone.
        if (bgDrawable != null && bgDrawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) bgDrawable;
            // mutate() gives this view its own drawable state, so the repeat tile mode does not
            // spread to other views sharing the same bitmap resource.
            bd.mutate();//修改属性
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

    }

    /**
     * Posts FollowEndTask with the root layout, the counterpart of the FollowStartTask posted when
     * a follow request begins.
     */
    static void onFollowEnd(ActUserInfo info) {
        View rootView = info.findViewById(R.id.activity_user_info_root_rl);
        info.post(new FollowEndTask(info, rootView));
    }

    /**
     * 根据等级设置星级
     */
    static void setStarLevel(ActUserInfo info, int level) {
        // Each level above 1 adds half a star: level 1 gives 0.0, level 6 gives (6-1)×0.5 = 2.5,
        // level 11 reaches 5.0, and 12 and 13 stay at 5.0. Any other value, such as 0 or 14,
        // leaves the bar's current rating unchanged.
        switch (level) {
            case 1:
                info.ratingBar.setRating(0.0F);
                break;
            case 2:
                info.ratingBar.setRating(0.5F);
                break;
            case 3:
                info.ratingBar.setRating(1.0F);
                break;
            case 4:
                info.ratingBar.setRating(1.5F);
                break;
            case 5:
                info.ratingBar.setRating(2.0F);
                break;
            case 6:
                info.ratingBar.setRating(2.5F);
                break;
            case 7:
                info.ratingBar.setRating(3.0F);
                break;
            case 8:
                info.ratingBar.setRating(3.5F);
                break;
            case 9:
                info.ratingBar.setRating(4.0F);
                break;
            case 10:
                info.ratingBar.setRating(4.5F);
                break;
            case 11:
                info.ratingBar.setRating(5.0F);
                break;
            case 12:
                info.ratingBar.setRating(5.0F);
                break;
            case 13:
                info.ratingBar.setRating(5.0F);
                break;
            default:
                break;
        }
    }

    TextView fansView;// 粉丝
    TextView wallpaperCountView;
    TextView diyWallpaperCountView;
    TextView commentCountView;// 评论
    TextView unlockerCountView;// 解锁
    TextView charmView;// 魅力值
    TextView giftCountView;// 礼物值
    HeadView headView;// 头像
    TextView nicknameView;// 昵称
    TextView accountIdView;// ID
    View statsContainer;
    TextView loadingView;// 加载
    TextView usernameView;// 用户名
    View headerView;// 头像那一块
    ImageView backgroundImage;// 背景图
    TextView regionView;
    TextView birthdayView;//生日
    TextView signatureView;// 签名
    RatingBar ratingBar;
    TextView scoreView;
    TextView levelText;
    ImageView levelIcon;
    /*------------ 按钮部分 -----------*/
    ImageView menuButton; // 菜单按钮
    private View diyWallpaperButton; // diy壁纸
    private View unlockerButton; // 解锁屏
    private View backButton;
    private View commentButton; // 评论
    private View taPostButton; // 他的帖子
    private View mailboxButton; // 邮箱
    private View systemInfoButton; // 系统信息
    private View wallpaperButton; // 壁纸
    private View charmButton; // 魅力值
    private View packButton; // 背包
    private View followButton; //关注他

    /**
     * Set only when initViews registers it for the user's own profile; exit and destroy check it
     * before removing it from MailboxManager2.
     */
    private MailboxListener ml; //消息
    /**
     * Read from the "userid" extra; initViews calls equalsIgnoreCase on it whenever someone is
     * logged in.
     */
    private String userid;
    private final Handler handler = new Handler();
    /**
     * 用户信息加载器
     */
    UserDataLoader userData;

    /**
     * 重新加载数据
     */
    void refreshData() {
        // Goes through the Handler created with this activity, so RefreshTask runs as a later
        // message, not inside the caller.
        handler.post(new RefreshTask(this));
    }

    /**
     * Used for the no-network message when following; it goes through post like the popup
     * callbacks.
     */
    private void showMessage(String msg) {
        post(new MessageTask(this, msg));
    }

    @SuppressWarnings({"deprecation"})
    private void initViews() {
        //初始化并绑定视图
        bannerView = findViewById(R.id.activity_user_info_banner_rl);//banner背景
        headerView = findViewById(R.id.activity_user_info_header_rl);//头部
        usernameView = (TextView) findViewById(R.id.activity_user_info_username_tv);//用户名
        regionView = (TextView) findViewById(R.id.activity_user_info_region);
        birthdayView = (TextView) findViewById(R.id.activity_user_info_birthday);
        signatureView = (TextView) findViewById(R.id.activity_user_info_signature_textview);
        backgroundImage = (ImageView) findViewById(R.id.user_info_profile_background);
        statsContainer = findViewById(R.id.activity_user_info_stats_ll); //统计

        //pack按钮
        packButton = findViewById(R.id.grid_pack_item);
        packButton.setOnClickListener(this);
        //关注按钮
        followButton = findViewById(R.id.grid_follow_item);
        followButton.setOnClickListener(this);
        //加载中textview
        loadingView = (TextView) findViewById(R.id.base_title_content_tv);
        loadingView.setText("正在努力加载...");

        //返回按钮
        backButton = findViewById(R.id.base_title_back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // [评论]
        commentButton = findViewById(R.id.user_info_comment_btn);
        commentButton.setOnClickListener(this);
        // [邮箱]
        mailboxButton = findViewById(R.id.activity_user_info_user_info_mailbox_btn);
        mailboxButton.setOnClickListener(this);
        // [系统消息]
        systemInfoButton = findViewById(R.id.activity_user_info_system_info_btn);
        systemInfoButton.setOnClickListener(this);
        // [壁纸]
        wallpaperButton = findViewById(R.id.activity_user_info_user_wallpaper_btn);
        wallpaperButton.setOnClickListener(this);
        // [diy壁纸]
        diyWallpaperButton = findViewById(R.id.activity_user_info_user_diy_wallpaper_btn);
        diyWallpaperButton.setOnClickListener(this);

        // [diy解锁屏]
        unlockerButton = findViewById(R.id.activity_user_info_user_diy_unlocker_btn);
        unlockerButton.setOnClickListener(this);
        // [他的帖子]
        taPostButton = findViewById(R.id.activity_user_info_user_info_post_btn);
        taPostButton.setOnClickListener(this);
        // [Star]
        ratingBar = (RatingBar) findViewById(R.id.grid_star_rating);
        scoreView = (TextView) findViewById(R.id.grid_star_score);
        charmView = (TextView) findViewById(R.id.grid_charm_rating);
        giftCountView = (TextView) findViewById(R.id.grid_gift_item);


        // [用户头像]
        LinearLayout _headWrap = (LinearLayout) findViewById(R.id.activity_user_info_user_head_ll);
        // initViews runs again from onNewIntent, so the earlier avatar is removed before a new one
        // is added to the wrapper.
        if (headView != null) {
            _headWrap.removeView(headView);
        }
        headView = new HeadView(this);
        // 52 dp converted to pixels for the current screen density, used for both width and
        // height.
        int _headSize = DensityUtil.dip2px(this, 52.0F);
        headView.setHeadSize(_headSize, _headSize);
        _headWrap.addView(headView);
        _headWrap.setOnClickListener(this);
        // [用户昵称]
        nicknameView = (TextView) findViewById(R.id.activity_user_info_nickname_tv);
        // [用户ID]
        accountIdView = (TextView) findViewById(R.id.activity_user_info_account_id_tv);
        // [头像点击]
        ((LinearLayout) findViewById(R.id.activity_user_info_user_head_ll)).setOnClickListener(this);

        // [粉丝]
        fansView = (TextView) findViewById(R.id.user_info_fans);
        diyWallpaperCountView = (TextView) findViewById(R.id.user_info_diy_wallpaper);
        wallpaperCountView = (TextView) findViewById(R.id.user_info_wallpaper);
        commentCountView = (TextView) findViewById(R.id.grid_user_info_comment);
        unlockerCountView = (TextView) findViewById(R.id.user_info_unlocker);
        // [魅力值]
        charmButton = findViewById(R.id.user_info_charm);
        charmButton.setOnClickListener(this);

        setRepeatBackground(findViewById(R.id.user_info_diy_unlocker_ll));
        setRepeatBackground(findViewById(R.id.user_info_wallpaper_ll));
        levelIcon = (ImageView) findViewById(R.id.level_icon);
        levelText = (TextView) findViewById(R.id.level_text);
        //菜单按钮
        menuButton = (ImageView) findViewById(R.id.activity_user_info_menu_iv);
        menuButton.setOnClickListener(this);
        //如果登录了且查看的是自己，刷新数据并监听邮箱，否则更换图标
        LDUserInfo user = LDUserInfo.getCurrent();
        // With nobody logged in, neither branch runs: no refresh, no mailbox listener, and the
        // system-info button and second menu icon keep their layout state.
        if (user != null) {
            // This id match ignores case, while the pack button compares ids exactly.
            if (userid.equalsIgnoreCase(user.getUserId())) {
                refreshData();
                //邮箱接收数据时通知界面
                if (ml == null) {
                    ml = new ShareListener(this);
                    MailboxManager2 mm2 = MailboxManager2.getInstance(this);
                    mm2.addListener(ml);
                }
                findViewById(R.id.activity_user_info_system_info_btn).setVisibility(View.VISIBLE);//显示系统消息按钮
            } else {
                ImageView menuButton2 = (ImageView) findViewById(R.id.activity_user_info_menu_iv2);
                menuButton2.setImageResource(R.drawable.alluserinfo_22);
            }
        }
    }

    /**
     * 退出当前界面
     */
    private void exitWithAnimation() {
        // finish() comes first, so the overridden finish also cancels the loader; the slide-left
        // animation must be set right after finish to take effect.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        if (ml != null) {
            MailboxManager2 mm = MailboxManager2.getInstance(this);
            mm.removeListener(ml);
        }
    }

    /**
     * 更新UI
     */
    @Override
    public final void onDataUpdated() {
        // Posts RefreshTask through the activity's post, while refreshData goes through the
        // handler field.
        post(new RefreshTask(this));
    }

    @Override
    public final void showBannerPopup() {
        // Both views are looked up when the callback fires and handed to BannerTask.
        final View attachView = findViewById(R.id.activity_user_info_root_rl);
        final View anchorView = findViewById(R.id.activity_user_info_popup_anchor);
        post(new BannerTask(this, attachView, anchorView));
    }

    @Override
    public final void showMessagePopup() {
        final View contentView = findViewById(R.id.activity_user_info_root_rl);
        final View anchorView = findViewById(R.id.activity_user_info_popup_anchor);
        post(new ShowMessageTask(this, contentView, anchorView));
    }

    /**
     * banner背景
     */
    View bannerView;

    @Override
    public void finish() {
        super.finish();
        // Cancelling here stops the loader whenever the screen finishes, whether from the title
        // back button, the back key or another caller.
        if (userData != null) {
            userData.cancel();
        }
    }

    // 按键事件
    public void onClick(View v) {
        if (v == backButton) {
            exitWithAnimation();
        }
        //评论
        else if (v == commentButton) {
            // Counts are strings from the loader, and the comment list opens only when the count
            // is not exactly "0"; a zero count makes the tap do nothing.
            if (!userData.commentCount.equals("0")) {
                Intent towardCommentIntent = new Intent(this, ActMyComment.class);
                towardCommentIntent.putExtra("userid", userid);
                towardCommentIntent.putExtra("username", userData.username);
                startActivity(towardCommentIntent);
            }
        }
        //他的 发帖
        else if (v == taPostButton) {
            // With no current user object nothing happens. A logged-out user is sent to login. A
            // logged-in user gets the post list only when postCount is not "0".
            LDUserInfo adminUserInfo = LDUserInfo.getCurrent();
            if (null != adminUserInfo) {
                if (adminUserInfo.isLoggedIn()) {
                    if (!userData.postCount.equals("0")) {
                        // The URL is built from the loaded userId, not the intent's userid.
                        String userBlock = BlockTypeMapper.encoder.getUserPostUrl(userData.userId);
                        Intent intent = new Intent();
                        intent.setClass(ActUserInfo.this, ActTaPost.class);
                        intent.putExtra("_url", userBlock);
                        intent.putExtra("_username", userData.username);
                        intent.putExtra("userid", userid);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    }
                } else {
                    startActivity(new Intent(ActUserInfo.this, ActUserSystemLogin.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                }
            }
        }
        //查看邮箱按钮
        else if (v == mailboxButton) {
            // Login is required. Past this check, the user's own id (case-insensitive) opens the
            // mailbox list, and any other id opens ActMailboxDetail for that user with the loaded
            // name.
            LDUserInfo user = LDUserInfo.getCurrent();
            if (user == null || !user.isLoggedIn()) {
                ActUserSystemLogin.launch(this);
                return;
            }
            if (user.isLoggedIn()) {
                if (userid.equalsIgnoreCase(user.getUserId())) {
                    Intent intent = new Intent();
                    intent.setClass(ActUserInfo.this, ActMailboxShow.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                } else {
                    String username = userData.username;
                    ActMailboxDetail.start(this, userid, username);
                }
            }
        } else if (v == systemInfoButton) {
            LDUserInfo user = LDUserInfo.getCurrent();
            if (user == null || !user.isLoggedIn()) {
                ActUserSystemLogin.launch(this);
                return;
            }
            ActSystemInfoShow.start(this);
        }
        //壁纸按钮
        else if (v == wallpaperButton) {
            // Like the DIY wallpaper button, this passes isMySource and isFin as true plus the
            // viewed user's id and name, and turns off the transition animation.
            if (!userData.wallpaperCount.equals("0")) {
                Intent intent = new Intent(this, ActLocalWallPaper.class);
                intent.putExtra("isMySource", true);
                intent.putExtra("userid", userid);
                intent.putExtra("isFin", true);
                intent.putExtra("username", userData.username);
                ActUserInfo.this.startActivity(intent);
                ActUserInfo.this.overridePendingTransition(0, 0);    //不使用切换动画
            }
        }
        //diy壁纸按钮
        else if (v == diyWallpaperButton) {
            if (!userData.diyWallpaperCount.equals("0")) {
                Intent intent = new Intent(this, ActLocalDiyWallPaper.class);
                intent.putExtra("isMySource", true);
                intent.putExtra("userid", userid);
                intent.putExtra("isFin", true);
                intent.putExtra("username", userData.username);
                ActUserInfo.this.startActivity(intent);
                ActUserInfo.this.overridePendingTransition(0, 0);
            }
        }
        //diy解锁屏
        else if (v == unlockerButton) {
            if (!userData.unlockerCount.equals("0")) {
                // This local shadows the field with the loaded userId; unlike the wallpaper
                // buttons, it passes isMySource false and slides in.
                String userid = userData.userId;
                String username = userData.username;
                Intent intent = new Intent(this, ActLocalDiyUnlocker.class);
                intent.putExtra("isMySource", false);
                intent.putExtra("userid", userid);
                intent.putExtra("username", username);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
        //pack按钮点击
        else if (v == packButton) {
            LDUserInfo user = LDUserInfo.getCurrent();
            if (user != null && user.isLoggedIn()) {
                // An exact, case-sensitive comparison with the loaded userId chooses "me" or
                // "other"; for "other", userData is stored on MyApplication.instance before
                // ActPack starts.
                if (user.getUserId().equals(userData.userId)) {
                    // 跳转到自己的背包
                    String who = "me";
                    ActPack.start(this, who);
                } else {
                    // 跳转到“他”的背包
                    String who = "other";
                    MyApplication.instance.setOtherUserData(userData);
                    ActPack.start(this, who);
                }
            } else {
                ActUserSystemLogin.launch(this);
            }
        }
        //关注按钮
        else if (v == followButton) {
            LDUserInfo user = LDUserInfo.getCurrent();
            if (user != null && user.isLoggedIn()) {
                // Only followState 1 starts a follow, and other values make the tap do nothing.
                // The loaded data is stored on the application, FollowStartTask is posted with the
                // root view, and the request is sent only when the network is available; otherwise
                // a message is shown.
                int t = userData.followState;
                if (t == 1) {
                    MyApplication.instance.setOtherUserData(userData);
                    String followUserId = userData.userId;
                    View rootView = findViewById(R.id.activity_user_info_root_rl);
                    post(new FollowStartTask(this, rootView));
                    //发送关注请求
                    if (NetworkStatus.getInstance(this).isAvailable()) {
                        (this == null ? new BaseRequest() : new NetworkRequest(this, followUserId)).execute(new FollowRequestListener(this));
                    } else {
                        showMessage("网络异常");
                    }
                }
            } else {
                ActUserSystemLogin.launch(this);
            }
        } else if (v == charmButton) {
            // Opens the charm dialog for the loaded userId with the "charm_type" key.
            new CharmDialog(this, "charm_type", userData.userId, null).show();
        } else if (v == menuButton) {
            MenuDialog dialog = new MenuDialog(this);
            dialog.show();
        }
    }

    /**
     * 界面创建方法。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info);
        // userid must be set before the loader and initViews, since both read it.
        userid = getIntent().getStringExtra("userid");
        userData = new UserDataLoader(userid, this, this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels the loader and detaches the mailbox listener for the case where the activity is
        // destroyed without passing through exitWithAnimation.
        super.onDestroy();
        if (userData != null) {
            userData.cancel();
        }
        if (ml != null) {
            MailboxManager2.getInstance(this).removeListener(ml);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        //监听系统返回按钮事件，结束Activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same path as the title back button, with the slide-left
            // animation and listener removal; returning true keeps default back handling from
            // running as well.
            exitWithAnimation();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, so the new userid is read,
        // a loader is made for it and the views are rebound.
        setIntent(intent);
        userid = getIntent().getStringExtra("userid");
        userData = new UserDataLoader(userid, this, this);
        initViews();
    }

    /**
     * 重新加载用户信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, after onNewIntent and on each return to the screen; the previous
        // loader is cancelled and a new one made, so the profile is fetched again.
        if (userid != null) {
            if (userData != null) {
                userData.cancel();
            }
            userData = new UserDataLoader(userid, this, this);
        }
    }
}
