package co.jaldera.showshow.mailbox.show;

/** Reads the message sessions again. */
final class RefreshRunnable implements Runnable {
	private final FragMailboxList fragment;

	RefreshRunnable(FragMailboxList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loader.load();
	}
}
