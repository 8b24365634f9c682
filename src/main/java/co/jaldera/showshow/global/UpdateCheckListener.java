/*
 * Update-check callback for the Umeng update library. When a newer version is reported, it starts
 * the download using the activity reached through outer.owner.
 */
package co.jaldera.showshow.global;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {
	final UpdateConfirmListener outer;
	
	UpdateCheckListener(final UpdateConfirmListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
		// A null response or no update does nothing; updateStatus is not consulted.
		if (updateInfo != null && updateInfo.hasUpdate) {
			UmengUpdateAgent.startDownload(outer.owner.activity, updateInfo);
		}
	}

}
