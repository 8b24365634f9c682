/*
 * Handles a click on an app row's action button. It reads the list position from the button tag,
 * checks external storage and then the network, and passes the item to AppListAdapter.showAD, or
 * shows a toast naming the check that failed.
 */
package co.jaldera.showshow.download;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.showshow.download3.ResourceType;

final class DownloadClickListener implements OnClickListener {
	
	final AppListAdapter adapter;
	private final AppViewHolder holder;
	
	DownloadClickListener(AppListAdapter adapter, AppViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Check if we are not null
		if(v != null && v instanceof Button) {
			// List position stored in the button's tag
			int id = (Integer)v.getTag();
			//sd卡检测
			if(DeviceInfo.getInstance().isExternalStorageMounted()){
				//网络检测
				if(DeviceInfo.getInstance().isNetworkConnected()) {
					Button button = holder.actionButton;
					// getView sets the position on every bind, so it matches the item shown now.
					AppListAdapter.showAD(adapter, adapter.getAppInfo(id), ResourceType.Apk);
				} else{
					ToastUtils.showToast("请检查网络");
				}
			}else{
				ToastUtils.showToast("请检查是否插入sd卡");
			}
			
		}
	}
	

}
