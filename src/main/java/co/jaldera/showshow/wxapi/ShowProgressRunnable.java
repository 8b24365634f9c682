package co.jaldera.showshow.wxapi;

final class ShowProgressRunnable
  implements Runnable
{
  final WXEntryActivity activity;

  ShowProgressRunnable(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public final void run()
  {
    this.activity.findViewById(2131230771).setVisibility(0);
  }
}
