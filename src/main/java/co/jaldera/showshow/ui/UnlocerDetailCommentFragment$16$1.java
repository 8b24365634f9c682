/*
 * Handles the buttons of the dialog shown after a successful like: cancel opens the list of
 * everyone who liked the owner fragment's current paper, and confirm does nothing.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.view.ConfirmDialogListener;

class UnlocerDetailCommentFragment$16$1 implements
		ConfirmDialogListener {
	final UnlocerDetailCommentFragment owner;

	UnlocerDetailCommentFragment$16$1(UnlocerDetailCommentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancelBtnPressed() {
		this.owner.go2AllZan(this.owner.targetBean.paperId
				+ "");
	}

	@Override
	public void onConfirmBtnPressed() {
	}
}
