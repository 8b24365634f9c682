/*
 * Methods the home fragment exposes to ShowHomeLoader and to its response callback.
 */
package co.jaldera.showshow.web.showhome;

import java.util.LinkedList;

interface ShowHomeCallback {
    void loadOlder();
    void showStatus(String status);
    void showItems(LinkedList items, int mode);
    void showLoading(boolean visible);
}
