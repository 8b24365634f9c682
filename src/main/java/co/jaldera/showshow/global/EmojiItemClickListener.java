/*
 * Handles taps on one page of an emoji grid: the grid's tag holds its page number, and the tapped
 * position is turned into an index into the fragment's emojiPages list. That emoticon is inserted
 * into the fragment's inputText through ImageHelper. Position 20 is a separate cell that calls
 * refreshView instead.
 */
package co.jaldera.showshow.global;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.util.attach.ImageHelper;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final EmojiExproessFragment fragment;
	private final Activity activity;
	private final GridView gridView;

	EmojiItemClickListener(EmojiExproessFragment fragment, GridView gridView, Activity activity) {
		this.fragment = fragment;
		this.gridView = gridView;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int page = ((Integer) this.gridView.getTag()).intValue();
		// Each page covers 20 entries, so page 1, position 3 reads index 23, but only while that
		// index is below the list size minus 2.
		if (page * 20 + position < this.fragment.emojiPages.size() - 2) {
			if (position == 20) {
				this.fragment.refreshView();
			} else {
				Emoticon e = (Emoticon) this.fragment.emojiPages.get((page * 20) + position);
				ImageHelper.getInstance().insertEmoji(this.fragment.inputText, e, this.activity);
			}
		} else if (page == 2 && position == 20) {
			this.fragment.refreshView();
		}
	}
}
