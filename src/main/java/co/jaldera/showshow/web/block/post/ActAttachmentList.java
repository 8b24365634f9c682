/*
 * Screen that lists the attachments of a post being written. The list comes from the shared
 * BlockDataManager, which also holds this activity as its attachment listener while the screen is
 * open. Change events and reloads are posted to a handler and then applied to the list the adapter
 * shows. Static helpers let those tasks count, add and remove entries and close the screen.
 */
package co.jaldera.showshow.web.block.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.web.block.common.AttachmentListener;
import co.jaldera.showshow.web.block.common.BlockDataManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 附件列表
 */
public final class ActAttachmentList extends BaseActivity implements
		AttachmentListener {

	/**
	 * Created along with the activity, so posted tasks run on the main thread that built it.
	 */
	private final Handler handler = new Handler();

	static int getAttachmentCount(ActAttachmentList list) {
		// A null list counts as zero attachments.
		return list.attachments != null ? list.attachments.size() : 0;
	}

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ActAttachmentList.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.set_anim_nochange);
	}

	public static void startWithAttachments(Activity activity,
			List attachments) {
		// Stored in the manager before launching so that onCreate can read it back; start skips
		// this step and shows whatever the manager already holds.
		BlockDataManager.getInstance().setAttachments(attachments);

		Intent intent = new Intent();
		intent.setClass(activity, ActAttachmentList.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.set_anim_nochange);
	}

	/**
	 * Replaced in onCreate by the manager's list, and initList must run after that so the adapter
	 * is given the same list.
	 */
	List attachments = new LinkedList();

	static void removeAttachment(ActAttachmentList list, Attachment attachment) {
		if (list.attachments.contains(attachment)) {
			list.attachments.remove(attachment);
		}
	}

	final void initList() {
		ListView listView = (ListView) findViewById(R.id.attachment_list_lst);
		AttachmentAdapter adapter = new AttachmentAdapter(this, attachments);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
	}

	static void addAttachment(ActAttachmentList list, Attachment attachment) {
		// An attachment already in the list, by equals, is skipped, so adding the same one twice
		// leaves a single entry.
		if (!list.attachments.contains(attachment)) {
			list.attachments.add(attachment);
		}
	}

	static void finishWithAnimation(ActAttachmentList list) {
		list.finish();
		list.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	final void refreshList() {
		handler.post(new ReloadAttachments(this));
	}

	@Override
	public final void onAttachmentChanged(Attachment attachment) {
		// Called by the manager; the change is handed to the handler instead of being applied on
		// the caller's thread.
		handler.post(new AttachmentChangeTask(this, attachment));
	}

	@Override
	public final void finish() {
		super.finish();
		// Swaps in the empty listener so the manager stops calling a screen that is closing.
		BlockDataManager.getInstance().setListener(AttachmentListener.EMPTY);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachment_list);
		attachments = BlockDataManager.getInstance().getAttachments();
		initList();
		BlockDataManager.getInstance().setListener(this);

		((TextView) findViewById(R.id.title_center_text)).setText("发帖");
		View more = findViewById(R.id.title_back_btn);
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.setting_head_right_txt).setOnClickListener(
				new ConfirmClickListener(this));
	}
}
