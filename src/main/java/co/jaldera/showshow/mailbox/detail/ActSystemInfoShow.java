/*
 * Lists every system info message held by the ShowDataManager session. onCreate and refreshList
 * both choose between the list and an empty layout. The list is backed by a SystemInfoAdapter that
 * also handles item clicks, and the empty layout is shown when the holder, its session or the
 * messages are missing. The screen registers with MailboxManager2, each onDataChanged posts a
 * RefreshRunnable, and finish and onDestroy unregister. The second title button marks all messages
 * read and saves them through MailboxManager.
 */
package co.jaldera.showshow.mailbox.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.mailbox.share.MailboxListener;
import co.jaldera.showshow.mailbox.share.MailboxManager;
import co.jaldera.showshow.mailbox.share.MailboxManager2;
import co.jaldera.showshow.mailbox.share.MailboxSession;
import co.jaldera.showshow.mailbox.share.model.MailboxMessage;
import co.jaldera.showshow.mailbox.show.ShowDataManager;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.wallpaper.download.controller.ActDownloadWallPaper;

import java.util.Iterator;
import java.util.List;

/**
 * 系统信息展示页，无条件显示系统信息的全部
 */
public class ActSystemInfoShow extends BaseActivity implements
		OnClickListener, MailboxListener {

	private ListView listView;
	private View backButton;
	private View settingsButton;
	private SystemInfoAdapter adapter;

	/**
	 * Fetched again on every refresh, so the list follows whichever instance ShowDataManager
	 * returns at that moment.
	 */
	private ShowDataManager dataHolder;

	public static void start(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, ActSystemInfoShow.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_left_in, R.anim.hold);
	}

	/**
	 * For a signed-out user the download screen opens before this one finishes; in both cases the
	 * slide-out animation follows.
	 */
	private void goBack() {
		if (!MyApplication.instance.isLoggedIn()) {
			ActDownloadWallPaper.launch(this);
		}
		finish();
		overridePendingTransition(R.anim.back_hold, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * DataHolder
		 */
		dataHolder = ShowDataManager.getInstance(this);

		setContentView(R.layout.content_manager_list);

		// *** 关闭按钮 ***
		backButton = (View) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		// 标题
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("系统信息");
		// 全部标为已读按钮
		settingsButton = (View) findViewById(R.id.second_button);
		settingsButton.setVisibility(View.VISIBLE);
		settingsButton.setOnClickListener(this);
		ImageView icon = (ImageView) settingsButton
				.findViewById(R.id.buttonDrawable);
		icon.setImageResource(R.drawable.shape_icon_mark_as_read_black);

		listView = (ListView) findViewById(R.id.listView);

		/*
		 * ListView
		 */
		if (dataHolder != null && dataHolder.getSession() != null
				&& dataHolder.getSession().getMessages() != null) {
			adapter = new SystemInfoAdapter(this, dataHolder);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(adapter);
			findViewById(R.id.listView).setVisibility(View.VISIBLE);
			findViewById(R.id.emptyLayout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.listView).setVisibility(View.GONE);
			findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
		}

		/*
		 * Message Manager
		 */
		MailboxManager2.getInstance(this).register(this);
	}

	@Override
	public void finish() {
		super.finish();
		MailboxManager2.getInstance(this).unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MailboxManager2.getInstance(this).unregister(this);
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			goBack();
		} else if (view == settingsButton) {
			// Marking runs only when MailboxManager reports unread messages, so with a count of 0
			// the tap does nothing.
			if (dataHolder != null
					&& MailboxManager.getInstance(this).getUnreadCount() > 0) {
				MailboxSession session = dataHolder.getSession();
				if (session != null && session.getMessages() != null) {
					// Every message in the session is marked read in place, then MailboxManager
					// saves and the adapter redraws.
					Iterator iterator = session.getMessages().iterator();
					while (iterator.hasNext()) {
						((MailboxMessage) iterator.next()).read = true;
					}
					MailboxManager.getInstance(this).save();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed here and handled by goBack.
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}

	/**
	 * Builds a new adapter on each call instead of updating the old one, so a refresh also
	 * replaces the item click listener.
	 */
	final void refreshList() {
		dataHolder = ShowDataManager.getInstance(this);
		if (dataHolder == null || dataHolder.getSession() == null
				|| dataHolder.getSession().getMessages() == null) {

			// The adapter and click listener are detached, so the hidden list keeps no old rows.
			listView.setAdapter(null);
			listView.setOnItemClickListener(null);
			findViewById(R.id.listView).setVisibility(View.GONE);
			findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);

		} else {
			/*
			 * ListView
			 */
			adapter = new SystemInfoAdapter(this, dataHolder);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(adapter);
			findViewById(R.id.listView).setVisibility(View.VISIBLE);
			findViewById(R.id.emptyLayout).setVisibility(View.GONE);
		}
	}

	@Override
	public final void onDataChanged(List messages) {
		// Only posts. The list is rebuilt by RefreshRunnable, and the messages argument is not
		// used here.
		post(new RefreshRunnable(this));

	}
}
