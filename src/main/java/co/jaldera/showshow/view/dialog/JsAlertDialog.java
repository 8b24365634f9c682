/*
 * Dialog that shows a script alert message with a single button that settles the pending JsResult.
 * The button dismisses the dialog and confirms the result through JsAlertOkListener, while the
 * back key leads to a cancel instead.
 */
package co.jaldera.showshow.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;

public final class JsAlertDialog extends Dialog {
    private final String message;
    /**
     * Package-visible so JsAlertOkListener can confirm it after a click.
     */
    final JsResult result;

    public JsAlertDialog(Context context, String s, JsResult jsresult) {
        super(context, R.style.dialog);
        message = s;
        result = jsresult;
        setContentView(R.layout.dialog_basic);
        ((TextView)findViewById(R.id.jsalert_dialog_message)).setText(message);
        Button positiveButton = (Button)findViewById(R.id.dialog_positive_button);
        positiveButton.setText("\u786E\u5B9A");
        positiveButton.setOnClickListener(new JsAlertOkListener(this));
    }

    @Override
	public final boolean onKeyDown(int i, KeyEvent keyevent) {
        // The back key dismisses and cancels, so the waiting script gets an answer. The
        // event still reaches super.
        if (i == KeyEvent.KEYCODE_BACK) {
            dismiss();
            result.cancel();
        }
        return super.onKeyDown(i, keyevent);
    }
}
