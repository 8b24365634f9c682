/*
 * Shows a single system info item. start marks the item read in MailboxManager and passes it as
 * the serializable _data extra, the key FragSystemInfoDetail reads from the activity's intent. The
 * close button and the Back key both go through closeDetail.
 */
package co.jaldera.showshow.mailbox.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.mailbox.share.MailboxManager;
import co.jaldera.showshow.mailbox.share.model.MailboxSystemInfo;
import co.jaldera.showshow.view.BaseActivity;

/**
 * 系统信息详情页，可能展示一条系统信息详情
 */
public class ActSystemInfoDetail extends BaseActivity implements OnClickListener {

	private View closeButton;

	/**
	 * @param positionData
	 *            需要定位显示的系统消息
	 */
	public static void start(Activity context, MailboxSystemInfo positionData) {
		// The item counts as read as soon as start is called, even if the screen is left at once.
		MailboxManager manager = MailboxManager.getInstance(context);
		manager.markRead(positionData);

		Intent intent = new Intent();
		intent.putExtra("_data", positionData);
		intent.setClass(context, ActSystemInfoDetail.class);

		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_left_in, R.anim.hold);
	}

	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			closeDetail();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_sys_message_detail);

		// *** 关闭按钮 ***
		closeButton = findViewById(R.id.back_button);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
		// 标题
		((TextView) findViewById(R.id.title)).setText("系统信息");
	}

	/*
	 * 关闭详情
	 */
	private void closeDetail() {
		// The screen closes only while the newMessages view is not visible; otherwise the call
		// does nothing.
		View view = (View) findViewById(R.id.newMessages);
		boolean topVisible = (view.getVisibility() != View.VISIBLE);
		if (topVisible) {
			finish();
			overridePendingTransition(R.anim.back_hold, R.anim.slide_out_right);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeDetail();
			// Back is consumed even when closeDetail keeps the screen open.
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}
}
