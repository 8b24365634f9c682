/*
 * Shows the current system-message thread in a list, with a back button and a mark-all-read button
 * in the top bar. onCreate loads the thread with MessageItem.findCurrent, builds the views through
 * initComponents, then registers with MessageNotifier. Each new-message callback posts
 * refetchDatas, which rebuilds the list from a fresh findCurrent lookup. The listener is removed
 * in both finish and onDestroy, so callbacks stop as soon as the screen starts finishing. The back
 * key and the back button both go through goBack.
 */
package co.jaldera.showshow.ui.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.list.MessageListAdapter;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.profile.MessageItem;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.NewMessageListener;

import java.util.List;

public class ActSystemInfoShow extends BaseActivity implements
		View.OnClickListener, NewMessageListener {
	
	private View backBtn;
	private View markBtn;
	
	private MessageItem bean;
	
	private ListView showList;
	private MessageListAdapter adapter;

	/**
	 * When finishActFlag is true, the calling activity is finished as well; the transition
	 * override comes after startActivity so it applies to this launch.
	 */
	static public void show(Activity activity, boolean finishActFlag) {
		Intent intent = new Intent();
		intent.setClass(activity, ActSystemInfoShow.class);
		activity.startActivity(intent);
		if (finishActFlag)
			activity.finish();
		activity.overridePendingTransition(R.anim.move_in_from_right, R.anim.move_out_to_right);
	}
	
	@Override
	public void finish() {
		super.finish();
		MessageNotifier.getInstance(this).removeListener(this);
	}

	private void initComponents() {
		// 返回按钮
		backBtn = findViewById(R.id.btn_top_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		// 标题
		TextView title = (TextView) findViewById(R.id.page_title);
		title.setText("系统信息");
		// 右上方标记为已读按钮
		markBtn = findViewById(R.id.layout_top_right);
		markBtn.setVisibility(View.VISIBLE);
		markBtn.setOnClickListener(this);
		((ImageView)markBtn.findViewById(R.id.image_top_right)).setImageResource(R.drawable.icon_mark_as_readed);
		
		// showlist
		showList = (ListView) findViewById(R.id.systemInfoShowList);
		// A missing bean, thread or entry list shows the no-data text instead of the list and
		// leaves adapter null, which onClick and onResume check before using it.
		if (this.bean == null || this.bean.getThread() == null || this.bean.getThread().getEntries() == null) {
			findViewById(R.id.systemInfoShowList).setVisibility(View.GONE);
			findViewById(R.id.noDataTxt).setVisibility(View.VISIBLE);
			return;
		}
		adapter = new MessageListAdapter(this, bean);
		showList.setAdapter(adapter);
		showList.setOnItemClickListener(adapter);
		findViewById(R.id.systemInfoShowList).setVisibility(View.VISIBLE);
		findViewById(R.id.noDataTxt).setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			goBack();
		} else if (v == markBtn) {
			// 若有未读、则将所有未读设为已读
			if (this.bean == null || MessageManager.getInstance().getUnreadCount() <= 0)
				return;
			// This point is reached only with a bean and an unread count above zero; each entry is
			// cast to Notice and flagged read in place, then MessageManager.refresh is called and
			// the list is told to redraw.
			MessageThread data = this.bean.getThread();
			if (data == null || data.getEntries() == null)
				return;
			for (Object item : data.getEntries()) {
				((Notice) item).read = true;
			}
			MessageManager.getInstance().refresh();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	void goBack() {
		// ActDownloadWallPaper opens only when no other screen of the app is open. The back animation
		// is set after finish so it replaces the default one.
		if (!MyApplication.instance.hasMultipleActivities()) {
			ActDownloadWallPaper.show(this, false);
		}
		this.finish();
		overridePendingTransition(R.anim.move_in_back, R.anim.move_out_back);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bean must be loaded before initComponents, because initComponents chooses between the
		// list and the no-data text from it.
		bean = MessageItem.findCurrent();
		setContentView(R.layout.act_system_info_show);
		initComponents();
        // 注册通知事件
        MessageNotifier.getInstance(this).addListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // 注销通知事件
		MessageNotifier.getInstance(this).removeListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redrawing on resume makes the list show the entries' current state, such as read flags,
		// each time the screen returns to the front.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled;
        // The back key is consumed here so it follows goBack instead of the default finish,
        // including opening the wallpaper screen when this is the only activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	goBack();
        	isHandled = true;
        } else {
        	isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
	}

	@Override
	public void onReceiveNewMessage(List beans) {
		// The rebuild is handed to post instead of running inside the notifier callback.
		this.post(new Runnable() {
			@Override
			public void run() {
				refetchDatas();
			}
		});
	}

	/**
	 * This repeats initComponents' list setup but also detaches the old adapter and click listener
	 * when no data is found, so a previously filled list does not stay visible. Every successful
	 * call builds a new adapter.
	 */
	void refetchDatas() {
		this.bean = MessageItem.findCurrent();
		if (this.bean == null || this.bean.getThread() == null || this.bean.getThread().getEntries() == null) {
			showList.setAdapter(null);
			showList.setOnItemClickListener(null);
			findViewById(R.id.systemInfoShowList).setVisibility(View.GONE);
			findViewById(R.id.noDataTxt).setVisibility(View.VISIBLE);
			return;
		}
		adapter = new MessageListAdapter(this, bean);
		showList.setAdapter(adapter);
		showList.setOnItemClickListener(adapter);
		findViewById(R.id.systemInfoShowList).setVisibility(View.VISIBLE);
		findViewById(R.id.noDataTxt).setVisibility(View.GONE);
	}
}
