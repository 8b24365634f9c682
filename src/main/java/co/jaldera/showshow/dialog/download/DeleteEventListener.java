/*
 * Handles the delete dialog's buttons: cancel closes it. With the network up, confirm calls
 * onDelete once with the item id, swaps in the done text and hides cancel, and a later confirm
 * closes the dialog. Offline, confirm shows a failure toast and closes the dialog.
 */
package co.jaldera.showshow.dialog.download;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class DeleteEventListener implements ConfirmDialogListener {

	final DeleteController controller;

	DeleteEventListener(DeleteController controller) {
		this.controller = controller;
	}

	@Override
	public final void onCancelBtnPressed() {
		this.controller.dialog.dismiss();
	}

	@Override
	public final void onConfirmBtnPressed() {
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			if (controller.deleted) {
				controller.dialog.dismiss();
				return;
			}
			// With no callback set, a confirm press does nothing and the dialog stays open.
			if (controller.deleteCallback != null) {
				controller.deleteCallback.onDelete(controller.itemId);
				controller.dialog.setDialogContent(controller.activity
						.getString(R.string.delete_ok_hint));
				controller.dialog.goneCancelBtn();
				controller.deleted = true;
				return;
			}
		} else {
			ToastUtil.show(ContextHolder.appContext,"由于网络错误，删除失败，请稍候再试.");
			if (controller.dialog != null)
				controller.dialog.dismiss();
		}
	}

}
