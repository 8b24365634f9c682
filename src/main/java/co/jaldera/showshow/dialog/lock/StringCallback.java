/*
 * Receives the string picked in ChoiceDialog; UnlockDialog implements it.
 */
package co.jaldera.showshow.dialog.lock;

interface StringCallback {

    void onValueSelected(String value);
}
