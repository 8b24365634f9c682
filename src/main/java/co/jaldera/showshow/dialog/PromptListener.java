/*
 * Handles the two buttons of DownloadPrompt's dialog. Cancel dismisses and forwards to the owner's
 * callback. Confirm first calls deleteTask on the prompt's task, using the resource type taken
 * from that task, then dismisses and forwards.
 */
package co.jaldera.showshow.dialog;

import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class PromptListener implements ConfirmDialogListener {
	
	final DownloadPrompt owner;
	
	PromptListener(DownloadPrompt owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancelBtnPressed() {
		this.owner.dialog.dismiss();
		this.owner.callback.onCancelBtnPressed();
	}

	@Override
	public final void onConfirmBtnPressed() {
		this.owner.manager.deleteTask(this.owner.task.id, ResourceType
				.fromTask(this.owner.task), true);
		this.owner.dialog.dismiss();
		this.owner.callback.onConfirmBtnPressed();
	}
}
