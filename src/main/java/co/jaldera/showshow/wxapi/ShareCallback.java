/*
 * Maps the HTTP reply to a share request onto the owning ThumbnailBuilder's ShareResultListener.
 * JSON code 1 calls onSuccess; any other code, a missing code, a parse error or a failed request
 * calls onFailure, and onCancel is never called from here.
 */
package co.jaldera.showshow.wxapi;

import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;

final class ShareCallback extends HttpCallback
{
  final ThumbnailBuilder owner;

  ShareCallback(ThumbnailBuilder owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onCallback(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      if (json.has("code"))
      {
        int i = json.getInt("code");
        if (i == 1)
        {
          this.owner.listener.onSuccess();
          return;
        }
        this.owner.listener.onFailure();
        return;
      }
      this.owner.listener.onFailure();
      return;
    }
    catch (Exception e)
    {
      // The catch covers any Exception, so if onSuccess itself throws, onFailure is called after
      // it.
      e.printStackTrace();
      this.owner.listener.onFailure();
    }
  }

  @Override
  public final void onFail()
  {
    this.owner.listener.onFailure();
  }
}
