/*
 * Wraps a Runnable so it only runs while the dialog's activity field is set and that activity is
 * not finishing; otherwise the action is skipped without notice.
 */
package co.jaldera.showshow.view;

final class RunIfAlive implements Runnable {
    final UserStatsDialog panel;
    private final Runnable action;

    RunIfAlive(UserStatsDialog panel, Runnable action) {
        this.panel = panel;
        this.action = action;
    }

    @Override
    public final void run() {
        if (panel.activity == null || panel.activity.isFinishing()) {
            return;
        }
        action.run();
    }
}
