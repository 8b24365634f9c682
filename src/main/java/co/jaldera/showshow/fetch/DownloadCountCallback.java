/*
 * Handles the download-count response from UserCounter.fetchDownloadCount: when code is 1 it
 * stores both counts on the shared UserCounter, each floored at zero, and notifies every
 * registered CountListener only if a user is logged in.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.json.JsonCountParser;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.Iterator;

final class DownloadCountCallback extends HttpCallback {
    final UserCounter owner;

    DownloadCountCallback(UserCounter userCounter) {
        owner = userCounter;
    }

    @Override
    public final void onFail() {
    }

    @Override
    public final void onCallback(String responseData) {
        if (JsonCountParser.getInt(responseData, "code") == 1) {
            int downloadCount = JsonCountParser.getInt(responseData, "11");
            int resourceCount = JsonCountParser.getInt(responseData, "diyPaperCount");

            // Flooring example: a parsed value of -1 is stored as 0, and listeners receive these
            // stored values rather than the raw ones.
            owner.downloadCount = (downloadCount <= 0) ? 0 : downloadCount;
            owner.resourceCount = resourceCount <= 0 ? 0 : resourceCount;

            LDUserInfo loggedUser = LDUserInfo.getInstance();
            if (loggedUser == null || !loggedUser.isLoggedIn()) return;

            Iterator it = owner.listeners.iterator();
            while (it.hasNext()) {
                CountListener listener = (CountListener) it.next();
                listener.getMyResourceCount(owner.downloadCount, owner.resourceCount);
            }
        }
    }


}
