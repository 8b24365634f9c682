/*
 * Posted by PersonalInfoDialog.showSuccessMessage when the save reply has code -13. On the UI
 * thread it hides the loading view and toasts the dialog_list_select_error_address string.
 */
package co.jaldera.showshow.dialog3;

import co.jaldera.showshow.R;
import android.view.View;

final class HideLoadingSuccessRunnable implements Runnable {
    final PersonalInfoDialog outer;

    HideLoadingSuccessRunnable(PersonalInfoDialog dialog) {
        super();
        outer = dialog;
    }

    @Override
    public final void run() {
        PersonalInfoDialog.setLoadingVisibility(outer, View.GONE);
        outer.showMessage(R.string.dialog_list_select_error_address);
    }
}
