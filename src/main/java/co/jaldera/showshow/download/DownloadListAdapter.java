/*
 * Shows ad apps, each with an icon, title, description and an action button whose label follows
 * the download and install state of that ad's APK. The adapter registers itself as a listener with
 * the application's DownloadManager2. viewToItem links each bound row view to its AdBean, so a
 * callback that carries only a task id can find the row to update. Updates are posted through a
 * Handler as DownloadProgressUpdater runnables, and button taps go to DownloadButtonListener,
 * which uses this adapter's downloadManager and context. release() unregisters the listener and
 * drops references.
 */
package co.jaldera.showshow.download;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdBean;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.util.density.DensityUtil;
import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadListAdapter extends
		AsyncImageAdapter implements DownloadListener {

	Context context;
	DownloadManager2 downloadManager;
	private List items;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the adapter;
	 * label updates run there.
	 */
	private Handler handler;
	// View:AdBean
	private HashMap viewToItem = new HashMap();
	/**
	 * The layout's original button label, captured on first inflation and restored at each bind
	 * before any state-specific label.
	 */
	private CharSequence defaultActionText;

	public DownloadListAdapter(Context context, List items) {
		this.context = context.getApplicationContext();
		this.items = items;
		handler = new Handler();
		downloadManager = MyApplication.instance.getDownloadManager();
		downloadManager.addListener(this);
	}

	/**
	 * 根据Task，找对应的View
	 */
	private View findViewForTask(DownloadInfo task) {
		View v = null;
		Set<Map.Entry> entrys = viewToItem.entrySet();
		for (Map.Entry entry : entrys) {
			// Linear scan comparing the parsed ad id with task.id; the first match in HashMap
			// order wins, and null means no bound row shows that ad.
			if (Long.parseLong(((AdBean) entry.getValue()).getAdId()) == task.id) {
				v = (View) entry.getKey();
				break;
			}
		}
		return v;
	}

	private void postProgress(View view, AdBean item, DownloadInfo task,
			DownloadEvent downloadEvent) {
		Runnable runnable = new DownloadProgressUpdater(this, task, item, view, downloadEvent);
		// After release() the handler is null, so late events are dropped.
		if (handler != null) {
			handler.post(new DownloadPostRunnable(this, runnable));
		}
	}
	
	boolean isDownloadedFile(AdBean item, ResourceType type) {
		long contentId = Long.parseLong(item.getAdId());
		DownloadInfo task = downloadManager.getTask(contentId, type);
		// A Complete task whose file has disappeared is deleted, so the next lookup finds no task
		// and the row falls back to the default or open label.
		if (task != null && task.state == cn.seltavex.framework.model.DownloadState.Complete) {
			File file = new File(task.savePath);
			if (file.exists()) {
				return true;
			} else {
				downloadManager.deleteTask(contentId, type, true);
			}
		}
		return false;
	}

	/**
	 * 根据Task，找AdBean
	 */
	private AdBean getItemForTask(DownloadInfo task) {
		AdBean item = null;
		Set<Map.Entry> entrys = viewToItem.entrySet();
		for (Map.Entry entry : entrys) {
			AdBean value = (AdBean) entry.getValue();
			if (Long.parseLong(value.getAdId()) == task.id) {
				item = value;
				break;
			}
		}
		return item;
	}

	static boolean isSameTask(DownloadInfo task, AdBean item) {
		long contendId = Long.parseLong(item.getAdId());
		// False for a null task or for an id that differs from the ad id.
		if (task != null && task.id == contendId) {
			return true;
		}
		return false;
	}

	public final AdBean getItem2(int position) {
		return (AdBean) items.get(position);
	}

	public final void release() {
		if (downloadManager != null) {
			downloadManager.removeListener(this);
		}
		handler = null;
		context = null;
		if (items != null) {
			// Clears the caller's list object itself.
			items.clear();
			items = null;
		}
		if (viewToItem != null) {
			viewToItem.clear();
			viewToItem = null;
		}
	}

	@Override
	public final int getCount() {
		// Read live from the list, unlike the cached counts in the category adapters.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItem2(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.lv_item_ad_download, null);

			DownloadViewHolder viewHolder = new DownloadViewHolder(this);
			viewHolder.icon = (ImageView) view.findViewById(R.id.imgIcon);
			
			int size = DensityUtil.dip2px(context, 48.0F);
			viewHolder.icon
					.setLayoutParams(new RelativeLayout.LayoutParams(size, size));

			viewHolder.title = (TextView) view.findViewById(R.id.txtTitle);
			viewHolder.subtitle = (TextView) view
					.findViewById(R.id.txtSubTitle);
			viewHolder.actionButton = (Button) view
					.findViewById(R.id.btnAction);
			if (defaultActionText == null) {
				defaultActionText = viewHolder.actionButton.getText();
			}
			viewHolder.actionButton
					.setOnClickListener(new DownloadButtonListener(this,
							viewHolder));

			view.setTag(viewHolder);
		}

		DownloadViewHolder holder = (DownloadViewHolder) view.getTag();
		AdBean item = getItem2(position);

		viewToItem.remove(view);
		viewToItem.put(view, item);
		// DownloadButtonListener reads this position back when the button is tapped.
		holder.actionButton.setTag(Integer.valueOf(position));
		holder.title.setText(item.getTitle());
		holder.subtitle.setText(item.getDesc());

		ResourceType type = ResourceType.Apk;
		Button action1 = ((DownloadViewHolder) view.getTag()).actionButton;
		DownloadInfo task = downloadManager.getTask(
				Long.parseLong(item.getAdId()), type);

		// Label precedence: a downloaded file shows open or install depending on the package, then
		// an installed app shows open, then pause, downloading (as a percentage) and waiting get
		// their own labels; other states keep the default.
		action1.setText(defaultActionText);
		if (isSameTask(task, item)) {
			int percent = SizeUtils.getPercent(task.sizeLoaded, task.size);
			if (isDownloadedFile(item, type)) {
				if (PackageUtils.isAppInstalled(item.getPackageName())) {
					action1.setText("打开");
				} else {
					action1.setText("安装");
				}
			} else if (PackageUtils.isAppInstalled(item.getPackageName())) {
				action1.setText("打开");
			} else {
				if (task.state == cn.seltavex.framework.model.DownloadState.Pause) {
					action1.setText("继续");
				} else if (task.state == cn.seltavex.framework.model.DownloadState.Downloading) {
					action1.setText(percent + "%");
				} else if (task.state == cn.seltavex.framework.model.DownloadState.Waiting) {
					action1.setText("忙碌中");
				}
			}
		} else if (PackageUtils.isAppInstalled(item.getPackageName())) {
			action1.setText("打开");
		}

		//描绘icon图片
		if (mFlying) {
			cancelDisplay(holder.icon);
		} else {
			displayImage(item.getIcon(), holder.icon);
		}
		return view;
	}

	/**
	 * Cancel posts no update; the callbacks below find the bound row and ad by task id and post an
	 * update only when a row is found.
	 */
	@Override
	public final void onDownloadCancel(DownloadInfo task) {
	}

	@Override
	public final void onDownloadComplete(DownloadInfo task) {
		View itemView = findViewForTask(task);
		AdBean item = getItemForTask(task);
		if (itemView != null && task != null) {
			postProgress(itemView, item, task, DownloadEvent.complete);
		}
	}

	@Override
	public final void onDownloadFail(DownloadInfo task) {
		View itemView = findViewForTask(task);
		AdBean item = getItemForTask(task);
		if (itemView != null && task != null) {
			postProgress(itemView, item, task, DownloadEvent.fail);
		}
	}

	@Override
	public final void onDownloadPause(DownloadInfo task) {
		View itemView = findViewForTask(task);
		AdBean item = getItemForTask(task);
		if (itemView != null && task != null) {
			postProgress(itemView, item, task, DownloadEvent.pause);
		}
	}

	@Override
	public final void onDownloading(DownloadInfo task) {
		View itemView = findViewForTask(task);
		AdBean item = getItemForTask(task);
		if (itemView != null && task != null) {
			postProgress(itemView, item, task, DownloadEvent.downloading);
		}
	}

	@Override
	public final void onStartDownload(DownloadInfo task) {
		View itemView = findViewForTask(task);
		AdBean item = getItemForTask(task);
		if (itemView != null && task != null) {
			postProgress(itemView, item, task, DownloadEvent.start);
		}
	}
}
