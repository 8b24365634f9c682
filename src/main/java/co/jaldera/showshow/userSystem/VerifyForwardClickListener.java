package co.jaldera.showshow.userSystem;

import android.view.View;

/** The header's back arrow: leaves the screen. */
final class VerifyForwardClickListener implements View.OnClickListener {
	private final ActUserAssociatePasswordProtectVerify activity;

	VerifyForwardClickListener(ActUserAssociatePasswordProtectVerify activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
