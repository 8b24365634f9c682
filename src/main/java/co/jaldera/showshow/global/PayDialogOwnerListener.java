/*
 * Handles the two buttons of a pay prompt. Cancel dismisses the dialog, which must not be null.
 * Confirm opens ActPayMain and then finishes the activity, since finishOnConfirm is always true.
 */
package co.jaldera.showshow.global;

import android.app.Activity;

import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

final class PayDialogOwnerListener implements ConfirmDialogListener {
	   private final MessageDialog dialog;
	   private final Activity activity;
	   private final boolean finishOnConfirm;
	   
	   PayDialogOwnerListener(Activity activity, MessageDialog dialog) {
	      this.activity = activity;
	      this.finishOnConfirm = true;
	      this.dialog = dialog;
	   }

	   @Override
	   public final void onCancelBtnPressed() {
	      this.dialog.dismiss();
	   }

	   @Override
	   public final void onConfirmBtnPressed() {
	      // The payment screen is not started from a missing or already-finishing activity.
	      if(this.activity != null && !this.activity.isFinishing()) {
	         ActPayMain.start(this.activity);
	         if(this.finishOnConfirm) {
	            this.activity.finish();
	         }

	      }
	   }
}
