/*
 * Holds the avatar, name and layout views for one list row of a RankListAdapter. The
 * package-private constructor delegates to the private one.
 */
package co.jaldera.showshow.web.showRank;

import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class RankViewHolder {
    final RankListAdapter owner;
    HeadView avatarView;
    TextView nameText;
    LinearLayout avatarLayout;
    
    private RankViewHolder(RankListAdapter owner) {
        this.owner = owner;
    }

    RankViewHolder(RankListAdapter owner, byte unused) {
        this(owner);
    }
}
