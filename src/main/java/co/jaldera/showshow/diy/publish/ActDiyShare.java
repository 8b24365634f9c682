/*
 * Share screen shown after a DIY live wallpaper is made. onCreate clears the staging folder
 * /sdcard/ldshowshow/ld and reads the user's login type, using guest if there is none. It also
 * reads a ShareBean from the intent, writes any coin or VIP reward to the saved user data, and
 * fills a list of six share targets. Tapping a target goes through shareToPlatform, which opens
 * the login screen, opens WXEntryActivity, or calls startCopyInBackground; the last item fires a
 * generic share intent instead. packDiyResources and the file helpers stage DIY assets under
 * ld/resource and zip them into local.ld. Both the title-bar button and Back leave through
 * finishToWallpaper.
 */
package co.jaldera.showshow.diy.publish;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.share.ShareIntentBuilder;
import cn.seltavex.framework.share.ShareIntentBuilders;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.DiyCombiner;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.diy.project.DiyProject;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.unlockscreen.surface.zip.Zip2Files;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfoData;
import co.jaldera.showshow.utilTools.ShareTextBuilder;
import co.jaldera.showshow.utilTools.ShareTextType;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.wallpaper.download.controller.RankType;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActDiyShare extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Share entries in display order. onItemClick relies on this order: the last index is the
     * generic share and indices 0 to 4 are fixed platforms.
     */
    List shareItems;
    private View wallpaperButton;
    private View rewardButton;
    /**
     * Login type of the current user. onCreate defaults it to the guest string, so shareToPlatform
     * can call equalsIgnoreCase on it without a null check.
     */
    String loginType;
    /**
     * Reward data from the "_sharebean" extra. onCreate reads its coin and vip fields directly, so
     * the launching intent must supply it.
     */
    ShareBean shareBean;


    final ResultCallback loginCallback = new SendCancelRunnable(this);

    /**
     * Reads the "_check" boolean extra, which is false when absent. onCreate uses it to start
     * background work at once for Sina or QQ logins.
     */
    private Boolean hasCheckExtra() {
        return getIntent().getBooleanExtra("_check", false);
    }

    /**
     * Registered at the end of onCreate for the "diy.share.logincallback" action and unregistered
     * in onDestroy.
     */
    private final BroadcastReceiver loginReceiver = new SendErrorRunnable(this);

    /**
     * Static helpers for code that holds only an activity reference. Each queues a runnable
     * through post, as the counterpart of showProgress.
     */
    static void postHideProgress(ActDiyShare share) {
        share.post(new HideProgressRunnable(share));
    }

    static void postMessage(ActDiyShare share, String message) {
        share.post(new ShowMessageRunnable(share, message));
    }

    /**
     * Routes a share target by login type. When the login matches the target's platform (Sina with
     * SINA, QQ with QQZONE or QQWEIBO), it starts background work with "1", "2" or "3". Otherwise
     * it opens the login screen with type 1 for the QQ targets and type 2 for SINA. Both WeChat
     * targets open WXEntryActivity whatever the login. A login type matching none of the three
     * strings does nothing.
     */
    private void shareToPlatform(SharePlatform platform) {
        if (loginType.equalsIgnoreCase(getString(R.string.logintype_sina))) {
            switch (platform) {
                case QQZONE:
                    ActUserSystemLogin.launchWithType(ActDiyShare.this, 1);
                    break;
                case QQWEIBO:
                    ActUserSystemLogin.launchWithType(ActDiyShare.this, 1);
                    break;
                case SINA:
                    startCopyInBackground("1");
                    break;
                case WEIXIN:
                case WEIXINPYQ:
                    startActivity(new Intent(ActDiyShare.this, WXEntryActivity.class));
                    break;
                default:
                    break;
            }
        } else if (loginType.equalsIgnoreCase(getString(R.string.logintype_qq))) {
            switch (platform) {
                case QQZONE:
                    startCopyInBackground("2");
                    break;
                case QQWEIBO:
                    startCopyInBackground("3");
                    break;
                case SINA:
                    ActUserSystemLogin.launchWithType(ActDiyShare.this, 2);
                    break;
                case WEIXIN:
                case WEIXINPYQ:
                    startActivity(new Intent(ActDiyShare.this, WXEntryActivity.class));
                    break;
                default:
                    break;
            }
        } else if (loginType.equalsIgnoreCase(getString(R.string.logintype_guest))) {
            switch (platform) {
                case QQZONE:
                    ActUserSystemLogin.launchWithType(ActDiyShare.this, 1);
                    break;
                case QQWEIBO:
                    ActUserSystemLogin.launchWithType(ActDiyShare.this, 1);
                    break;
                case SINA:
                    ActUserSystemLogin.launchWithType(ActDiyShare.this, 2);
                    break;
                case WEIXIN:
                case WEIXINPYQ:
                    startActivity(new Intent(ActDiyShare.this, WXEntryActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Deletes depth first: a file goes at once, a directory only after its children. A directory
     * whose listFiles returns null or an empty array is deleted directly. A path that is neither a
     * file nor a directory is left alone, and the results of delete are ignored.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] contents = fileOrDirectory.listFiles();
            if (contents == null || contents.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (File child : contents) {
                deleteRecursive(child);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Shows progress first, then runs SendDoneRunnable with param on a new thread, keeping the
     * file work off the UI thread. Each call starts its own thread.
     */
    private void startCopyInBackground(String param) {
        showProgress();
        new Thread(new SendDoneRunnable(this, param)).start();

    }

    /**
     * 复制整个文件夹内容
     *
     * @return 成功返回 true，出现异常返回 false
     */
    final boolean copyDirectory(String from, String to) {
        // Any exception ends the copy and returns false, leaving the files copied so far in place.
        // This includes a NullPointerException when from is not a listable directory, because
        // dir.list() then returns null.
        try {
            (new File(to)).mkdirs();
            File dir = new File(from);
            String[] file = dir.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // Avoids a doubled separator: from "/a/" with entry "x" gives "/a/x", and from
                // "/a" gives the same path.
                if (from.endsWith(File.separator)) {
                    temp = new File(from + file[i]);
                } else {
                    temp = new File(from + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream in = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(to + "/" + temp.getName().toString());
                    // Copies in 5 KB chunks; the final short read writes only len bytes.
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ((len = in.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    in.close();
                }
                if (temp.isDirectory()) {// 如果是子文件夹
                    // Subdirectory paths are joined with "/". For example,
                    // "/sdcard/ldshowshow/diy" with entry "main" copies into to + "/main".
                    copyDirectory(from + "/" + file[i], to + "/" + file[i]);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Shared exit path. It opens the wallpaper list ranked latest and closes the picture-picker
     * activity if its static instance is still set. It then resets the combiner's data so a later
     * DIY starts empty, and finishes with a slide-out animation.
     */
    private void finishToWallpaper() {
        ActDownloadWallPaper.launchWithRank(ActDiyShare.this, RankType.latest, false);
        if (ActDiyPickPic.instance != null) {
            ActDiyPickPic.instance.finish();
        }
        DiyCombiner.getInstance(ActDiyShare.this).combineData.reset();
        finish();
        overridePendingTransition(R.anim.none, R.anim.slide_bottom_out);
    }


    /**
     * Copies one file with a 1 KB buffer; the destination is created or truncated. Returns false
     * when the source does not exist or any exception occurs.
     */
    static boolean copyFile(String from, String to) {
        try {
            boolean copyOK = true;
            //如果文件存在
            if (new File(from).exists()) {
                InputStream f = null;
                f = new FileInputStream(from);

                FileOutputStream outputStream = null;
                outputStream = new FileOutputStream(to);
                byte[] b = new byte[1024];
                int len;
                while ((len = f.read(b)) != -1) outputStream.write(b, 0, len);
                outputStream.flush();
                outputStream.close();
                f.close();
            } else {
                copyOK = false;
            }
            return copyOK;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Queues the progress runnable through post. Callers invoke this before starting their
     * background threads.
     */
    private void showProgress() {
        post(new FacePagerAdapter(this));
    }

    // 将 DIY 资源整理到 ld/resource 下并打包为 local.ld
    static void packDiyResources(ActDiyShare share) {
        // Order matters here. The whole diy tree is copied into resource/diy, and then
        // resource/diy/main is removed, so main's locker.xml survives only as the top-level copy
        // made first. Copy results are ignored, so a missing source just leaves that entry out of
        // local.ld.
        File resourceDir = new File("/sdcard/ldshowshow/ld/resource/diy/");
        if (!resourceDir.exists()) {
            resourceDir.mkdirs();
        }
        copyFile("/sdcard/ldshowshow/diy/main/resource/locker.xml", "/sdcard/ldshowshow/ld/resource/locker.xml");
        share.copyDirectory("/sdcard/ldshowshow/diy", "/sdcard/ldshowshow/ld/resource/diy/");
        copyFile("/sdcard/tmp/manifest.xml", "/sdcard/ldshowshow/ld/resource/manifest.xml");
        copyFile("/sdcard/tmp/preview.jpg", "/sdcard/ldshowshow/ld/resource/preview.jpg");
        File mainDir = new File("/sdcard/ldshowshow/ld/resource/diy/main");
        if (mainDir.exists()) {
            deleteRecursive(mainDir);
        }
        // Zips the staged resource folder into local.ld. onCreate deletes the ld folder, so each
        // visit rebuilds the staging tree from scratch.
        Zip2Files.zipDir("/sdcard/ldshowshow/ld/resource", "/sdcard/ldshowshow/local.ld");
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the two views wired in onCreate.
        if (v == wallpaperButton) {
            finishToWallpaper();
        } else if (v == rewardButton) {
            // The reward flag is set before the background thread starts, so it is already set
            // while SendCompleteRunnable runs.
            AppSettings.getInstance().setRewardPending(true);
            showProgress();
            new Thread(new SendCompleteRunnable(this)).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_diyshare);
        // Clears any staging folder left by an earlier visit before packing can start.
        File d = new File("/sdcard/ldshowshow/ld");
        if (d.exists()) {
            deleteRecursive(d);
        }
        LDUserInfo lDUserInfo = LDUserInfo.getCurrentUser();
        if (lDUserInfo != null) {
            loginType = lDUserInfo.getLoginType();
        }
        shareBean = (ShareBean) getIntent().getSerializableExtra("_sharebean");

        if (loginType == null) {
            loginType = getString(R.string.logintype_guest);
        }
        // This order must match onItemClick: 0 WeChat friend, 1 WeChat Moments, 2 QQ Zone, 3
        // Tencent Weibo, 4 Sina Weibo, 5 more.
        List shares = new ArrayList();
        shares.add(new ShareItem(R.drawable.s_wechat, "发送给微信好友"));
        shares.add(new ShareItem(R.drawable.s_wechatmoment, "分享到微信朋友圈"));
        shares.add(new ShareItem(R.drawable.s_qzone, "分享到QQ空间"));
        shares.add(new ShareItem(R.drawable.s_qq, "分享到腾讯微博"));
        shares.add(new ShareItem(R.drawable.s_sina, "分享到新浪微博"));
        shares.add(new ShareItem(R.drawable.s_share_more, "分享更多"));
        shareItems = shares;
        View titleBar = (View) findViewById(R.id.l_sendtitle_action_bar);
        TextView ttl = (TextView) titleBar.findViewById(R.id.l_sendviewactionbartitle_tv_actionbartitle);
        ttl.setText("动态壁纸DIY");
        wallpaperButton = titleBar.findViewById(R.id.l_sendviewactionbar_iv_right);
        wallpaperButton.setVisibility(View.VISIBLE);
        wallpaperButton.setOnClickListener(this);
        rewardButton = (View) findViewById(R.id.bt_rewardready);
        rewardButton.setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.l_share_gvv_module);
        list.setAdapter(new SendSuccessHandler(this, ActDiyShare.this));
        list.setOnItemClickListener(this);
        int coin = shareBean.coin;
        int vip = shareBean.vip;
        // The message is "您获得[银币+" + coin + "]的奖励", and its first seven characters come before the
        // number. The span from 7 to 7 plus the digit count therefore colors just the number: coin
        // 50 colors "50" at indices 7 to 9. The coin value is then stored as the user's coins.
        if (coin != 0) {
            int end = ("" + coin).length() + 7;
            String message = "您获得" + "[银币+" + coin + "]" + "的奖励";
            SpannableStringBuilder spannable = new SpannableStringBuilder(message);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fd775b)), 7, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            MessageDialog dialog = new MessageDialog(ActDiyShare.this);
            dialog.setMessage(spannable);
            dialog.show();
            LDUserInfoData infoData = LDUserInfo.getData();
            infoData.coins = coin;
            infoData.save();
        }
        // Only a vip other than -1 is written, saved as a string in vipState.
        if (vip != -1) {
            LDUserInfoData infoData = LDUserInfo.getData();
            infoData.vipState = "" + vip;
            infoData.save();
        }
        // The relogin broadcast goes out unless both coin and vip are -1.
        if (vip != -1 || coin != -1) {
            Intent intent = new Intent();
            intent.setAction("co.jaldera.showshow.relogin");
            this.sendBroadcast(intent);
        }

        // With the "_check" extra, a Sina login starts work with "1". A QQ login starts two
        // threads, with "2" and "3", mirroring the matched cases in shareToPlatform.
        if (loginType.equalsIgnoreCase(getString(R.string.logintype_sina)) && hasCheckExtra()) {
            startCopyInBackground("1");
        }
        if (loginType.equalsIgnoreCase(getString(R.string.logintype_qq)) && hasCheckExtra()) {
            startCopyInBackground("2");
            startCopyInBackground("3");
        }
        // Registered last, and paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("diy.share.logincallback");
        registerReceiver(loginReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last item (position 5 of six) uses the default share intent. Its text is built from
        // the "_name" extra and the site link, and the first DIY image path is attached as a file
        // URI, so at least one image path must exist. FLAG_ACTIVITY_NEW_TASK is set on the intent.
        if (shareItems.size() == position + 1) {
            ShareTextBuilder.getInstance();
            String message = ShareTextBuilder.buildText(ShareTextType.MYWALLPAPER, getIntent().getStringExtra("_name"), "http://www.share-site.example");
            String url = DiyProject.getInstance().getImagePaths()[0];
            ShareIntentBuilder builder = ShareIntentBuilders.getDefault();
            getApplicationContext();
            Intent intent = builder.buildShareIntent(message, Uri.fromFile(new File(url)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        // Positions 0 to 4 follow the order in which onCreate added the items.
        switch (position) {
            case 0:
                shareToPlatform(SharePlatform.WEIXIN);
                break;
            case 1:
                shareToPlatform(SharePlatform.WEIXINPYQ);
                break;
            case 2:
                shareToPlatform(SharePlatform.QQZONE);
                break;
            case 3:
                shareToPlatform(SharePlatform.QQWEIBO);
                break;
            case 4:
                shareToPlatform(SharePlatform.SINA);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through finishToWallpaper rather than just closing, so the
        // same navigation and reset run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishToWallpaper();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
