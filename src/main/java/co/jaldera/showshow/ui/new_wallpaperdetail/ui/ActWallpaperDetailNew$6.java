/*
 * Runnable that reveals the related-downloads grid and fills it from the captured list. The grid
 * is made visible before initDownloadRelationGridView receives the data.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import java.util.List;

class ActWallpaperDetailNew$6 implements Runnable {
    private final /* synthetic */ List val$datas;
    final /* synthetic */ ActWallpaperDetailNew activity;

    ActWallpaperDetailNew$6(ActWallpaperDetailNew actWallpaperDetailNew, List list) {
        this.activity = actWallpaperDetailNew;
        this.val$datas = list;
    }

    @Override
    public void run() {
        this.activity.downloadRelationGridView.setVisibility(0);
        this.activity.initDownloadRelationGridView(this.val$datas);
    }
}
