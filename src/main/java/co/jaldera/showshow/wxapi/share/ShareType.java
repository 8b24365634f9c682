/*
 * Kinds of share, each carrying a fixed prompt message; several kinds use the same text, and
 * ShareTypeMap numbers the kinds 1 to 10.
 */
package co.jaldera.showshow.wxapi.share;

public enum ShareType
{
  UNLOCKER_DETAIL("分享作品给好友吧！"),
  WALLPAPER_COLLECTION("分享作品给好友吧！"),
  UNLOCK("分享作品给好友吧！"),
  DIY_COMPLETE("分享大作，邀好友点赞！"),
  FORUM_POST("分享给好友一起围观！"),
  WALLPAPER_DETAIL("分享作品给好友吧！"),
  MATERAIL("分享作品给好友吧！"),
  CLIENT_SHARE("邀请好友一起DIY！"),
  SETWALLPAPER_COMPLETE("分享作品给好友吧！"),
  SETUNLCOK_COMPLETE("分享作品给好友吧！");

  /**
   * message is public and not final, so a change to it affects every later use of that constant.
   */
  public String message;

  private ShareType(String message)
  {
    this.message = message;
  }
}
