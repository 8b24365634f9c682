/*
 * Runnable that reads the reward response and, when the live wallpaper is running, opens a share
 * with those rewards attached. Coin, charm and level start at 0 and are filled only when both the
 * code and rewardCode checks pass, so a response that fails them still shares with zero rewards.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import co.jaldera.showshow.diy.publish.ShareBean;
import co.jaldera.showshow.global.CommonUtils;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;
import co.jaldera.showshow.wxapi.WXEntryActivity;

class ActWallpaperDetailNew$28$1 implements Runnable {
    private final /* synthetic */ String val$content;
    final /* synthetic */ ActWallpaperDetailNew$28 outer;

    ActWallpaperDetailNew$28$1(ActWallpaperDetailNew$28 actWallpaperDetailNew$28, String str) {
        this.outer = actWallpaperDetailNew$28;
        this.val$content = str;
    }

    @Override
    public void run() {
        int level = 0;
        int charm = 0;
        int coin = 0;
        // Reward values from the server response
        if (CommonUtils.checkJsonValue("code", null, this.val$content) && CommonUtils.checkJsonValue("rewardCode", null, this.val$content)) {
            coin = CommonUtils.getJsonInt("coin", this.val$content);
            charm = CommonUtils.getJsonInt("charm", this.val$content);
            // Level is taken only when levelUp equals 1; for a response with levelUp 0 and level
            // 5, level stays 0.
            if (CommonUtils.getJsonInt("levelUp", this.val$content) == 1) {
                level = CommonUtils.getJsonInt("level", this.val$content);
            }
        }
        // Nothing is shared unless isLDWallpaperRunning reports true, even though the response has
        // already been read by this point.
        if (LDWallpaperInfo.getInstance().isLDWallpaperRunning(this.outer.activity)) {
            String title = this.outer.activity._detailBean._titleName;
            String webUrl = "http://www.wallpaper-site.example/bizhi/" + this.outer.activity.getWallpaperId();
            String img = this.outer.activity._detailBean._displayImg;
            // The display image fills both image arguments, and the page link ends with the
            // wallpaper id.
            WXEntryActivity.share(this.outer.activity, new ShareBean(charm, coin, level), title, webUrl, img, img, 1, "http://downloads.example/app/show/app_webgf.apk");
        }
    }
}
