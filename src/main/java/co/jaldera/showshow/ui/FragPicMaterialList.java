/*
 * Shows a grid of picture materials of one type, loaded page by page through a PicMaterialFetcher.
 * getInstance stores the type in the arguments, and onCreateView reads it back, creates the
 * fetcher and inflates the layout. onViewCreated makes this fragment the fetcher's listener, shows
 * the loading view and asks for a refresh 500 ms later. Fetcher callbacks post view switches
 * between the grid, loading and no-network views, and build or extend the adapter. The adapter
 * calls onMoveToBottom when its second-to-last cell is drawn, which asks the fetcher for the next
 * page.
 */
package co.jaldera.showshow.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.page.PageInfo;
import co.jaldera.showshow.picmaterial.PicMaterialFetcher;
import co.jaldera.showshow.picmaterial.PicMaterialListener;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.material.ActPicMaterialDetail;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class FragPicMaterialList extends BaseFragment implements
		PicMaterialListener, BottomActionListener, View.OnClickListener {

	private static String EXTRA_ENUM_TYPE = "_extra_type";

	/**
	 * The type travels in the arguments bundle rather than a constructor parameter, so a fragment
	 * re-created from its arguments gets the same type back.
	 */
	public static FragPicMaterialList getInstance(ActPicMaterialList.materialType type) {

		FragPicMaterialList f = new FragPicMaterialList();
		Bundle b = new Bundle();
		b.putSerializable(EXTRA_ENUM_TYPE, type);
		f.setArguments(b);

		return f;
	}

	final ActPicMaterialList.materialType getSortType() {
		return _type;
	}

	/**
	 * This default is kept only when the arguments hold no type, and in that case no fetcher is
	 * created and no view is returned.
	 */
	private ActPicMaterialList.materialType _type = ActPicMaterialList.materialType.Animation;
	private View _notNetBtn;
	MyAdapter adapter;
	PicMaterialFetcher _store;
	/**
	 * Must run after onCreateView has created _store, otherwise this dereferences null;
	 * onViewCreated calls it.
	 */
	void registAllDelegate() {
		_store.setListener(this);
	}

	void unregistAllDelegate() {
		// The null check covers the case where onCreateView found no type and never created a
		// fetcher.
		if (_store != null) {
			_store.setListener(null);
			_store.release();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View root = null;
		Bundle arg = getArguments();
		if (arg.getSerializable(EXTRA_ENUM_TYPE) != null) {
			_type = (ActPicMaterialList.materialType) arg
					.getSerializable(EXTRA_ENUM_TYPE);
			_store = new PicMaterialFetcher();
			root = inflater.inflate(R.layout.frag_pic_material_list, null);
		}

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The no-network view also serves as a retry button, handled in onClick.
		_notNetBtn = getUnNetView();
		_notNetBtn.setOnClickListener(this);

		registAllDelegate();

		// The loading view is shown at once, while the actual request is delayed 500 ms by
		// delayedHandlerFetchData.
		onStartFetchDatas();
		delayedHandlerFetchData();
	}

	private void delayedHandlerFetchData() {
		postDelayed(new Runnable() {

			@Override
			public void run() {
				_store.refresh(getSortType());
			}
		}, 500);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the adapter and grid listeners before the view goes away; release does the same
		// and also stops the fetcher.
		releaseGridView();
	}

	@Override
	protected void release() {
		super.release();
		unregistAllDelegate();
		releaseGridView();
	}

	final View getUnNetView() {
		return getView().findViewById(R.id.un_netView);
	}

	@Override
	public void onStartFetchDatas() {
		// Each listener callback applies its visibility changes inside a posted runnable instead
		// of directly in the fetcher's call.
		post(new Runnable() {

			@Override
			public void run() {
				getGridView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.VISIBLE);
				getUnNetView().setVisibility(View.GONE);

			}
		});
	}

	final GridView getGridView() {
		return (GridView) getView().findViewById(R.id.scrollcontent);
	}

	final View getLoadingView() {
		return getView().findViewById(R.id.loadingView);
	}

	@Override
	public void onNoNetWork() {
		post(new Runnable() {

			@Override
			public void run() {
				getGridView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.GONE);
				getUnNetView().setVisibility(View.VISIBLE);

			}
		});
	}

	@Override
	public void onNoMoreDatas() {
		post(new Runnable() {

			@Override
			public void run() {
				getGridView().setVisibility(View.VISIBLE);
				getLoadingView().setVisibility(View.GONE);
				getUnNetView().setVisibility(View.GONE);

			}
		});
	}



	@Override
	public void onFinishFetchPicMaterialDatas(final List datas, final boolean isFirstPage) {
		post(new Runnable() {

			@Override
			public void run() {
				getGridView().setVisibility(View.VISIBLE);
				getLoadingView().setVisibility(View.GONE);
				getUnNetView().setVisibility(View.GONE);

				// A new adapter is built for the first page or when the grid has none; later pages
				// are appended. Example: page one with 20 items gives count 20, and page two with
				// 20 more raises it to 40.
				if (getGridView().getAdapter() == null || isFirstPage) {
					// Clearing the old adapter first resets its delegate to NO_OP, so a discarded
					// adapter cannot trigger more page loads.
					releaseGridView();

					adapter = new MyAdapter(
							FragPicMaterialList.this, datas);
					adapter.setDelegate(FragPicMaterialList.this);

					getGridView().setAdapter(adapter);
					getGridView().setOnScrollListener(adapter);
					getGridView().setOnItemClickListener(adapter);
				} else {
					// addDatas appends into the same list object that was passed in with the first
					// page.
					adapter.addDatas(datas);
					adapter.notifyDataSetChanged();
					getGridView().requestLayout();
				}

			}
		});
	}

	/**
	 * Nulling the delegate makes the adapter use NO_OP; the grid is touched only while getView()
	 * is non-null, because getGridView dereferences it.
	 */
	final void releaseGridView() {
		if (adapter != null) {
			adapter.setDelegate(null);
			adapter = null;
		}
		if (getView() != null) {
			getGridView().setAdapter(null);
			getGridView().setOnScrollListener(null);
			getGridView().setOnItemClickListener(null);
		}
	}

	@Override
	public void onMoveToBottom() {
		// Loads another page while the fetcher's page counter is not past totalPages. Example:
		// page 3 with totalPages 3 still loads, and page 4 does not.
		boolean needLoadMore = _store.page <= _store.totalPages;
		if (needLoadMore) {
			_store.loadPage(getSortType());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == _notNetBtn) {
			_store.refresh(getSortType());
		}
	}

	static class MyAdapter extends AsyncImageAdapter implements AdapterView.OnItemClickListener {

		private final List _datas;
		private int _count;
		private final Fragment _fragment;
		/**
		 * Starting from NO_OP means getView can call the delegate without a null check.
		 */
		private BottomActionListener _delegate = BottomActionListener.NO_OP;

		public void setDelegate(BottomActionListener delegate) {
			if (delegate == null) {
				_delegate = BottomActionListener.NO_OP;
			} else {
				_delegate = delegate;
			}

		}

		MyAdapter(Fragment fr, List datas) {
			_fragment = fr;
			_datas = datas;
			// _count is cached from the list and recomputed in addDatas, so getCount follows the
			// list only through these two paths.
			_count = datas.size();
		}

		public void addDatas(List datas) {
			_datas.addAll(datas);
			_count = _datas.size();
		}

		@Override
		public int getCount() {
			return _count;
		}

		@Override
		public PageInfo getItem(int position) {
			return (PageInfo) _datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View v = convertView;
			if (v == null) {
				holder = new ViewHolder();
				v = _fragment.getActivity().getLayoutInflater()
						.inflate(R.layout.listitem_pic_material_grid, null);

				holder._img = (ImageView) v.findViewById(R.id.img);

				FrameLayout.LayoutParams lp = null;
				// Cell width is the screen width minus three times the spacing dimension, then
				// halved, and height is 42/48 of the width. Example: 1080 px with 10 px spacing
				// gives (1080-30)/2 = 525 and 525*42/48 = 459 after integer division.
				int width = DensityUtil.getScreenWidth(_fragment.getActivity())
						- (int) (_fragment.getResources()
						.getDimension(R.dimen.pic_material_distanse_sum) * 3.0F);
				width /= 2;
				int height = width * 42 / 48;
				lp = new FrameLayout.LayoutParams(width, height);
				holder._img.setLayoutParams(lp);

				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			PageInfo pi = getItem(position);

			// The item's title field is passed as the image source, with holder_single as the
			// drawable argument.
			displayImage(pi.title, holder._img, R.drawable.holder_single);

			// Fires whenever the cell at count-2 is bound (position 38 of 40), so scrolling near
			// the end asks the fragment for more data.
			if (position == _count - 2) {

				_delegate.onMoveToBottom();
			}

			return v;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
								long id) {
			PageInfo pi = getItem(position);
			// Opens the detail screen for the tapped item's pageId, passing false as the flag.
			ActPicMaterialDetail.show(_fragment.getActivity(), pi.pageId, false);


		}

		class ViewHolder {

			ImageView _img;

		}

	}


}
