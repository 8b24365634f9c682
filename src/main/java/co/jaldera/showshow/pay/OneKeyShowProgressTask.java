/*
 * Runnable that only makes ActPayDetailForOneKey's info panel visible; the fail and result tasks
 * hide it.
 */
package co.jaldera.showshow.pay;

import android.view.View;

final class OneKeyShowProgressTask implements Runnable {
	final ActPayDetailForOneKey page;
	
	OneKeyShowProgressTask(ActPayDetailForOneKey page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		page.infoLayout.setVisibility(View.VISIBLE);
	}
	
}
