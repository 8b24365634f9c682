package co.jaldera.showshow.wxapi;

import co.jaldera.showshow.diy.combine.CombineObserver;

final class FinishCombineRunnable
  implements Runnable
{
  final WXEntryActivity activity;

  FinishCombineRunnable(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public final void run()
  {
    this.activity.findViewById(2131230771).setVisibility(8);
    CombineObserver.getInstance(this.activity).OnFinishCombine();
  }
}
