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
final class JobPickerDialog implements AdapterView.OnItemClickListener {
	private final ActMessageReply activity;
	private final GridView grid;

	JobPickerDialog(ActMessageReply activity, GridView grid) {
		this.activity = activity;
		this.grid = grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = ((Integer) grid.getTag()).intValue() * 20 + position;
		if (position == 20) {
			ActMessageReply.sendDeleteKey(activity);
		} else if (index < activity.facesList.size() - 2) {
			ImageHelper.getInstance().insertEmoji(activity.contentEdit, (Emoticon) activity.facesList.get(index), activity);
		}
	}
}
