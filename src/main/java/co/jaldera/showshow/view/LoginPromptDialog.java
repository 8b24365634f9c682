/*
 * Dialog that shows a message above a list of items, using the shared confirm layout and the
 * CustomProgressDialog style. Confirm opens the login screen and closes the dialog; cancel only
 * closes it.
 */
package co.jaldera.showshow.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.ItemListAdapter;
import co.jaldera.showshow.ui.account.ActLogin;

import java.util.List;

public final class LoginPromptDialog extends Dialog implements
		View.OnClickListener {

	private final Context context;
	private Button confirmButton;
	private Button cancelButton;
	private TextView messageView;
	private ListView listView;
	private final List items;

	private final String message;

	public LoginPromptDialog(Context context, List items, String message) {
		super(context, R.style.CustomProgressDialog);
		// The content view must be set before the findViewById calls below, since all four views
		// come from this layout.
		this.setContentView(R.layout.dialog_confirm);
		this.context = context;
		this.items = items;
		this.message = message;
		this.confirmButton = (Button) findViewById(R.id.dialog_confirm_btn_confirm);
		confirmButton.setOnClickListener(this);
		this.cancelButton = (Button) findViewById(R.id.dialog_confirm_btn_cancel);
		this.cancelButton.setOnClickListener(this);
		this.messageView = (TextView) findViewById(R.id.dialog_confirm_message);
		listView = (ListView) findViewById(R.id.dialog_confirm_list);
		this.messageView.setText(this.message);
		// The list passed to the constructor is handed to the adapter as is; it is not copied
		// here.
		listView.setAdapter(new ItemListAdapter(this.context, this.items));
	}

	@Override
	public final void onClick(View view) {
		// Buttons are matched by reference against the stored views, so clicks from any other view
		// fall through both branches and do nothing.
		if (view == this.confirmButton) {
			// 登录
			Intent intent = new Intent();
			intent.setClass(this.context, ActLogin.class);
			context.startActivity(intent);
			dismiss();
		} else if (view == this.cancelButton) {
			dismiss();
		}
	}
}
