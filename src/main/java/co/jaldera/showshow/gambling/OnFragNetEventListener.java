/*
 * Events for a fragment that fetches data over the network: a reload request, fetch start,
 * delivered items with a flag for whether a reload caused them, end of data, no network and no
 * data. NULL ignores every event and serves as a placeholder listener.
 */
package co.jaldera.showshow.gambling;

import java.util.List;

public interface OnFragNetEventListener {

	OnFragNetEventListener NULL = 
			new OnFragNetEventListener() {

				@Override
				public void onTriggerReloadData() {

				}

				@Override
				public void OnUnNet() {

				}

				@Override
				public void OnUnData() {

				}

				@Override
				public void OnSuccessFetchData(List datas,
						boolean isReloadMode) {

				}

				@Override
				public void OnStartFetchData() {

				}

				@Override
				public void OnNoMoreData() {

				}
		
			};
	
	void onTriggerReloadData();
	
	void OnStartFetchData();
	
	void OnSuccessFetchData(List datas, boolean triggerByReloading);
	
	void OnNoMoreData();
	
	void OnUnNet();
	
	void OnUnData();
}
