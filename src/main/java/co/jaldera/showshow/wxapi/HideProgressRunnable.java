package co.jaldera.showshow.wxapi;

import co.jaldera.showshow.R;

final class HideProgressRunnable
  implements Runnable
{
  final WXEntryActivity activity;

  HideProgressRunnable(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public final void run()
  {
    this.activity.findViewById(R.id.layout_loading).setVisibility(8);
  }
}
