/*
 * Dialog that shows either a text message or an adapter-backed list, closed by its single button.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;

public final class ListDialog extends Dialog implements android.view.View.OnClickListener {

    private ListView listView;
    private TextView messageView;
    private Button closeButton;

    public ListDialog(Activity activity) {
        super(activity, R.style.bidDialog);

        setContentView(R.layout.dialog_list);
        listView = (ListView) findViewById(R.id.lv_dialog_list);
        messageView = (TextView) findViewById(R.id.tv_message);
        closeButton = (Button) findViewById(R.id.btn_confirm);
        closeButton.setOnClickListener(this);
    }

    public final void showMessage(int resId) {
        // Only shows the message; the list keeps whatever visibility it already has.
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(resId);
    }

    public final void showList(BaseAdapter adapter) {
        // Hides the message so the list takes its place.
        messageView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onClick(View view) {
        // Only the close button has this listener, so any click dismisses.
        dismiss();
    }
}
