/*
 * Holds the child views of one chat row so MessageAdapter looks them up only once per inflated
 * view; it is stored as the row view's tag and reused on every bind.
 */
package co.jaldera.showshow.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.view.HeadView;

final class MessageHolder {
    final MessageAdapter adapter;
    LinearLayout avatarLayout; // Avatar Container
    HeadView avatar;
    LinearLayout contentLayout; // Content Container
    TextView timeView; TextView nameView;
    TextView messageView; TextView replyView;
    /**
     * replyBar is the clickable wallpaper bar; replyIcon and replyView show its thumbnail and
     * title.
     */
    ImageView replyIcon; View replyBar;
    View actionView;

    MessageHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
