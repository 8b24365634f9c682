/*
 * DataSource with no items; because the count is zero, ItemListLayout returns before it ever asks
 * for a view.
 */
package co.jaldera.showshow.view;

import android.view.View;

final class EmptyDataSource implements DataSource {

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final View getView(int index) {
        return null;
    }
}
