/*
 * Declares an activity with no members of its own, so all of its behaviour comes from
 * BaseActivity3.
 */
package co.jaldera.showshow.soft.download;

import co.jaldera.showshow.view.BaseActivity3;

public final class ActDownloadSoft extends BaseActivity3
{
}
