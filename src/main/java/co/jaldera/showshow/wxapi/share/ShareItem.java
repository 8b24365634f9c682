package co.jaldera.showshow.wxapi.share;

public final class ShareItem
{
  public int iconRes;
  public String label;

  public ShareItem(int paramInt, String paramString)
  {
    this.iconRes = paramInt;
    this.label = paramString;
  }
}
