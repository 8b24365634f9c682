package co.jaldera.showshow.mailbox.show;

import co.jaldera.showshow.list.MailboxSessionAdapter;
import co.jaldera.showshow.model.profile.MessageItem;

import java.util.LinkedList;

/** Shows the message sessions that were read; a tap on one opens it. */
final class UpdateItemsRunnable implements Runnable {
	private final FragMailboxList fragment;
	private final LinkedList<MessageItem> items;

	UpdateItemsRunnable(FragMailboxList fragment, LinkedList<MessageItem> items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void run() {
		fragment.items = items;
		fragment.adapter = new MailboxSessionAdapter(fragment.getActivity(), items);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.listView.setOnItemClickListener(fragment.adapter);
		fragment.scheduleEmptyCheck();
	}
}
