/*
 * Callback that receives an integer progress value through onProgress.
 */
package co.jaldera.alipay;

public interface ProgressListener {
	
	public void onProgress(int progress);
}
