/*
 * Shows in-progress downloads of LocalFileItem entries. getView asks the application's
 * DownloadManager2 for each task's live DownloadInfo to compute a percentage. The status icon and
 * text come from the item's own state through a lazily built lookup table. The action button
 * carries its item; a tap cancels a downloading task or removes a paused one, sets its
 * DownloadInfo to Waiting and refreshes. The task list is copied and its count fixed when the
 * adapter is built.
 */
package co.jaldera.showshow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.LocalFileItem;

import java.util.LinkedList;
import java.util.List;

/**
 * 正在下载(4状态)的任务列表适配器
 */
public final class DownloadingTaskAdapter extends AsyncImageAdapter implements OnClickListener {
	private final Activity activity;
	private final List tasks;
	/**
	 * Taken from MyApplication.instance in the constructor, so that instance must be set up before
	 * this adapter is created.
	 */
	private final DownloadManager2 downloadManager;
	private final int count; 

	public DownloadingTaskAdapter(Activity activity, List tasks) {
		this.activity = activity;
		this.downloadManager = MyApplication.instance.getDownloadManager();
		this.tasks = new LinkedList(tasks);
		this.count = this.tasks.size();
	}

	/**
	 * Returns the internal copy itself; edits to it change what getItem returns, but getCount
	 * keeps the constructor's size.
	 */
	public List getTasks() {
		return tasks;
	}

	@Override
	public int getCount() { 
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getTaskAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LocalFileItem getTaskAt(int i) {
		// Every element must be a LocalFileItem, or this cast throws ClassCastException.
		return (LocalFileItem) tasks.get(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_local_resource_downloading, null);

			DownloadingTaskHolder holder = new DownloadingTaskHolder(this);

			holder.titleText = (TextView) convertView.findViewById(R.id.item_local_resource_title);

			holder.percentText = (TextView) convertView.findViewById(R.id.item_local_resource_info);

			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_local_resource_thumb);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.item_local_resource_downloading_progressbar);

			holder.statusText = (TextView) convertView.findViewById(R.id.item_local_resource_downloading_status);

			holder.statusIcon = (ImageView) convertView.findViewById(R.id.item_local_resource_downloading_icon);

			holder.sizeText = (TextView) convertView.findViewById(R.id.item_local_resource_desc);

			holder.actionButton = convertView.findViewById(R.id.item_local_resource_action);

			holder.actionButton.setOnClickListener(this);

			convertView.setTag(holder);
		}

		LocalFileItem item = getTaskAt(position);

		DownloadingTaskHolder holder = (DownloadingTaskHolder) convertView.getTag();

		final DownloadInfo info = downloadManager.getTask(item.id, item.type);
		// No info or a zero size gives 0; otherwise integer division truncates, so 3 loaded of 8
		// gives 300 / 8 = 37 percent.
		final int percent = info == null ? 0 : (int) (info.size == 0 ? 0 : info.sizeLoaded * 100 / info.size);

		holder.actionButton.setTag(item);

		holder.titleText.setText(item.name);
		holder.percentText.setText(percent + "%");
		holder.sizeText.setText(item.sizeText);
		holder.progressBar.setProgress(percent);

		// Maps the state ordinal to a code (1 Downloading, 2 Complete, 3 Error, 4 Pause, 5
		// Waiting, 0 for anything unmapped). Complete shares the downloading look; Error, Waiting
		// and unmapped states look like waiting.
		switch (getStateMap()[item.state.ordinal()]) {
		case 1:
			holder.statusIcon.setImageResource(R.drawable.icon_local_resource_downloading_downloading);
			holder.statusText.setText(R.string.local_resource_status_downloading);
			break;
		case 2:
			holder.statusIcon.setImageResource(R.drawable.icon_local_resource_downloading_downloading);
			holder.statusText.setText(R.string.local_resource_status_downloading);
			break;
		case 3:
			holder.statusIcon.setImageResource(R.drawable.icon_local_resource_downloading_wait);
			holder.statusText.setText(R.string.local_resource_status_waiting);
			break;
		case 4:
			holder.statusIcon.setImageResource(R.drawable.icon_local_resource_downloading_pause);
			holder.statusText.setText(R.string.local_resource_status_pause);
			break;
		case 5:
			holder.statusIcon.setImageResource(R.drawable.icon_local_resource_downloading_wait);
			holder.statusText.setText(R.string.local_resource_status_waiting);
			break;
		default:
			holder.statusIcon.setImageResource(R.drawable.icon_local_resource_downloading_wait);
			holder.statusText.setText(R.string.local_resource_status_waiting);
		}

		// Attachments cancel the recycled thumbnail's pending load and show the attachment icon;
		// other types load iconUrl with the local-resource icon as fallback.
		if (item.type == ResourceType.Attachment) {
			cancelDisplay(holder.thumbnail);
			holder.thumbnail.setImageResource(R.drawable.icon_attachment_default);
		} else {
			displayImage(item.iconUrl, holder.thumbnail, R.drawable.icon_local_resource_default);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		if(v.getTag() != null){
			LocalFileItem item = (LocalFileItem) v.getTag();
			final DownloadState state = item.state;

			if (state == DownloadState.Downloading) {
				item.toDownloadInfo(downloadManager).state = DownloadState.Waiting;
				downloadManager.cancelTask(item.id, item.type);
				notifyDataSetChanged();
			} else if (state == DownloadState.Pause) {
				item.toDownloadInfo(downloadManager).state = DownloadState.Waiting;
				downloadManager.removeTask(item.id, item.type);
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Shared, lazily filled table from DownloadState ordinal to status code; null until first use.
	 */
	private static int[] stateIndexes;
	
	/**
	 * Each entry is set in its own try, so a DownloadState constant missing at run time skips just
	 * that entry and leaves it 0. It is not synchronized; racing threads build identical tables.
	 */
	private static int[] getStateMap(){
		int[] map = stateIndexes;
		if(map == null){
			map = new int[DownloadState.values().length];
			try { 
				map[DownloadState.Complete.ordinal()] = 2;
			} catch (NoSuchFieldError e) { 
			}
			try {
				map[DownloadState.Downloading.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[DownloadState.Error.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[DownloadState.Pause.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[DownloadState.Waiting.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			stateIndexes = map;
		}
		return map;
	}
	
}
