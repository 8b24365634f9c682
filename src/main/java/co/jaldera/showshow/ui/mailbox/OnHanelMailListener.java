/*
 * Carries the mailbox screen's delete and mark-all-read actions with a tab position; NULL ignores
 * both.
 */
package co.jaldera.showshow.ui.mailbox;

public interface OnHanelMailListener {
	public void onDeleteClick(int pos);

	public void onMarkAllReadClick(int pos);
	public static final OnHanelMailListener NULL = new OnHanelMailListener() {
		@Override
		public void onMarkAllReadClick(int pos) {
		}
		@Override
		public void onDeleteClick(int pos) {
		}
	};
}
