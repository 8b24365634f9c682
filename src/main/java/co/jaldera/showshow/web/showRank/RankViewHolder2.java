/*
 * Holds the child views of one RankAdapter row so each is looked up only once; whoever creates the
 * holder fills in the fields.
 */
package co.jaldera.showshow.web.showRank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class RankViewHolder2 {
    LinearLayout itemLayout;
    HeadView headView;
    TextView nameText;
    TextView levelText;
    TextView rankText;
    TextView scoreText;
    ImageView iconView;
    TextView timeText;
    View divider;
    final RankAdapter source;
    
    private RankViewHolder2(final RankAdapter source) {
        this.source = source;
    }

    /**
     * The byte argument is ignored, and this constructor only makes the private one reachable
     * within the package.
     */
    RankViewHolder2(final RankAdapter source, byte ignored) {
        this(source);
    }
}
