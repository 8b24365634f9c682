/*
 * Backs a list of completed download items. The constructor copies the given list and fixes its
 * size. getView inflates a row only when no recycled view is given, keeps its child views in a
 * CompleteTaskHolder set as the row's tag, and fills them from the LocalFileItem at that position.
 * Each row's action button carries its item as a tag, so the single onClick listener shared by all
 * buttons can hand the tapped item to the delegate.
 */
package co.jaldera.showshow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.LocalFileItem;
import co.jaldera.showshow.ui.localtask.ActLocalDownloadTaskListDelegate;

import java.util.LinkedList;
import java.util.List;

/**
 * 已完成任务列表适配器
 */
public final class CompleteTaskAdapter extends AsyncImageAdapter implements OnClickListener {
	private final Activity activity;
	private final ActLocalDownloadTaskListDelegate delegate;
	private final List tasks;
	private final int count;

	public CompleteTaskAdapter(Activity activity, ActLocalDownloadTaskListDelegate delegate, List tasks) {
		this.activity = activity;
		this.delegate = delegate;
		// The list is copied and its size captured once, so later changes to the caller's list do
		// not change the rows; showing new data needs a new adapter.
		this.tasks = new LinkedList(tasks);
		this.count = this.tasks.size();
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
		// Only a fresh row inflates the layout and looks up its children; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_local_resource_complete, null);

			CompleteTaskHolder holder = new CompleteTaskHolder(this);

			holder.titleText = (TextView) convertView.findViewById(R.id.item_local_resource_title);

			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_local_resource_thumb);

			holder.subtitleText = (TextView) convertView.findViewById(R.id.item_local_resource_desc);

			holder.detailText = (TextView) convertView.findViewById(R.id.item_local_resource_info);

			holder.actionButton = convertView.findViewById(R.id.item_local_resource_action);

			holder.actionButton.setOnClickListener(this);

			convertView.setTag(holder);
		}

		LocalFileItem item = getTaskAt(position);

		CompleteTaskHolder holder = (CompleteTaskHolder) convertView.getTag();

		// The tag is set again on every bind, so after recycling the button points at the current
		// item and not the one it showed before.
		holder.actionButton.setTag(item);

		holder.titleText.setText(item.name);
		holder.subtitleText.setText(item.typeLabel);
		holder.detailText.setText(item.sizeText);

		// For an attachment the pending image load on the recycled thumbnail is cancelled and the
		// fixed icon is shown; other types load iconUrl with that icon as fallback.
		if (item.type == ResourceType.Attachment) {
			cancelDisplay(holder.thumbnail);
			holder.thumbnail.setImageResource(R.drawable.icon_attachment_default);
		} else {
			displayImage(item.iconUrl, holder.thumbnail, R.drawable.icon_attachment_default);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Views without an item tag are ignored.
		if(v.getTag() != null){
			LocalFileItem item = (LocalFileItem) v.getTag();
			delegate.onCompleteItemClicked(item);
		}
	}

}
