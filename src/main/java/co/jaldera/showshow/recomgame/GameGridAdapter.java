/*
 * Supplies one recommended game's image URLs to an image grid. Each cell inflates grid_game_item.
 * The overrides report the URL, ImageView and default image for each position to ImageAdapterBase,
 * whose getView receives the cell.
 */
package co.jaldera.showshow.recomgame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.showshow.R;
import co.jaldera.showshow.imagegrid.ImageAdapterBase;
import co.jaldera.showshow.recomgame.data.RecomGameInfo;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.List;

public final class GameGridAdapter extends ImageAdapterBase {
	private final Activity activity;
	private final List imageUrls;
	private final RecomGameInfo gameInfo;

	protected GameGridAdapter(Activity activity, RecomGameInfo game) {
		this.activity = activity;
		// Keeps the game's own imageUrls list; the count, items and URLs all follow it by
		// position.
		this.imageUrls = game.imageUrls;
		this.gameInfo = game;
	}

	private String getUrl(int position) {
		return (String) imageUrls.get(position);
	}

	@Override
	public final int getCount() {
		return imageUrls.size();
	}

	@Override
	public final int getDefaultImageResId() {
		return R.drawable.app_item_def;
	}

	@Override
	public final String getImageUrl(View view, int position) {
		return getUrl(position);
	}

	@Override
	public final ImageView getImageView(View view, int position) {
		ImageView v = (ImageView) view.findViewById(R.id.grid_item_iv);
		// Each image is a square of screen width / 2 / 4 - 5 pixels in integer math; for example,
		// 1080 wide gives 540, 135, then 130.
		v.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(activity) / 2 / 4 - 5, DensityUtil.getScreenWidth(activity) / 2
				/ 4 - 5));
		return v;
	}

	@Override
	public final Object getItem(int position) {
		return getUrl(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled cells are reused; only a null convertView is inflated, and with no parent, so
		// no layout params come from the grid.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.grid_game_item, null);
		}
		return super.getView(position, view, parent);
	}

}
