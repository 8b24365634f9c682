package co.jaldera.showshow.view;

public interface ConfirmDialogListener {

	/**
	 * Shared listener whose two methods do nothing, usable in place of null.
	 */
	ConfirmDialogListener NO_OP_LISTENER = new NoOpConfirmListener();

	/**
	 * 
	 * <pre>
	 * 确认按钮监听器
	 * </pre>
	 */
	void onConfirmBtnPressed();

	/**
	 * 
	 * <pre>
	 * 取消按钮监听器
	 * </pre>
	 */
	void onCancelBtnPressed();
}
