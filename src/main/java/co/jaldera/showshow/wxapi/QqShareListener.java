/*
 * Tencent SDK share listener that reports only completion, by calling the activity's
 * onShareSuccess. Cancel and error do nothing, so the activity hears nothing in those cases.
 */
package co.jaldera.showshow.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener
  implements IUiListener
{
  final WXEntryActivity activity;

  QqShareListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel()
  {
  }

  @Override
  public final void onComplete(Object response)
  {
    this.activity.onShareSuccess();
  }

  @Override
  public final void onError(UiError error)
  {
  }
}
