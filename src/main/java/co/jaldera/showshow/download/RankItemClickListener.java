/*
 * Opens the profile of the ranked user whose row container was clicked. The position comes from
 * the container's tag, set on every bind by RankListAdapter.getView. The parent's context starts
 * ActUserInfo with the entry's uuid.
 */
package co.jaldera.showshow.download;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.social.RankEntry;
import co.jaldera.showshow.ui.account.ActUserInfo;

final class RankItemClickListener implements OnClickListener {

	final RankListAdapter adapter;
	private final ViewGroup parent;

	RankItemClickListener(RankListAdapter adapter,ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// Only the LinearLayout container carries the position tag; other views are ignored.
		if(v instanceof LinearLayout) {			
            // Show the profile
			int position = (Integer)v.getTag();
			RankEntry rankItem = adapter.getRankItem(position);
			String headId = rankItem.uuid;
         	ActUserInfo.show(parent.getContext(), headId);
		}

	}
}
