/*
 * Runnable that hides the activity's loading overlay and undoes ShowProgressRunnable; as a view
 * change it must run on the UI thread.
 */
package co.jaldera.showshow.wxapi;

import co.jaldera.showshow.R;
import android.view.View;

final class HideProgressRunnable
  implements Runnable
{
  final WXEntryActivity activity;

  HideProgressRunnable(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.findViewById(R.id.layout_loading).setVisibility(View.GONE);
  }
}
