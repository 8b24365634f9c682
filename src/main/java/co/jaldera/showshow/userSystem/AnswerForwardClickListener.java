package co.jaldera.showshow.userSystem;

import android.view.View;

/** The header's back arrow: leaves the screen. */
final class AnswerForwardClickListener implements View.OnClickListener {
	private final ActUserForgetPasswordAnserQuestion activity;

	AnswerForwardClickListener(ActUserForgetPasswordAnserQuestion activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
