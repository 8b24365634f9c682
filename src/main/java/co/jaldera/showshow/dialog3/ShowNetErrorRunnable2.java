/*
 * The PersonalInfoDialog counterpart of ShowNetErrorRunnable, posted for reply code -11. On the UI
 * thread it hides the loading view and toasts profile_basic_detect_error.
 */
package co.jaldera.showshow.dialog3;

import android.view.View;

import co.jaldera.showshow.R;

final class ShowNetErrorRunnable2 implements Runnable {
    final PersonalInfoDialog outer;

    ShowNetErrorRunnable2(PersonalInfoDialog dialog) {
        super();
        outer = dialog;
    }

    @Override
    public final void run() {
        PersonalInfoDialog.setLoadingVisibility(outer, View.GONE);
        outer.showMessage(R.string.profile_basic_detect_error);
    }
}
