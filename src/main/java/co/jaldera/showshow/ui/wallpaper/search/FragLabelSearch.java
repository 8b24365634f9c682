/*
 * Shows category tags in two grids, loaded through a CategoryLabelPresenter that calls back into
 * this fragment through the CategoryLabelView methods. The view is registered in onViewCreated,
 * but the first load only starts the first time the fragment is selected in its pager, one second
 * after selection. The first 12 tags go to an image grid and the rest to a text grid, while later
 * pages are appended to the text grid. Every callback moves its view work into post, and release
 * detaches the adapters and the presenter.
 */
package co.jaldera.showshow.ui.wallpaper.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category.CategoryGridAdapter;
import co.jaldera.showshow.category.CategoryListAdapter;
import co.jaldera.showshow.category.label.CategoryLabelPresenter;
import co.jaldera.showshow.category.label.CategoryLabelView;
import co.jaldera.showshow.model.online.TagInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.uikit.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class FragLabelSearch extends BaseFragment implements CategoryLabelView, View.OnClickListener, SelectableFragment {
	private NoScrollGridView _gridViewImgs;
	NoScrollGridView _gridViewTxt;
	
	/**
	 * Holds this fragment as its view between registAllDelegate and unregistAllDelegate, so
	 * callbacks can only arrive in that window.
	 */
	final CategoryLabelPresenter _store = new CategoryLabelPresenter();
	
	CategoryListAdapter _adapter = null;
	private CategoryGridAdapter _imgAdapter;
	
	View _loadingGroup;
	View _errorGroup;
	
	public FragLabelSearch() {
		super();
		Context context = ContextHolder.appContext;
	}
	
	private void initComponents() {
		_gridViewImgs = (NoScrollGridView) getView().findViewById(R.id.search_category_gridView0);
		_gridViewTxt = (NoScrollGridView) getView().findViewById(R.id.search_category_gridView1);
		_loadingGroup = getView().findViewById(R.id.loading_group);
		_errorGroup = getView().findViewById(R.id.error_group);
		_errorGroup.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initComponents();
		
		registAllDelegate();
		
		// Only shows the loading state: no request is made here, and the load waits for
		// onFragmentSelected.
		onStartFetchCategoryLabelDatas(1);
	}
	/**
	 * Makes selection trigger at most one delayed load for this instance; later reloads come only
	 * from the error view.
	 */
	private boolean _isAlreadyFetchData = false;
	@Override
	public void onFragmentSelected() {
		if (_isAlreadyFetchData == false) {
			_isAlreadyFetchData = true;
			delayedHandleFetchData();
		}
	}
	private void delayedHandleFetchData(){
		postDelayed(new Runnable() {
			@Override
			public void run() {
				_store.loadFirstPage();
			}
		}, 1000);
	}
	private void registAllDelegate() {
		_store.setView(this);
	}
	
	/**
	 * Returns the first 12 tags only when there are more than 12. For example, 15 tags give an
	 * image list of 12, while exactly 12 give null, so neither grid is filled.
	 */
	private List getImgLabel(List imgTypeList){
		int size = imgTypeList.size();
		return (imgTypeList != null && size > 12)? imgTypeList.subList(0, 12): null;
	}
	/**
	 * Returns the tags from index 12 onward, so 15 tags give 3 text entries; with 12 or fewer it
	 * returns null and the text grid stays empty.
	 */
	private List getTextLabel(List imgTypeList){
		int size = imgTypeList.size();
		if (imgTypeList == null || size <= 12) {
			return null;
		}
		List newList = new ArrayList();
		for (int i = 12; i < size; i++) {
			newList.add((TagInfo)imgTypeList.get(i));
		}
		return newList;
	}
	
	private void releaseGridView() {
		if (_imgAdapter != null) {
			_imgAdapter.clear();
			_imgAdapter = null;
		}
		if (_adapter != null) {
			_adapter.clear();
			_adapter = null;
		}
		if (_gridViewTxt != null) {
			_gridViewTxt.setAdapter(null);
			_gridViewTxt.setOnItemClickListener(null);
		}
		if (_gridViewImgs != null) {
			_gridViewImgs.setAdapter(null);
			_gridViewImgs.setOnItemClickListener(null);
		}
	}
	
	private void unregistAllDelegate() {
		_store.setView(null);
		_store.release();
	}
	
	@Override
	public void onClick(View v) {
		if (v == _errorGroup) {
			_store.loadFirstPage();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.search_category_fragment, container, false);
	}
	final void setupGridView(List tagInfos) {
		// Drops the previous adapters and listeners first, so a reload does not leave stale items
		// or clicks bound to old adapters.
		releaseGridView();
		
		List coverList = getImgLabel(tagInfos);
		if (coverList != null) {
			// The image adapter is given the screen width, presumably to size its cells from it.
			int width = DensityUtil.getScreenWidth(getActivity());
			_imgAdapter = new CategoryGridAdapter(getActivity(), coverList, width);
			_gridViewImgs.setFocusable(false);
			_gridViewImgs.setAdapter(_imgAdapter);
			_gridViewImgs.setOnItemClickListener(_imgAdapter);
		}
		List textList = getTextLabel(tagInfos);
		if (textList != null) {
			_adapter = new CategoryListAdapter(getActivity(), textList);
			_gridViewTxt.setFocusable(false);
			_gridViewTxt.setAdapter(_adapter);
			_gridViewTxt.setOnItemClickListener(_adapter);
		}
	}

	@Override
	public void onStartFetchCategoryLabelDatas(final int page) {
		post(new Runnable() {
			
			@Override
			public void run() {
				// Only the first page shows the loading view; later pages hide both views, so
				// appending leaves the current grids on screen.
				if (page == 1) {
					_loadingGroup.setVisibility(View.VISIBLE);
					_errorGroup.setVisibility(View.GONE);
				} else {
					_loadingGroup.setVisibility(View.GONE);
					_errorGroup.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onFinishFetchCategoryLabelDatas(final List tagInfos, final boolean isFirstPage) {
		post(new Runnable() {
			@Override
			public void run() {
				_loadingGroup.setVisibility(View.GONE);
				_errorGroup.setVisibility(View.GONE);
				// A first page, or a missing text adapter when the last build produced no text
				// list, rebuilds both grids; any other page is appended to the text grid only.
				if (isFirstPage || _adapter == null) {
					setupGridView(tagInfos);
				} else {
					_adapter.addItems(tagInfos);
					_adapter.notifyDataSetChanged();
					// The non-scrolling grid is asked to lay out again so its height grows with
					// the appended items.
					_gridViewTxt.requestLayout();
				}
			}
		});
	}

	@Override
	public void onNoMoreCategoryLabelDatas() {
	}

	@Override
	public void onFailFetchCategoryLabelDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				_loadingGroup.setVisibility(View.GONE);
				// The error view is clickable, and onClick retries from the first page.
				_errorGroup.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	protected void release() {
		// Grids are detached before the presenter is released and unhooked.
		super.release();
		releaseGridView();
		unregistAllDelegate();
	}
	
}
