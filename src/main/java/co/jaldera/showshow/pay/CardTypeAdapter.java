/*
 * Feeds the card-type list in CardTypeDialog. Each row is a list_item_spinner view that shows one
 * CardChannel's cardName, with a CardTypeViewHolder kept in the row's tag so recycled rows skip
 * findViewById.
 */
package co.jaldera.showshow.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import co.jaldera.showshow.R;

final class CardTypeAdapter extends BaseAdapter {
	final CardTypeDialog dialog;
	private final List cardTypes;
	private final int count;

	public CardTypeAdapter(CardTypeDialog dialog, List cardTypes) {
		this.dialog = dialog;
		this.cardTypes = cardTypes;
		// The size is read once here, so getCount does not see later changes to the list.
		this.count = cardTypes.size();
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int arg0) {
		return this.cardTypes.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		CardTypeViewHolder holder;
		if (arg1 == null) {
			// A row is inflated only when no recycled view is offered, and its holder is stored as
			// the view's tag for reuse.
			arg1 = LayoutInflater.from(this.dialog.activity).inflate(
					R.layout.list_item_spinner, null);
			assert arg1 != null;
			holder = new CardTypeViewHolder(this);
			holder.nameView = (TextView) arg1.findViewById(R.id.text_text);
			arg1.setTag(holder);
		} else {
			holder = (CardTypeViewHolder) arg1.getTag();
		}
		holder.nameView
				.setText(((CardChannel) this.cardTypes.get(arg0)).cardName);
		return arg1;
	}
}
