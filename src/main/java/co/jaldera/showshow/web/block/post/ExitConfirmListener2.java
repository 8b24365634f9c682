package co.jaldera.showshow.web.block.post;

import co.jaldera.showshow.view.ConfirmDialogListener;

/** The leave dialog: "退出编辑" leaves without saving, "取消" stays. */
final class ExitConfirmListener2 implements ConfirmDialogListener {
	private final ActPostReply reply;

	ExitConfirmListener2(ActPostReply reply) {
		this.reply = reply;
	}

	@Override
	public void onConfirmBtnPressed() {
		reply.finish();
	}

	@Override
	public void onCancelBtnPressed() {
	}
}
