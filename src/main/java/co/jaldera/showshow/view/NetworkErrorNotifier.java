/*
 * Runnable that shows a fixed network error message on the dialog through showStatus.
 */
package co.jaldera.showshow.view;

final class NetworkErrorNotifier implements Runnable {
    final UserStatsDialog panel;

    NetworkErrorNotifier(UserStatsDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.showStatus("网络异常 , 请重试");
    }
}
