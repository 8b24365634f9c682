/*
 * PersonalInfoDialog's UI-thread handler for reply code -10. It hides the loading view and toasts
 * profile_basic_server_error.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;

final class ShowServerErrorRunnable2 implements Runnable {
    final PersonalInfoDialog outer;

    ShowServerErrorRunnable2(PersonalInfoDialog dialog) {
        super();
        outer = dialog;
    }

    @Override
    public final void run() {
        PersonalInfoDialog.setLoadingVisibility(outer, View.GONE);
        outer.showMessage(R.string.profile_basic_server_error);
    }
}
