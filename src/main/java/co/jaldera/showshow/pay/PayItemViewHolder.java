/*
 * Holds the four views of one tier row so PayItemAdapter.getView can rebind a reused row without
 * looking them up again.
 */
package co.jaldera.showshow.pay;

import android.widget.Button;
import android.widget.TextView;

final class PayItemViewHolder {
    /** 宿主对象 */
    final PayItemAdapter adapter;
    TextView     titleView;
    TextView     subtitleView;
    TextView     bonusView;
    Button       buyButton;

    PayItemViewHolder(PayItemAdapter a) {
	this.adapter = a;
    }
}
