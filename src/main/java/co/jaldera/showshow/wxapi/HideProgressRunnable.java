package co.jaldera.showshow.wxapi;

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
    this.activity.findViewById(2131230771).setVisibility(8);
  }
}
