package co.jaldera.showshow.mailbox.show;

import co.jaldera.showshow.fetch.MailboxSessionCallback;
import co.jaldera.showshow.fetch.MailboxSessionLoader;

import java.util.LinkedList;
import java.util.List;

/** Reads the message sessions (MailboxSessionLoader) into the mailbox list. */
public final class MailboxLoader implements MailboxSessionCallback {
	private final FragMailboxList fragment;

	MailboxLoader(FragMailboxList fragment) {
		this.fragment = fragment;
	}

	public void load() {
		MailboxSessionLoader loader = MailboxSessionLoader.getInstance();
		loader.useCallback(this);
		loader.fetch();
	}

	@Override
	public void onStartFetchMailboxSessionData() {
	}

	@Override
	public void onFinishFetchMilaboxSessionData(List list) {
		fragment.updateItems(new LinkedList(list));
	}

	@Override
	public void onNoMailboxSessionData() {
		fragment.updateItems(new LinkedList());
	}
}
