package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.Context;
import android.content.Intent;

import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchByName;

import java.util.List;

/**
 * 详情页点击标签：按人气、最新、点赞三个页签列出带这个标签的壁纸
 */
public class ActWallpaperDetailBasicTab extends ActSearchByName {
	public static final String TAG = "tag";
	private static final String EXTRA_LABEL = "label";

	public static void show(Context context, String id, String label, List labels, String from) {
		Intent intent = new Intent(context, ActWallpaperDetailBasicTab.class);
		intent.putExtra(EXTRA_LABEL, label);
		context.startActivity(intent);
	}

	@Override
	public String getDefautContent() {
		return getIntent().getStringExtra(EXTRA_LABEL);
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.Lable;
	}
}
