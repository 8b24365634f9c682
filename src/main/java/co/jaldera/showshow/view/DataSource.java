/*
 * Supplies a count and one view per index to ItemListLayout; EMPTY stands for having no items.
 */
package co.jaldera.showshow.view;

import android.view.View;

public interface DataSource {
    DataSource EMPTY = new EmptyDataSource();

    int getCount();

    View getView(int index);
}
