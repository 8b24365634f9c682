/*
 * Screen that shows essence-sorted wallpapers. When its view is created, it sets up the type
 * button in the title and puts a FragWallPaperNet for SortType.Essence into the content container.
 * Clicks go to the base bottom-bar handling first, and the type button also opens ActPopupMenu.
 */
package co.jaldera.showshow.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.ui.base.BottombarSlideActivity;
import co.jaldera.showshow.ui.wallpaper.FragWallPaperNet;

public class ActDownloadEssence extends BottombarSlideActivity {

	private ImageView spinnerBtn;

	/**
	 * replace swaps out any fragment already in the container instead of stacking a new one, and
	 * commit adds no back stack entry.
	 */
	private void fetchFragNet() {
		final FragmentManager manager = this.getSupportFragmentManager();
		final FragmentTransaction transaction = manager.beginTransaction();
		final FragWallPaperNet fragNet = FragWallPaperNet.getInstance(SortType.Essence);
		transaction.replace(R.id.frag_download_essence_wallpaper_content, fragNet);
		transaction.commit();
	}

	private void initTitle() {
		this.spinnerBtn = (ImageView) this.findViewById(R.id.act_download_essence_wallpaper_type);
		this.spinnerBtn.setOnClickListener(this);
		this.spinnerBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected ActType getActType() {
		return ActType.Essence;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_download_essence;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == this.spinnerBtn) {
			ActPopupMenu.show(this);
		}
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		this.initTitle();
		this.fetchFragNet();
	}
}
