/*
 * Caches the child views of one completed-task row, found once by CompleteTaskAdapter.getView and
 * reused through the row's tag, together with the adapter that made it.
 */
package co.jaldera.showshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 已完成下载的任务UI对象封装
 */
final class CompleteTaskHolder {
	final CompleteTaskAdapter owner;
	
	CompleteTaskHolder(CompleteTaskAdapter owner){
		this.owner = owner;
	}

	ImageView thumbnail;

	TextView titleText;
	TextView subtitleText;
	TextView detailText;

	View actionButton;
}
