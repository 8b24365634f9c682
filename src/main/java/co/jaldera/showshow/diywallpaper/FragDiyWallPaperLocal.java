/*
 * Shows wallpapers in a grid inside a pull-to-refresh view, acting as the WallPaperLoadView of a
 * presenter made in `onViewCreated`. The presenter is given this fragment as its view before
 * `load` is called, and its results come back through the show and `onDataLoaded` callbacks. Each
 * callback only posts a runnable built with this fragment, and the widget changes happen inside
 * those runnables. `onDestroyView` detaches the fragment from the presenter and clears the grid
 * adapter. Tapping an item opens the wallpaper detail screen.
 */
package co.jaldera.showshow.diywallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.BaseFragment;
import co.jaldera.showshow.wallpaper.detail.ActWallPaperDetail;

import java.util.List;

public class FragDiyWallPaperLocal extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, WallPaperLoadView {

	/**
	 * Created in `onViewCreated`. `onDestroyView` and `onItemClick` use it without a null check,
	 * so they rely on it having been set.
	 */
	WallPaperPresenter presenter;
	WallPaperLoader loader;

	/**
	 * Clears the footer's async loading flag and enables the footer again. It goes through
	 * `getRefreshView`, so it needs a live view.
	 */
	final void stopFooterLoading() {
		PullToRefreshView refreshView = getRefreshView();
		refreshView.setIsFooterViewLoadingAysc(false);
		refreshView.setFooterEnabled(true);
	}

	@Override
	public void onClick(final View v) {

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// `attachToRoot` is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(2130903236, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Swapping in EMPTY means later presenter callbacks no longer post work against this
		// fragment after its view is gone.
		presenter.loadView = WallPaperLoadView.EMPTY;
		View contentView = getView();
		// `getView` can be null here, hence the check before clearing the grid adapter.
		if (contentView != null) {
			((GridView) contentView.findViewById(R.id.wpgridview))
					.setAdapter(null);
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The adapter's items are cast to WallPaperItem. Only its `id` is passed on, as a long
		// under "wallpaperid".
		WallPaperItem wi = (WallPaperItem) parent.getAdapter()
				.getItem(position);
		long wallpaperId = wi.id;
		Intent intent = new Intent();
		intent.putExtra("wallpaperid", wallpaperId);
		intent.setClass(presenter.activity, ActWallPaperDetail.class);
		// NO_ANIMATION suppresses the default transition, and the following
		// `overridePendingTransition` supplies the chosen pair.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		presenter.activity.startActivity(intent);
		presenter.activity.overridePendingTransition(2130968621, 2130968622);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		presenter = new WallPaperPresenter(getActivity());
		// The view is assigned before `load`, so callbacks from loading are delivered to this
		// fragment.
		presenter.loadView = this;
		presenter.load();
	}

	final PullToRefreshView getRefreshView() {
		// `getView` is only non-null between `onCreateView` and `onDestroyView`, so callers must
		// run in that window.
		return (PullToRefreshView) getView().findViewById(R.id.wpptrview);
	}

	@Override
	public void showLoading() {
		post(new ImageSentRunnable(this));
	}

	@Override
	public void onDataLoaded(List list, boolean last, int total) {
		// The list, the last-page flag and the total count are all handed to the runnable.
		post(new SendStartRunnable(this, last, list, total));
	}

	@Override
	public void showEmpty() {
		post(new SendCancelRunnable(this));
	}

	@Override
	public void showError() {
		post(new SendErrorRunnable(this));
	}

	@Override
	public void showNoNetwork() {
		post(new SendDoneRunnable(this));
	}

	@Override
	public void showRetry() {
		post(new SendCompleteRunnable(this));
	}

}
