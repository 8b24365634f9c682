/*
 * Events that a local list screen reports while loading data: start of a load, loading more,
 * delivered items, end of data, no login and no data. Null is a no-op implementation, so callers
 * can hold a listener without null checks.
 */
package co.jaldera.showshow.gambling;

import java.util.List;

interface OnFragLocalDiyEventListener {
	
	OnFragLocalDiyEventListener Null = 
			new OnFragLocalDiyEventListener() {

				@Override
				public void onStartObtainData() {

				}

				@Override
				public void onObtainMoreDatas() {

				}

				@Override
				public void onObtainDatas(List datas, boolean hasMore,
						int allDataCount) {

				}

				@Override
				public void onNoMoreData() {

				}

				@Override
				public void onNoLogin() {

				}

				@Override
				public void onNoData() {

				}
		
	};
	
	void onStartObtainData();
	
	void onObtainMoreDatas();
	
	void onObtainDatas(List datas, boolean triggerByReloading, int newDatasNum);
	
	void onNoMoreData();
	
	void onNoLogin();
	
	void onNoData();
}
