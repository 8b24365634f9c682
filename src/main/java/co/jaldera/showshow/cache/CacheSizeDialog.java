/*
 * Shows a small undimmed dialog whose message embeds the app's version name, with an OK button
 * that dismisses it through DismissClickListener.
 */
package co.jaldera.showshow.cache;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;

public final class CacheSizeDialog extends Dialog {

	public CacheSizeDialog(Context context) {
		// The not_dim_dialog style is also used by OptionPickerDialog and SignatureDialog.
		super(context, R.style.not_dim_dialog);
		setContentView(R.layout.dialog_mysetting_size);
		((TextView)findViewById(R.id.dialog_message)).setText(context.getString(R.string.mysetting_clearCache_message, DeviceInfo.getInstance().getVersionName()));
		((Button)findViewById(R.id.dialog_ok)).setOnClickListener(new DismissClickListener(this));
	}
}
