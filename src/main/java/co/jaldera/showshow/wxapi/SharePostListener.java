/*
 * Umeng socialize post listener that calls the activity's onShareSuccess only when a post
 * completes with status 200, on any media; other statuses and the start event are ignored.
 */
package co.jaldera.showshow.wxapi;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener
  implements SocializeListeners.SnsPostListener
{
  final WXEntryActivity activity;

  SharePostListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity)
  {
    if (status == 200)
      this.activity.onShareSuccess();
  }

  @Override
  public void onStart()
  {
  }
}
