package co.jaldera.showshow.view;

/**
 * download status listener
 */
public interface DownloadStatusListener {

	/**
	 * Shared default instance of EmptyDownloadListener, held as a constant on the interface.
	 */
	DownloadStatusListener NO_OP_LISTENER = new EmptyDownloadListener();

	/**
	 * 
	 * <pre>
	 * 下载完成回调
	 * </pre>
	 */
	void onDownloadComplete();

	/**
	 * 
	 * <pre>
	 * 下载失败回调
	 * </pre>
	 */
	void onDownloadFail();

	/**
	 * 
	 * <pre>
	 * 下载中断回调
	 * </pre>
	 */
	void onDownloadInterrupt();
}
