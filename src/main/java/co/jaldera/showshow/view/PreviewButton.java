/*
 * ImageView whose three constructors each set the actionbar_preview drawable as background, so the
 * view looks the same whether built in code or inflated from XML.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.jaldera.showshow.R;

public class PreviewButton extends ImageView {

	public PreviewButton(Context context) {
		super(context);
		super.setBackgroundResource(R.drawable.actionbar_preview);
	}

	public PreviewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setBackgroundResource(R.drawable.actionbar_preview);
	}

	public PreviewButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setBackgroundResource(R.drawable.actionbar_preview);
	}
}
