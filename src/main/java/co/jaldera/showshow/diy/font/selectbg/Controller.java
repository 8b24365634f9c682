/*
 * Pages through font background listings. fetchData resets to page one and calls fetchMoreData,
 * which sends a request for the current page only when no other request is in flight. A successful
 * reply goes to handlerCallBack, which reports data, the end of the list or a failure to the
 * listener and advances the page counter. relase swaps in the do-nothing listener so later replies
 * go nowhere.
 */
package co.jaldera.showshow.diy.font.selectbg;

import android.content.Context;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.FontBgRequest;
import co.jaldera.showshow.category2.ResponseParser;

import java.util.List;

class Controller
{
	Controller(Context c, OnBackgroundActListener listener)
	{
		_context = c.getApplicationContext();
		_listener = listener;
	}

	private final Context _context;
	OnBackgroundActListener _listener;

	boolean _isLoadingData = false;

	private int _currentPage = 1;
	private int _totlaPage = -1;

	void fetchData()
	{
		_listener.onStartFetchData();
		_currentPage = 1;
		_totlaPage = -1;
		this.fetchMoreData();
	}

	/**
	 * The total page count is refreshed from every reply. Example: with pagenum 2, page 1 is
	 * delivered with isFirst true and the counter moves to 2; page 2 is delivered, the counter
	 * moves to 3, and since 3 > 2 OnNoMoreData follows.
	 */
	final void handlerCallBack(String resultStr)
	{
		_totlaPage = FontBackgroundBean.getTotalPage(resultStr);
		List<FontBackgroundBean> data = FontBackgroundBean.getBeans(resultStr);
		if (data != null && data.size() > 0)
		{
			boolean isFirst = _currentPage == 1;
			_listener.onCompleteFetchData(data, isFirst);
			_currentPage++;
			if (_currentPage > _totlaPage)
				_listener.OnNoMoreData();
		}
		else
		{
			// An empty or unparsable reply past page one means the list ran out; on page one it is
			// reported as a network problem.
			if (_currentPage > 1)
				_listener.OnNoMoreData();
			else
				_listener.onNoNetFetchData();
		}
	}

	void fetchMoreData()
	{
		// Drops the call while a request is in flight; both callbacks clear the flag.
		if (_isLoadingData) return;
		_isLoadingData = true;
		FontBgRequest.create(_currentPage).build(new HttpCallback()
		{
			@Override
			public void onCallback(String result)
			{
				if (ResponseParser.isSuccess(result))
					handlerCallBack(result);
				else
					_listener.onNoNetFetchData();
				_isLoadingData = false;
			}

			@Override
			public void onFail()
			{
				_listener.onNoNetFetchData();
				_isLoadingData = false;
			}
		});
	}

	boolean hasMoreData()
	{
		// False before any reply, because _totlaPage starts at -1.
		return _currentPage <= _totlaPage;
	}

	void relase()
	{
		_listener = OnBackgroundActListener.NULL;
	}
}
