/*
 * Click handler shared by ItemListLayout children: reads the Integer index from the clicked view's
 * tag, marks that child selected, then passes the index to the layout's delegate.
 */
package co.jaldera.showshow.view;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {
    final ItemListLayout layout;

    ItemClickListener(ItemListLayout itemlistlayout) {
        layout = itemlistlayout;
    }

    @Override
	public final void onClick(View view) {
        int i = ((Integer)view.getTag()).intValue();
        layout.selectItem(i);
        layout.delegate.onItemSelected(i);
    }
}
