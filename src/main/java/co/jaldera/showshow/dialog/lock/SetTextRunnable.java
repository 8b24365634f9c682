/*
 * Writes a chosen value into UnlockDialog's input view; posted through UnlockDialog's handler
 * after a ChoiceDialog pick.
 */
package co.jaldera.showshow.dialog.lock;

final class SetTextRunnable implements Runnable {
    final UnlockDialog owner;
    private final String text;

    SetTextRunnable(UnlockDialog owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.inputView.setText(text);
    }
}
