package co.jaldera.showshow.wxapi;

import org.json.JSONObject;

import co.jaldera.base.net.http.HttpCallback;

final class ShareCallback extends HttpCallback
{
  final ThumbnailBuilder owner;

  ShareCallback(ThumbnailBuilder paramThumbnailBuilder)
  {
    this.owner = paramThumbnailBuilder;
  }

  @Override
  public final void onCallback(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.has("code"))
      {
        int i = localJSONObject.getInt("code");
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
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.owner.listener.onFailure();
    }
  }

  @Override
  public final void onFail()
  {
    this.owner.listener.onFailure();
  }
}
