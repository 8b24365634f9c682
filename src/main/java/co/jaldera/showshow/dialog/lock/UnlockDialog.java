/*
 * Lets the user pick one of six fixed values for a paper through a ChoiceDialog and then opens
 * BuyUnlockerDialog with that value as the price. A pick comes back through onValueSelected, which
 * posts a SetTextRunnable to fill inputView; confirm reads inputView's text and hands it on
 * together with the listener.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.TaskDialog;

public final class UnlockDialog extends TaskDialog implements View.OnClickListener, StringCallback {

    private final Activity activity;

    private TextView titleView;
    private TextView priceView;
    private TextView coinView;
    private View chooseView;
    TextView inputView;
    private Button confirmButton;
    private Button cancelButton;

    private final long paperId;

    /**
     * Digit-only strings, so BuyUnlockerDialog's parseInt accepts whichever one is chosen.
     */
    private final String[] durations = new String[] { "5", "10", "15", "20",
            "25", "30" };

    /**
     * Null when built with the two-argument constructor; the three-argument one replaces a null
     * with TransactionListener.EMPTY.
     */
    private TransactionListener listener;
    /**
     * Bound to the thread that built the dialog; value updates are posted here.
     */
    private final Handler handler;

    public UnlockDialog(Activity activity, long paperId) {
        super(activity);
        this.activity = activity;
        this.paperId = paperId;
        handler = new Handler();
        this.setContentView(R.layout.dialog_unlock);

        initViews();
    }

    public UnlockDialog(Activity activity, long paperId,
            TransactionListener listener) {
        super(activity);
        this.activity = activity;
        this.paperId = paperId;
        handler = new Handler();
        this.setContentView(R.layout.dialog_unlock);

        initViews();

        if (listener == null) {
            this.listener = TransactionListener.EMPTY;
        } else {
            this.listener = listener;
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_unlock_title);
        priceView = (TextView) findViewById(R.id.tv_unlock_price);
        coinView = (TextView) findViewById(R.id.tv_unlock_coinname);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        inputView = (TextView) findViewById(R.id.tv_unlock_input);
        chooseView = findViewById(R.id.ll_unlock_choose);
        chooseView.setOnClickListener(this);

        titleView.setText(activity.getResources().getString(
                R.string.dialog_bidresult_title));
        priceView.setText(activity.getResources().getString(
                R.string.dialog_unlock_price));
        coinView.setText(activity.getResources().getString(
                R.string.dialog_unlock_coinname));
    }

    @Override
    public final void onValueSelected(String value) {
        // Posting defers the text change until ChoiceDialog's click handling, including its
        // dismiss, has returned.
        handler.post(new SetTextRunnable(this, value));
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            dismiss();
            // Whatever text the view holds at this moment becomes the price, including the
            // layout's initial text if nothing was picked.
            String price = inputView.getText().toString();
            BuyUnlockerDialog dialog = new BuyUnlockerDialog(activity, paperId,
                    price, listener);
            dialog.show();
        } else if (view == cancelButton) {
            dismiss();
        } else if (view == chooseView) {
            // This dialog stays open behind the choice list and acts as its callback.
            ChoiceDialog choiceDialog = new ChoiceDialog(activity, durations,
                    this);
            choiceDialog.show();
        }
    }
}
