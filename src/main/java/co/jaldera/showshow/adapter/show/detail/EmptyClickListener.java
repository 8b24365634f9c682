/*
 * A click listener that ignores every click; it is attached to each comment row's delete button.
 */
package co.jaldera.showshow.adapter.show.detail;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(CommentAdapter outer) {
    }

    @Override
    public final void onClick(View v) {

    }
}
