/*
 * Cache validator for ListPagedLoader's first page: a body passes only when it parses as a JSON
 * object whose results array has at least one element.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.util.cache.CacheCheck;

import org.json.JSONException;
import org.json.JSONObject;

final class ListPageChecker extends CacheCheck {
    final ListPagedLoader pager;

    ListPageChecker(ListPagedLoader loader) {
        this.pager = loader;
    }

    @Override
    protected boolean isSpecifyCheckPass(String data) {
        try {
            final JSONObject result = new JSONObject(data);
            if (result.has("results")) {
                if (result.getJSONArray("results").length() > 0) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and falls through to false, just like a missing or empty
            // results array.
            e.printStackTrace();
        }
        return false;
    }
}
