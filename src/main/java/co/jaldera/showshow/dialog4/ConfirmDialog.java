/*
 * Shows the dialog_surper layout, and when its OK button is pressed, starts an APK download
 * through ApkDownloadHelper.downloadApk, then closes. Only btnOk is wired to this listener, so no
 * other view triggers it.
 */
package co.jaldera.showshow.dialog4;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.ApkDownloadHelper;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {

	private Button confirmButton;

	public ConfirmDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_surper);
		this.confirmButton = ((Button) findViewById(R.id.btnOk));
		this.confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == this.confirmButton) {
			new ApkDownloadHelper();
			ApkDownloadHelper.downloadApk();
			dismiss();
		}
	}
}
