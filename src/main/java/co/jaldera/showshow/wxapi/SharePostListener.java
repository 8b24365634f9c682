package co.jaldera.showshow.wxapi;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener
  implements SocializeListeners.SnsPostListener
{
  final WXEntryActivity activity;

  SharePostListener(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public void onComplete(SHARE_MEDIA paramSHARE_MEDIA, int paramInt, SocializeEntity paramSocializeEntity)
  {
    if (paramInt == 200)
      this.activity.onShareSuccess();
  }

  @Override
  public void onStart()
  {
  }
}
