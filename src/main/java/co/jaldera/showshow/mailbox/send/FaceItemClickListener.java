package co.jaldera.showshow.mailbox.send;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.util.attach.ImageHelper;

/**
 * A tap on a face of the emoji panel's page (the grid's tag is its page; 20 faces a page): the face
 * goes into the text, the page's last cell deletes a character.
 */
final class FaceItemClickListener implements AdapterView.OnItemClickListener {
	private final ActMessageSend activity;
	private final GridView grid;

	FaceItemClickListener(ActMessageSend activity, GridView grid) {
		this.activity = activity;
		this.grid = grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = ((Integer) grid.getTag()).intValue() * 20 + position;
		if (position == 20) {
			activity.inputEdit.onKeyDown(android.view.KeyEvent.KEYCODE_DEL, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
		} else if (index < activity.faces.size() - 2) {
			ImageHelper.getInstance().insertEmoji(activity.inputEdit, (Emoticon) activity.faces.get(index), activity);
		}
	}
}
