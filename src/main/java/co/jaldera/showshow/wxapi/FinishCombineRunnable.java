/*
 * Runnable that hides the activity's loading overlay and then tells the shared CombineObserver
 * that combining has finished; because it changes views, it has to run on the UI thread.
 */
package co.jaldera.showshow.wxapi;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineObserver;
import android.view.View;

final class FinishCombineRunnable
  implements Runnable
{
  final WXEntryActivity activity;

  FinishCombineRunnable(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.findViewById(R.id.layout_loading).setVisibility(View.GONE);
    CombineObserver.getInstance(this.activity).OnFinishCombine();
  }
}
