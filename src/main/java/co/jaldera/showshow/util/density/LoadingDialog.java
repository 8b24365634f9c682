package co.jaldera.showshow.util.density;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import co.jaldera.showshow.R;

public final class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;

	private LoadingDialog(Context context) {
		super(context, 2131558460);
	}

	/**
	 * Each call replaces the shared instance, so the focus handler acts on the most recently
	 * created dialog, not necessarily this one.
	 */
	public static LoadingDialog create(Context context) {
		instance = new LoadingDialog(context);
		instance.setContentView(2130903174);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		if (instance != null) {
			instance.findViewById(R.id.load_img).setVisibility(View.VISIBLE);
		}
	}
}
