package co.jaldera.showshow.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener
  implements IUiListener
{
  final WXEntryActivity activity;

  QqShareListener(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public final void onCancel()
  {
  }

  @Override
  public final void onComplete(Object paramObject)
  {
    this.activity.onShareSuccess();
  }

  @Override
  public final void onError(UiError paramUiError)
  {
  }
}
