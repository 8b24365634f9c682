/*
 * Declares an empty activity that adds nothing to what BaseActivity3 supplies.
 */
package co.jaldera.showshow.font.download;

import co.jaldera.showshow.view.BaseActivity3;

public final class ActDownloadFont extends BaseActivity3 {
}
