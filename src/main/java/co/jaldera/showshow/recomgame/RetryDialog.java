/*
 * Dialog shown after a failed game download. Its message combines the app name with index + 1, and
 * the hint text has its bracketed part colored. The confirm button only dismisses it.
 */
package co.jaldera.showshow.recomgame;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.TaskDialog;

public final class RetryDialog extends TaskDialog implements View.OnClickListener {
	public RetryDialog(Context context, long gid, int dstoreIndex, String appName) {
		super(context);
		setContentView(R.layout.dialog_download);
		this.context = context;
		index = dstoreIndex;
		gameId = gid;
		this.appName = appName;

		messageView = (TextView) findViewById(R.id.downloadfail_message);
		// The index is zero-based and shown one-based, so 0 appears as 1.
		messageView.setText(this.context.getString(R.string.fai2, this.appName, index + 1));

		hintView = (TextView) findViewById(R.id.retry_download_hint);
		confirmButton = (Button) findViewById(R.id.dialog_confirm_bt);
		confirmButton.setOnClickListener(this);
		String hint = this.context.getString(R.string.fail3);
		SpannableString ssb = new SpannableString(hint);
		// The span runs from '[' through ']' inclusive because its end is exclusive: for "tap
		// [retry] now", start 4 and end 11 color "[retry]". The fail3 text must contain '[' before
		// ']', or setSpan throws.
		int after = hint.indexOf("[");
		int before = hint.indexOf("]") + 1;
		ssb.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.page_num)), after, before,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintView.setText(ssb);
	}

	@Override
	public final void onClick(View view) {
		if (view == confirmButton) {
			dismiss();
		}

	}

	private Context context;
	private TextView messageView;
	private TextView hintView;
	private Button confirmButton;
	private long gameId;
	private int index;
	private String appName;
}
