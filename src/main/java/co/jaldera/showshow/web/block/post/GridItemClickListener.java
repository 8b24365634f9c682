package co.jaldera.showshow.web.block.post;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import co.jaldera.showshow.model.social.Emoticon;

/**
 * A tap on a face of the panel's page (the grid's tag is its page; 20 faces a page, the 21st cell
 * deletes): the screen is told the page, the cell and the face's picture (0 for none).
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	private final ActPostReply reply;
	private final GridView grid;

	GridItemClickListener(ActPostReply reply, GridView grid) {
		this.reply = reply;
		this.grid = grid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int page = ((Integer) grid.getTag()).intValue();
		int index = page * 20 + position;
		int resId = position < 20 && index < reply.faces.size() - 2 ? ((Emoticon) reply.faces.get(index)).iconRes : 0;
		reply.onInsertFace(page, position, resId);
	}
}
