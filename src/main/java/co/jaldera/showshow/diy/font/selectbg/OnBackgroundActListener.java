/*
 * Callbacks through which Controller reports the progress of paged fetching. NULL is an
 * implementation whose methods do nothing.
 */
package co.jaldera.showshow.diy.font.selectbg;

import java.util.List;

interface OnBackgroundActListener
{
	void onCompleteFetchData(List<FontBackgroundBean> data, boolean isFirst);

	void onStartFetchData();

	void onFailFetchData();

	void OnNoMoreData();

	void onNoNetFetchData();

	/**
	 * Controller.relase installs this so that replies arriving after release are ignored instead
	 * of reaching the old listener.
	 */
	public static final OnBackgroundActListener NULL = new OnBackgroundActListener()
	{

		@Override
		public void onCompleteFetchData(List<FontBackgroundBean> data, boolean isFirst)
		{

		}

		@Override
		public void onStartFetchData()
		{

		}

		@Override
		public void onFailFetchData()
		{

		}

		@Override
		public void OnNoMoreData()
		{

		}

		@Override
		public void onNoNetFetchData()
		{

		}
	};
}
