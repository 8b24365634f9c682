/*
 * Runs on the UI thread with the response text given to the network callback. It copies reward
 * values from that text into the fragment's coin, charm and level fields. Then, if the app's own
 * live wallpaper is running, it opens a share that carries those values with the wallpaper's
 * title, page link, local file and description.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.diy.publish.ShareBean;
import co.jaldera.showshow.global.bd;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;
import co.jaldera.showshow.wxapi.WXEntryActivity;

class FragWallpaperDetailMain$1$1 implements Runnable {
    private final String dataStr;
    final FragWallpaperDetailMain$1 outer;

    FragWallpaperDetailMain$1$1(FragWallpaperDetailMain$1 callback, String str) {
        this.outer = callback;
        this.dataStr = str;
    }

    @Override
    public void run() {
        // The fields change only when both the "code" and "rewardCode" checks pass. Level changes
        // only when "levelUp" reads 1, so otherwise the previous level stays.
        if (bd.a("code", null, this.dataStr) && bd.a("rewardCode", null, this.dataStr)) {
            this.outer.fragment.coin = bd.a("coin", this.dataStr);
            this.outer.fragment.charm = bd.a("charm", this.dataStr);
            if (bd.a("levelUp", this.dataStr) == 1) {
                this.outer.fragment.level = bd.a("level", this.dataStr);
            }
        }
        if (LDWallpaperInfo.getInstance().isLDWallpaperRunning(this.outer.fragment.getSafeContext())) {
            String title = this.outer.fragment.dBean.j();
            String url = "http://www.wallpaper-site.example/bizhi/" + this.outer.fragment.dBean.p();
            String description = this.outer.fragment.dBean.k();
            WXEntryActivity.a(this.outer.fragment.ctx, new ShareBean(this.outer.fragment.charm, this.outer.fragment.coin, this.outer.fragment.level), title, url, this.outer.fragment.localpath, description, 1, "http://app.download.example/app/show/app_webgf.apk");
        }
    }
}
