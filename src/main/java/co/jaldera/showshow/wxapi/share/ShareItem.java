/*
 * Plain holder that pairs an icon resource id with a label for one share option row.
 */
package co.jaldera.showshow.wxapi.share;

public final class ShareItem
{
  public int iconRes;
  public String label;

  public ShareItem(int iconRes, String label)
  {
    this.iconRes = iconRes;
    this.label = label;
  }
}
