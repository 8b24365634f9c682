/*
 * A titled list dialog for picking one string. Each entry of items becomes a row through
 * IconTextAdapter. A tap reports the chosen string to the ItemPickListener and closes the dialog.
 * The items array, title and listener are fixed at construction.
 */
package co.jaldera.showshow.dialog.profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.IconTextAdapter;

public final class SingleChoiceDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final String[] items;

    private final String title;

    private final ItemPickListener listener;

    private ListView listView;

    public SingleChoiceDialog(Activity activity, String[] items, ItemPickListener listener, String title) {
        super(activity, R.style.showshow_common_dialog);
        this.setContentView(R.layout.dialog_common_single_choice_with_title);
        this.items = items;
        this.title = title;
        this.listener = listener;
        this.listView = (ListView) this.findViewById(R.id.listview_to_scroll);
        TextView tvSingleChoiceTitle = (TextView) this.findViewById(R.id.tv_single_choice_with_title);
        tvSingleChoiceTitle.setText(this.title);
        this.listView.setAdapter(new IconTextAdapter(getContext(), this.items));
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, so the adapter's rows must match the array order one to
        // one. The listener runs before dismiss.
        this.listener.onDismiss(this.items[position]);
        this.dismiss();
    }

}
