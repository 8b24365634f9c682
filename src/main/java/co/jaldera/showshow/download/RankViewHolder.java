/*
 * Caches one rank row's views. avatar is a HeadView created in code and added to avatarContainer,
 * and clickContainer carries the row's position as its tag.
 */
package co.jaldera.showshow.download;

import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class RankViewHolder{
	
	final RankListAdapter adapter;
	LinearLayout clickContainer;
	LinearLayout avatarContainer;
	TextView nameText;
	TextView scoreText;
	HeadView avatar;
	
	TextView rankTypeText;
	TextView levelText;
	
	RankViewHolder(RankListAdapter adapter) {
		this.adapter = adapter;
	}
}
