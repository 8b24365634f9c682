package co.jaldera.showshow.web.block.post;

/** A picture of the reply went up: the title counts them. */
final class ShowImageTask implements Runnable {
	private final ActPostReply reply;
	private final int uploaded;
	private final int total;
	private final String note;

	ShowImageTask(ActPostReply reply, int uploaded, int total, String note) {
		this.reply = reply;
		this.uploaded = uploaded;
		this.total = total;
		this.note = note;
	}

	@Override
	public void run() {
		reply.titleView.setText(note + " " + uploaded + "/" + total);
	}
}
