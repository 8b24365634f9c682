/*
 * Pages through the comments of one wallpaper and reports results to a delegate. fetchData resets
 * paging and loads page 1; fetchMoreData requests the current page. Each response goes through
 * handleCallBack, which sets the total page count and advances the page on a non-empty result.
 * _isLoading stops overlapping requests. _requestGeneration discards responses from requests sent
 * before the latest fetchData.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.store;

import co.jaldera.a.b.action.Action;
import co.jaldera.a.b.action.RequestAction;
import co.jaldera.a.b.action.Releasable;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.ui.new_wallpaperdetail.net.FetchNewCommentListTask;

import java.util.List;

import org.json.JSONObject;

public class WallpaperNewCommentStore extends RequestAction {

	public static String COOMMENT_TYPE = "11";


	private final long _wallpaperId;

	WallpaperNewCommentDelegate _delegate = WallpaperNewCommentDelegate.Null;

	private String _defualtType = COOMMENT_TYPE;
	
	private int _totalPage = -1;
	private int _currentPage = 1;
	/**
	 * -2 means paging without limit and reads totalpage from the server. Any other value set by
	 * fetchData restricts loading to one page and also picks the task's page size.
	 */
	private int _maxCommentCount = -2;
	
	boolean _isLoading=false;

	/**
	 * fetchData increments this value. Each callback compares it with the generation captured when
	 * its request was sent, so late replies from before a reset are ignored.
	 */
	private int _requestGeneration = 0;

	private WallpaperNewCommentStore(long wallpaperId, String type) {
		this._wallpaperId = wallpaperId;
		this._defualtType = type;
	}

	public static WallpaperNewCommentStore allocStore(long wallpaperId,
			String type) {
		return new WallpaperNewCommentStore(wallpaperId, type);
	}
	
	/**
	 * Returns -1 when the data is null, is not JSON, or lacks "totalpage". hasMoreData is then
	 * false, because _currentPage is at least 1.
	 */
	private int getTotalPage(String s) {
		int totalpage = -1;
		if (s != null)
			try {
				final JSONObject obj = new JSONObject(s);
				if (obj.has("totalpage")) {
					totalpage = obj.getInt("totalpage");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return totalpage;
	}

	final void handleCallBack(String data) {
		// Captured before _currentPage is advanced below.
		boolean isFirstPage = _currentPage == 1;
		// With a comment limit set only one page is loaded.
		if(_maxCommentCount == -2){
			_totalPage = getTotalPage(data);
		}else _totalPage = 1;
		List list = UserProfile.parseList(data);
		if (list.size() > 0) {
			_delegate.onCompletedFetchCommentData(list, isFirstPage);
			// The page index moves only on a non-empty page. For example, once page 2 loads,
			// _currentPage is 3, and hasMoreData holds while totalpage is at least 3.
			_currentPage++;
		} else {
			if (_currentPage > 1) {
				_delegate.onNoMoreData();
			} else {
				_delegate.onNoData();
			}
		}
	}

	public void fetchData(int maxcount) {
		_delegate.onStartFetchCommentData();
		_currentPage = 1;
		_totalPage = -1;
		_maxCommentCount = maxcount;
		_requestGeneration++;
		// Cleared so that a reset can send at once even while an older request is in flight; that
		// older reply is later dropped by the generation check.
		_isLoading = false;
		fetchMoreData();
	}

	public void fetchMoreData() {
		if(_isLoading) return ;
		_isLoading = true;
		// onMoreFetchCommentData fires only for later pages while hasMoreData holds. The request
		// below is sent either way.
		if(_currentPage != 1 && hasMoreData()){
			_delegate.onMoreFetchCommentData();
		}
		final int generation = _requestGeneration;
		FetchNewCommentListTask task = new FetchNewCommentListTask(_wallpaperId, _defualtType, _currentPage,_maxCommentCount);
		// mRequestHandle is inherited from RequestAction.
		mRequestHandle = task.build(new HttpCallback() {
			
			@Override
			public void onCallback(String response) {
				if (generation != _requestGeneration) return;
				handleCallBack(response);
				// Cleared only after handling, so a fetchMoreData called from inside a delegate
				// callback returns without sending.
				_isLoading = false;
			}
			
			@Override
			public void onFail() {
				if (generation != _requestGeneration) return;
				_delegate.onFailFetchCommentData();
				_isLoading = false;
			}
		});
	}

	public boolean hasMoreData() {
		// With totalpage 3, pages 1 to 3 load and then _currentPage 4 gives false. With a comment
		// limit, _totalPage is 1, so this is false once the first page has loaded.
		return _currentPage <= _totalPage;
	}

	@Override
	public Action setDelegate(Releasable delegate) {
		// Any Releasable that is not a WallpaperNewCommentDelegate throws ClassCastException here.
		return setDelegate((WallpaperNewCommentDelegate) delegate);
	}

	public Action setDelegate(WallpaperNewCommentDelegate delegate) {
		if (delegate == null) {
			// A null delegate is replaced by the do-nothing one, so the callbacks can be invoked
			// without null checks.
			this._delegate = WallpaperNewCommentDelegate.Null;
		} else {
			this._delegate = delegate;
		}
		return this;
	}

	public interface WallpaperNewCommentDelegate extends Releasable {
		public static WallpaperNewCommentDelegate Null = new EmptyWallpaperNewCommentDelegate();

		public void onNoData();

		public void onNoMoreData();

		public void onStartFetchCommentData();

		public void onMoreFetchCommentData();

		public void onFailFetchCommentData();

		public void onCompletedFetchCommentData(List result, boolean isFirstPage);
	}
}
