/*
 * Click handler for label views. It reads the clicked view's integer tag as an index into the
 * detail bean's label list and opens a search for that label.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.view.View;

import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.ui.new_wallpaperdetail.model.WallpaperNewDetailBean;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchByName;

class ActWallpaperDetailNew$18
implements View.OnClickListener {
    final ActWallpaperDetailNew activity;
    private final WallpaperNewDetailBean detailBean;

    ActWallpaperDetailNew$18(ActWallpaperDetailNew actWallpaperDetailNew, WallpaperNewDetailBean wallpaperNewDetailBean) {
        this.activity = actWallpaperDetailNew;
        this.detailBean = wallpaperNewDetailBean;
    }

    @Override
    public void onClick(View view) {
        // Each label view must carry an Integer tag within the list's bounds, or the cast or the
        // get throws.
        int n2 = (Integer)view.getTag();
        ActWallpaperDetailNew actWallpaperDetailNew = this.activity;
        WallpaperNewDetailBean wallpaperNewDetailBean = this.detailBean;
        String string2 = (String)wallpaperNewDetailBean._labels.get(n2);
        ActSearchByName.show(actWallpaperDetailNew, string2, SearchType.Lable);
    }
}
