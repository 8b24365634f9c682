/*
 * Lists a fixed array of strings and hands the tapped one to a StringCallback, then closes itself.
 * The same array backs the StringListAdapter, so the click position always indexes a valid entry.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.jaldera.showshow.R;

final class ChoiceDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final Activity activity;
    private final String[] items;
    private final StringCallback callback;

    public ChoiceDialog(Activity activity, String[] items, StringCallback callback) {
        super(activity, R.style.choiceDialog);
        this.activity = activity;
        this.setContentView(R.layout.dialog_string_list);
        this.items = items;
        this.callback = callback;
        ListView listView = (ListView) findViewById(R.id.listView_list);
        listView.setAdapter(new StringListAdapter(this.activity, this.items));
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The callback runs before dismiss, so UnlockDialog receives the value while this dialog
        // is still showing.
        callback.onValueSelected(items[position]);
        dismiss();
    }
}
