/*
 * Caches the views of one comment cell, stored as the cell's tag, so that CommentAdapter.getView
 * can rebind a recycled cell without looking its views up again. floorView shows the like count,
 * while floorNumberView shows the row's floor.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class CommentViewHolder {
    LinearLayout container;
    HeadView avatar;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    TextView floorView;
    View replyButton;
    View deleteButton;
    View moreButton;
    TextView floorNumberView;
    final CommentAdapter outer;

    CommentViewHolder(CommentAdapter outer) {
        this.outer = outer;
    }
}
