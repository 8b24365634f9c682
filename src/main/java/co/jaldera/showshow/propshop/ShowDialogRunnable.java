/*
 * Shows a MessageDialog with the given text on the owning adapter's activity. As a Runnable it
 * builds the dialog only when run() executes, so it can be posted to run later.
 */
package co.jaldera.showshow.propshop;

import co.jaldera.showshow.dialog2.MessageDialog;

final class ShowDialogRunnable implements Runnable {
    final PropListAdapter owner; private final String text;

    ShowDialogRunnable(PropListAdapter p_adapter, String text) {
        this.owner = p_adapter; this.text = text;
    }

    @Override
    public final void run() {
        MessageDialog diag = new MessageDialog(owner.activity);
        diag.setDialogContent(text);
        diag.show();
    }
}
