/*
 * Handles taps on a row's install button. It reads the row position from the view's tag and stops
 * with a toast if external storage isn't mounted or there is no network. Otherwise it passes the
 * item's APK to the adapter's onDownloadClick.
 */
package co.jaldera.showshow.adapter2;

import android.view.View;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.showshow.download3.ResourceType;

final class InstallClickListener implements View.OnClickListener {

	private final ViewHolder holder;
	final ResourceGridAdapter adapter;

	InstallClickListener(ResourceGridAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (v != null && v instanceof TextView) {
			int position = (Integer) v.getTag();
			if (!DeviceInfo.getInstance().isExternalStorageMounted()) {
				ToastUtils.showToast("请检查是否插入sd卡");
				return;
			}
			if (!DeviceInfo.getInstance().isNetworkConnected()) {
				ToastUtils.showToast("请检查网络");
				return;
			}
			String apkUrl = adapter.getModel(position).apkUrl;
			// An item with a null or empty APK URL ignores the tap, even after both checks pass.
			boolean noApk = apkUrl == null || apkUrl.equals("");
			if (!noApk) {
				adapter.onDownloadClick(holder.apkButton,
						adapter.getModel(position), ResourceType.Apk);
			}
		}
	}
}
