/*
 * Dialog for a script confirm prompt with two buttons. The positive button confirms the pending
 * JsResult through JsConfirmOkListener, and the negative button cancels it through
 * JsConfirmCancelListener. The back key also dismisses the dialog and cancels the result, and the
 * key event is still handed to super afterwards.
 */
package co.jaldera.showshow.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;

public final class JsConfirmDialog extends Dialog {
    private final String message;
    /**
     * Package-visible so both button listeners can settle it.
     */
    final JsResult result;

    public JsConfirmDialog(Context context, String s, JsResult jsresult) {
        super(context, R.style.dialog);
        message = s;
        result = jsresult;
        // The content view must be set before the findViewById calls below, which look up the
        // message and buttons inside this layout.
        setContentView(R.layout.dialog_alertdlg);
        ((TextView)findViewById(R.id.jsconfirm_dialog_message)).setText(message);
        Button positiveButton = (Button)findViewById(R.id.dialog_positive_button);
        positiveButton.setText("\u786E\u5B9A");
        positiveButton.setOnClickListener(new JsConfirmOkListener(this));
        Button negativeButton = (Button)findViewById(R.id.dialog_negative_button);
        negativeButton.setText("\u53D6\u6D88");
        negativeButton.setOnClickListener(new JsConfirmCancelListener(this));
    }

    @Override
	public final boolean onKeyDown(int i, KeyEvent keyevent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            dismiss();
            result.cancel();
        }
        return super.onKeyDown(i, keyevent);
    }
}
