package co.jaldera.showshow.mailbox.show;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.BatchDownloadDialog;
import co.jaldera.showshow.list.MailboxSessionAdapter;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.util.feed.MessageManager;

import java.util.List;

/**
 * Mailbox screen. The toolbar's select-all toggle flips the shared edit mode and then redraws the
 * list adapter.
 */
public class ActMailboxShow extends BaseActivity implements View.OnClickListener {

	private MailboxSessionAdapter adapter;
	private ImageView selectAllIcon;
	private View backView;
	private View deleteView;
	private View selectAllView;
	private Button deleteButton;
	private View emptyView;

	/**
	 * Edit mode is cleared before leaving so it does not carry over. The wallpaper download screen
	 * is launched first when the main activity is not running.
	 */
	private void exitMailbox() {
		MyApplication.instance.setSessionActive(false);
		if (!MyApplication.instance.hasMultipleActivities()) {
			ActDownloadWallPaper.show(this, false);
		}
		this.finish();
		overridePendingTransition(R.anim.activity_open_alpha,
				R.anim.activity_close_alpha);
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			exitMailbox();
			return;
		}
		if (v == selectAllView) {
			MyApplication.instance.setSessionActive(!MyApplication.instance.isSessionActive());
			if (MyApplication.instance.isSessionActive()) {
				selectAllIcon.setImageResource(R.drawable.check);
			} else {
				selectAllIcon.setImageResource(R.drawable.check_none);
			}
			// The empty holder flips between GONE and VISIBLE on each toggle. INVISIBLE is left
			// unchanged.
			if (emptyView.getVisibility() == View.GONE) {
				emptyView.setVisibility(View.VISIBLE);
			} else if (emptyView.getVisibility() == View.VISIBLE) {
				emptyView.setVisibility(View.GONE);
			}
			FragMailboxList f = (FragMailboxList) getSupportFragmentManager()
					.findFragmentById(R.id.fragMailbox);
			// The adapter is re-read here because the fragment's adapter can still be null, as
			// checked next.
			adapter = f.getAdapter();
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			return;
		}
		if (v == deleteButton) {
			FragMailboxList f = (FragMailboxList) getSupportFragmentManager()
					.findFragmentById(R.id.fragMailbox);
			// The delete dialog opens only when at least one item is checked. Otherwise a toast
			// asks the user to pick a message.
			if (!f.isNoneChecked()) {
				f = (FragMailboxList) getSupportFragmentManager()
						.findFragmentById(R.id.fragMailbox);
				f = (FragMailboxList) getSupportFragmentManager()
						.findFragmentById(R.id.fragMailbox);
				List messages = f.getCheckedMessages();
				new BatchDownloadDialog(this, messages).show();
			} else {
				showToast("请选择消息");
			}
			return;
		}
		// Clears every message through MailboxManager, not only the checked ones, then reloads the
		// list. Nothing happens when the count is zero.
		if (v == deleteView) {
			if (MessageManager.getInstance().getCount() > 0) {
				MessageManager.getInstance().clearAll();
				((FragMailboxList) getSupportFragmentManager().findFragmentById(
						R.id.fragMailbox)).getLoader().load();
			}
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Edit mode starts off on every creation, which matches the unchecked icon set below.
		MyApplication.instance.setSessionActive(false);
		View testView = getLayoutInflater().inflate(R.layout.toolbar, null);
		testView.findViewById(R.id.toolbar_back_panel).setVisibility(
				View.VISIBLE);
		View deleteP = testView
				.findViewById(R.id.toolbar_button_shape_button_holder);
		deleteP.setVisibility(View.VISIBLE);
		deleteP = deleteP.findViewById(R.id.toolbar_button_shape_button);
		((ImageView) deleteP)
				.setImageResource(R.drawable.toolbar_delete_button);
		deleteP = testView
				.findViewById(R.id.toolbar_right_check_button_holder);
		deleteP.setVisibility(View.VISIBLE);
		deleteP = testView
				.findViewById(R.id.toolbar_right_check_button_shape);
		((ImageView) deleteP).setImageResource(R.drawable.check_none);
		((TextView) testView.findViewById(R.id.toolbar_title)).setText("信箱");
		((Button) testView.findViewById(R.id.toolbar_button_shape_text))
				.setText("删除会话");
		// The empty holder starts hidden, and the select-all toggle shows it.
		emptyView = testView.findViewById(R.id.toolbar_empty_holder);
		emptyView.setVisibility(View.GONE);
		setContentView(testView);
		selectAllIcon = (ImageView) findViewById(R.id.toolbar_right_check_button_shape);
		backView = findViewById(R.id.toolbar_back_panel);
		backView.setOnClickListener(this);
		deleteView = findViewById(R.id.toolbar_button_shape_button_holder);
		deleteView.setOnClickListener(this);
		selectAllView = findViewById(R.id.toolbar_right_check_button_holder);
		selectAllView.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.toolbar_button_shape_text);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitMailbox();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches the fragment's adapter each time the screen starts. onResume then refreshes through
	 * this cached reference.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FragMailboxList f = (FragMailboxList) getSupportFragmentManager()
				.findFragmentById(R.id.fragMailbox);
		adapter = f.getAdapter();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
}
