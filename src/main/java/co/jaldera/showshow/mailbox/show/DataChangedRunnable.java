package co.jaldera.showshow.mailbox.show;

/** A message changed: the list is drawn again. */
final class DataChangedRunnable implements Runnable {
	private final FragMailboxList fragment;

	DataChangedRunnable(FragMailboxList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
