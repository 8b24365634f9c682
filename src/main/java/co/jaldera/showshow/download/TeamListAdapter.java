/*
 * Lists groups with name, description, owner, member and topic counts, plus today's topic count,
 * coloring the values with spans. Rows cache their views in a TeamViewHolder. Icons reach
 * ImageAdapterBase through getImageUrl and getImageView, and getView finishes by delegating the
 * filled row to the base class. The adapter keeps its own LinkedList copy of the groups, which
 * addItems extends.
 */
package co.jaldera.showshow.download;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.imagegrid.ImageAdapterBase;
import co.jaldera.showshow.model.social.Group;

import java.util.LinkedList;
import java.util.List;

public final class TeamListAdapter extends ImageAdapterBase {

	private final Activity activity;
	private final List items;
	private int count;

	public TeamListAdapter(List items, Activity activity) {
		// The copy means later changes to the caller's list do not affect the rows, and addItems
		// grows only this copy.
		this.items = new LinkedList<Group>(items);
		this.count = items.size();
		this.activity = activity;
	}

	@Override
	public final String getImageUrl(View view, int index) {
		Group item = this.getGroup(index);
		return item.icon;
	}

	@Override
	public final ImageView getImageView(View view, int position) {
		TeamViewHolder holder = (TeamViewHolder) view.getTag();
		return holder.icon;
	}

	public final Group getGroup(int pos) {
		return (Group) this.items.get(pos);
	}

	@Override
	public final Object getItem(int pos) {
		return getGroup(pos);
	}

	public final void addItems(List items) {
		this.items.addAll(items);
		count = this.items.size();
	}

	@Override
	public final int getCount() {
		return this.count;
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		TeamViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(
					R.layout.lv_item_team, null);
			holder = new TeamViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.imgIcon);
			holder.name = (TextView) view.findViewById(R.id.txt_title);
			holder.description = (TextView) view.findViewById(R.id.txtDesc);
			holder.owner = (TextView) view.findViewById(R.id.txtOwner);
			holder.members = (TextView) view.findViewById(R.id.txtMembers);
			holder.theme = (TextView) view.findViewById(R.id.txtTheme);
			holder.count = (TextView) view.findViewById(R.id.txtCount);
			view.setTag(holder);
		} else {
			holder = (TeamViewHolder) view.getTag();
		}

		Group group = this.getGroup(position);

		holder.name.setText(group.name);

		holder.description.setText(group.description);

		// Start index 3 skips the three-character prefix so only the value is colored; e.g. owner
		// name Li gives a five-character string and the span covers 3 to 5.
		String ownerName = "区主:" + group.ownerName;
		int ownerEnd = ownerName.length();
		CharSequence ownerNameDis = this.highlight(ownerName, 3, ownerEnd,
				"#4da942");
		holder.owner.setText(ownerNameDis);

		String memberCount = "成员:" + group.memberCount;
		int memberEnd = memberCount.length();
		CharSequence memberCountDis = this.highlight(memberCount, 3, memberEnd,
				"#4da942");
		holder.members.setText(memberCountDis);

		String topicCount = "主题:" + group.topicCount;
		int topicEnd = topicCount.length();
		CharSequence topicCountDis = this.highlight(topicCount, 3, topicEnd,
				"#4da942");
		holder.theme.setText(topicCountDis);

		// Here the whole string, parentheses included, is colored; e.g. (12) spans 0 to 4.
		String todayCount = "(" + group.topicsToday + ")";
		int todayEnd = todayCount.length();
		CharSequence todayCountDis = this
				.highlight(todayCount, 0, todayEnd, "#ff6600");
		holder.count.setText(todayCountDis);

		this.getCount();

		// The base class gets the filled row, and its return value is what the list displays.
		return super.getView(position, view, parent);
	}

	private static CharSequence highlight(String text, int start, int end,
			String color) {

		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the color too;
		// Color.parseColor throws on a malformed color string.
		style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start,
				end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}

	public static void reset() {
	}
}
