/*
 * Holds a group row's icon and six text views in the row tag so recycled rows skip findViewById.
 */
package co.jaldera.showshow.download;

import android.widget.ImageView;
import android.widget.TextView;

final class TeamViewHolder {
	final TeamListAdapter adapter;
	ImageView icon;
	TextView name;
	TextView description;
	TextView owner;
	TextView members;
	TextView theme;
	TextView count;

	TeamViewHolder(TeamListAdapter adapter) {
		this.adapter = adapter;
	}
}
