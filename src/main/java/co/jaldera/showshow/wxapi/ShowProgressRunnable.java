/*
 * Runnable that makes the activity's loading overlay visible; as a view change it must run on the
 * UI thread.
 */
package co.jaldera.showshow.wxapi;

import co.jaldera.showshow.R;
import android.view.View;

final class ShowProgressRunnable
  implements Runnable
{
  final WXEntryActivity activity;

  ShowProgressRunnable(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
  }
}
