package co.jaldera.showshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The preview images of the lock-screen detail; ActLockDetailNew blurs what the back one draws.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
