/*
 * Settings screen built up each time the fragment resumes. It wires three share icons and fills
 * ten setting rows with an icon and a label from parallel arrays. Rows one to four get a toggle
 * bound to an AppSettings flag. Toggle taps are dispatched by their tag index to switch methods
 * that flip the stored flag and mark the button. The network-prompt switch also sends a broadcast,
 * and the locker switch starts or stops a service. Plain row taps are routed by view id to help,
 * guide, version, feedback, cache-cleaning and update-check actions. The share methods post fixed
 * text and a logo image through the Umeng and Tencent SDKs.
 */
package co.jaldera.showshow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.cache.CacheCleaner;
import co.jaldera.showshow.global.AppPreferences;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.introduction.ActGuide;
import co.jaldera.showshow.ui.guide.ActDialogGuide;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;

public class FragSetting extends BaseFragment implements View.OnClickListener {

    /**
     * onClick compares these icons by identity to pick the share target.
     */
    private ImageView share_weibo;
    private ImageView share_qzone;
    private ImageView share_qqweibo;

    /**
     * Runs on every onResume, so listeners are reattached and toggle states are re-read from
     * AppSettings each time the screen returns.
     */
    private void initSettingItem() {
        final View root = getView();

        share_weibo = (ImageView) root.findViewById(R.id.share_weibo);
        share_weibo.setOnClickListener(this);

        share_qzone = (ImageView) root.findViewById(R.id.share_qzone);
        share_qzone.setOnClickListener(this);


        share_qqweibo = (ImageView) root.findViewById(R.id.share_qqweibo);
        share_qqweibo.setOnClickListener(this);


        TextView version = (TextView) root.findViewById(R.id.app_version);
        version.setText(String.format(
                getResources().getString(R.string.app_current_version),
                PackageUtils.getVersionName(getActivity().getPackageName())));
        // items, icos and names are parallel, so index i pairs a row id, an icon and a string.
        // R.array.settings must hold at least ten entries, or names[i] throws
        // ArrayIndexOutOfBoundsException.
        final int[] items = { R.id.i_1, R.id.i_2, R.id.i_3, R.id.i_4,
                R.id.i_5, R.id.i_6, R.id.i_7, R.id.i_8, R.id.i_9, R.id.i_10 };
        final int[] icos = { R.drawable.set_info, R.drawable.set_promp,
                R.drawable.set_lock, R.drawable.set_svm, R.drawable.set_save,
                R.drawable.set_guide, R.drawable.set_update,
                R.drawable.set_suggest, R.drawable.set_clean,
                R.drawable.set_chk_update };
        final String[] names = getActivity().getResources().getStringArray(
                R.array.settings);

        final AppPreferences settings = AppSettings.getInstance();
        boolean showNetWorningPrompt = settings.isNetworkSetting();
        boolean useLockScreen = settings.isUseLocker();
        boolean useSaveModel = settings.isSmallPictureMode();
        boolean showCount = settings.isShowDownloadCount();

        for (int i = 0, max = items.length; i < max; i++) {
            View item = root.findViewById(items[i]);
            // Toggle rows also get clickListener, but it only handles i_1 and i_6 to i_10, so taps
            // on rows i_2 to i_5 do nothing there.
            item.setOnClickListener(clickListener);

            ((ImageView) item.findViewById(R.id.set_ico))
                    .setImageResource(icos[i]);
            ((TextView) item.findViewById(R.id.set_txt)).setText(names[i]);

            // Indices 1 to 4 (rows i_2 to i_5) show a toggle instead of the arrow. The index is
            // stored as the tag so onToggleClistener can route it. Example: i = 3 gives tag 3,
            // which calls switchSaveModel.
            if (i > 0 && i <= 4) {
                ToggleButton btn = (ToggleButton) item
                        .findViewById(R.id.set_toggle);
                item.findViewById(R.id.set_arrow).setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
                btn.setTag(i);
                btn.setOnClickListener(onToggleClistener);
                if (i == 1) 
                {
                    paperPrompt = btn;
                } else if (i == 2) 
                {
                    liveUnlocker = btn;
                } else if (i == 3) 
                {
                    saveModel = btn;
                } else if (i == 4) 
                {
                    showDownloadCount = btn;
                }
            }

        }
        // With ten items the loop assigns all four toggles, so these checks only matter if that
        // count changes.
        if (paperPrompt != null) {
            paperPrompt.setChecked(showNetWorningPrompt);
        }
        if (liveUnlocker != null) {
            liveUnlocker.setChecked(useLockScreen);
        }
        if (saveModel != null) {
            saveModel.setChecked(useSaveModel);
        }
        if (showDownloadCount != null) {
            showDownloadCount.setChecked(showCount);
        }
    }

    public static FragSetting newInstance() {
        return new FragSetting();
    }

    /**
     * Filled in by initSettingItem; the switch methods dereference them, so they rely on that
     * method having run.
     */
    private ToggleButton paperPrompt = null;
    private ToggleButton liveUnlocker = null;
    private ToggleButton saveModel = null;
    private ToggleButton showDownloadCount = null;

    private View.OnClickListener onToggleClistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag is the Integer set in initSettingItem; any value outside 1 to 4 does
            // nothing.
            int index = (Integer) v.getTag();

            switch (index) {
                case 1:
                    // 切换 是否显示网络提醒
                    switchShowPrompt();
                    break;
                case 2:
                    // 切换 是否使用锁屏界面
                    switchSetUnlocker();
                    break;
                case 3:
                    // 切换 是否使用省流量模式
                    switchSaveModel();
                    break;
                case 4:
                    switchShowDownloadCount();
                    break;
            }
        }

    };


    @Override
    public void onClick(View v) {
        if (v == share_weibo) {
            shareSinaWeibo();
        } else if (v == share_qzone) {
            shareQQZone();
        } else if (v == share_qqweibo) {
            shareQQWeibo();
        }
    }

    private void shareQQWeibo() {
        // Only this share path configures the app platform with a target link before posting; both
        // paths pass a null callback, so the share result is not observed.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        mController.getConfig().supportAppPlatform(getActivity(), null, "http://www.wallpaper.example/", true);
        mController.setShareContent("我正在玩#星光动态壁纸#，安卓上人气第一的#动态壁纸#应用！超过60万款动态壁纸免费使用，上千款动态组件可供随心DIY自己的作品，还有超多美女帅哥云集小区，交朋结友分享作品。不仅最炫、还最好玩！推荐给朋友们 http://download.wallpaper.example/app/show/app_webgf.apk");
        UMImage urlImg = new UMImage(getActivity(), "http://static.wallpaper.example/web2013/static/images/show/logo2.png");
        mController.setShareMedia(urlImg);
        mController.postShare(getActivity(), SHARE_MEDIA.TENCENT, null);
    }

    private void shareQQZone() {
        // A new Tencent instance is created on each share and stored in the static
        // MyApplication.tencentApi. The bundle carries req_type 1, a title, a summary, a target
        // link and a one-entry image list, and the null listener means the outcome is not
        // observed.
        MyApplication.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "星光动态壁纸分享");
        params.putString("summary", "我正在玩#星光动态壁纸#，安卓上人气第一的#动态壁纸#应用！超过60万款动态壁纸免费使用，上千款动态组件可供随心DIY自己的作品，还有超多美女帅哥云集小区，交朋结友分享作品。不仅最炫、还最好玩！推荐给朋友们 http://download.wallpaper.example/app/show/app_webgf.apk");
        params.putString("targetUrl", "http://www.wallpaper.example/");
        final ArrayList<String> img = new ArrayList<String>();
        img.add("http://static.wallpaper.example/web2013/static/images/show/logo2.png");
        params.putStringArrayList("imageUrl", img);
        MyApplication.tencentApi.shareToQzone(getActivity(), params, null);
    }

    private void shareSinaWeibo() {
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        mController.setShareContent("我正在玩#星光动态壁纸#，安卓上人气第一的#动态壁纸#应用！超过60万款动态壁纸免费使用，上千款动态组件可供随心DIY自己的作品，还有超多美女帅哥云集小区，交朋结友分享作品。不仅最炫、还最好玩！推荐给朋友们 http://download.wallpaper.example/app/show/app_webgf.apk");
        UMImage urlImg = new UMImage(getActivity(), "http://static.wallpaper.example/web2013/static/images/show/logo2.png");
        mController.setShareMedia(urlImg);
        mController.postShare(getActivity(), SHARE_MEDIA.SINA, null);
    }


    /**
     * Flips the stored flag, then reads it back for the button and for the broadcast. The
     * broadcast's "isOpenNW" extra carries the new value to receivers of the
     * "co.jaldera.showshow.opennw" action.
     */
    final void switchShowPrompt() {

        AppSettings.getInstance().setNetworkSetting(
                !AppSettings.getInstance().isNetworkSetting());

        paperPrompt.setSelected(AppSettings.getInstance().isNetworkSetting());

        Intent i = new Intent();
        i.putExtra("isOpenNW", AppSettings.getInstance().isNetworkSetting());
        i.setAction("co.jaldera.showshow.opennw");
        getActivity().sendBroadcast(i);

    }

    final void switchSetUnlocker() {

        // The new value is computed once from the old one; the service branch reads it back from
        // AppSettings, starting LockAndUnLockScreenService when it is on and stopping it when off.
        boolean isUseLocker = !AppSettings.getInstance().isUseLocker();

        AppSettings.getInstance().setUseLocker(isUseLocker);
        liveUnlocker.setSelected(isUseLocker);

        if (AppSettings.getInstance().isUseLocker()) {
            getActivity()
                    .startService(
                            new Intent(getActivity(),
                                    LockAndUnLockScreenService.class));
        } else {
            getActivity()
                    .stopService(
                            new Intent(getActivity(),
                                    LockAndUnLockScreenService.class));
        }

    }

    /**
     * Same flip-then-read-back pattern as the other switch methods, with no further side effect.
     */
    final void switchSaveModel() {
        AppSettings.getInstance().setSmallPictureMode(
                !AppSettings.getInstance().isSmallPictureMode());
        saveModel.setSelected(AppSettings.getInstance().isSmallPictureMode());
    }

    final void switchShowDownloadCount() {
        AppSettings.getInstance().setShowDownloadCount(
                !AppSettings.getInstance().isShowDownloadCount());
        showDownloadCount.setSelected(AppSettings.getInstance().isShowDownloadCount());
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Routes by row id; rows without a case, including the toggle rows, fall through with
            // no action.
            switch (v.getId()) {

                case R.id.i_1:

                    ActHelp.show(getActivity(), false);

                    break;

                case R.id.i_6:

                    ActDialogGuide.show(getActivity());

                    break;

                case R.id.i_7:

                    doGetVersion();

                    break;

                // 意见建议
                case R.id.i_8:

                    go2Suggestion();

                    break;

                // 清除缓存
                case R.id.i_9:

                    cleanCache();

                    break;
                // 检测 更新
                case R.id.i_10:

                    checkAppUpdate();

                    break;

            }

        }
    };

    /**
     * The progress dialog is shown and the listener registered before forceUpdate starts the
     * check, so the reply is handled. Any reply dismisses the dialog; a null reply or one without
     * an update shows a toast, and otherwise the SDK's update dialog opens.
     */
    final void checkAppUpdate() {
        final MessageDialog dg = new MessageDialog(getActivity());
        dg.setDialogContent(getString(R.string.msg_checking_version));
        dg.show();

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int arg0, UpdateResponse arg1) {
                dg.dismiss();
                if (arg1 == null || !arg1.hasUpdate) {

                    showToast(R.string.msg_no_need_update);
                } else {

                    UmengUpdateAgent.showUpdateDialog(getActivity(), arg1);
                }

            }
        });
        UmengUpdateAgent.forceUpdate(getActivity());
    }

    final void cleanCache() {
        // The cleaning is left to the CacheCleaner constructor, and the instance is not kept.
        new CacheCleaner(getActivity());

    }

    final void go2Suggestion() {
        Intent i = new Intent();
        i.setClass(getActivity(), ActAdvice.class);
        // The no-animation flag suppresses the default transition, and overridePendingTransition
        // right after startActivity applies the fade-in and fade-out instead.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);

        getActivity().overridePendingTransition(R.anim.alpha_fade_in,
                R.anim.alpha_fade_out);
    }

    final void doGetVersion() {
        ActGuide.show(getActivity(), false, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup arg1, Bundle arg2) {

        // Inflates without a parent; the rows are filled later by initSettingItem in onResume,
        // because that method needs getView().
        return inflater.inflate(R.layout.activity_setting, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        initSettingItem();
    }

}
