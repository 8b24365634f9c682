/*
 * Handles a finished like request by its result code. The loading view is always hidden. Code 1
 * shows the like count plus one, code -1 opens the full list of likes for this wallpaper, and any
 * other code does nothing more.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.res.Resources;
import android.widget.TextView;

class ActWallpaperDetailNew$16$5
implements Runnable {
    final ActWallpaperDetailNew$16 parent;
    private final int code;

    ActWallpaperDetailNew$16$5(ActWallpaperDetailNew$16 outer, int n2) {
        this.parent = outer;
        this.code = n2;
    }

    @Override
    public void run() {
        this.parent.activity.loadingView.setVisibility(8);
        if (this.code == 1) {
            TextView textView = this.parent.activity.txtZanCount;
            Resources resources = this.parent.activity.getResources();
            // The count shown is _likeCount + 1, so 41 is shown as 42. The bean's stored count is
            // not changed here.
            Object[] arrobject = new Object[]{1 + this.parent.activity._detailBean._likeCount};
            String string2 = resources.getString(2131624443, arrobject);
            textView.setText(string2);
            return;
        }
        if (this.code != -1) return;
        ActWallpaperDetailNew actWallpaperDetailNew = this.parent.activity;
        String string3 = String.valueOf(this.parent.activity.getWallpaperId());
        actWallpaperDetailNew.go2AllZan(string3);
    }
}
