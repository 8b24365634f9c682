package co.jaldera.showshow.wxapi.share;

public final class ShareTypeMap
{
  public static ShareTypeMap instance;
  private static int[] ordinals;

  public static int[] getOrdinals()
  {
    int[] arrayOfInt = ordinals;
    if (arrayOfInt == null)
    {
      arrayOfInt = new int[ShareType.values().length];
      // Constants missing at runtime are skipped.
      try
      {
        arrayOfInt[ShareType.CLIENT_SHARE.ordinal()] = 8;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.DIY_COMPLETE.ordinal()] = 4;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.FORUM_POST.ordinal()] = 5;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.MATERAIL.ordinal()] = 7;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.SETUNLCOK_COMPLETE.ordinal()] = 10;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.SETWALLPAPER_COMPLETE.ordinal()] = 9;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.UNLOCK.ordinal()] = 3;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.UNLOCKER_DETAIL.ordinal()] = 1;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.WALLPAPER_COLLECTION.ordinal()] = 2;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        arrayOfInt[ShareType.WALLPAPER_DETAIL.ordinal()] = 6;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      ordinals = arrayOfInt;
    }
    return arrayOfInt;
  }
}
