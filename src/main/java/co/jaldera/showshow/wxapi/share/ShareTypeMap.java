/*
 * Lazily builds and caches a table from ShareType ordinals to fixed case numbers 1 to 10, used to
 * switch on a share type by number. The first call fills the array and stores it in the static
 * field, and later calls return that same array. A constant missing at run time keeps the value 0.
 */
package co.jaldera.showshow.wxapi.share;

public final class ShareTypeMap
{
  public static ShareTypeMap instance;
  private static int[] ordinals;

  public static int[] getOrdinals()
  {
    int[] cases = ordinals;
    if (cases == null)
    {
      // The array has one slot per constant and is indexed by ordinal. Every number here equals
      // ordinal plus one: DIY_COMPLETE has ordinal 3 and gets 4.
      cases = new int[ShareType.values().length];
      // Constants missing at runtime are skipped.
      try
      {
        cases[ShareType.CLIENT_SHARE.ordinal()] = 8;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.DIY_COMPLETE.ordinal()] = 4;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.FORUM_POST.ordinal()] = 5;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.MATERAIL.ordinal()] = 7;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.SETUNLCOK_COMPLETE.ordinal()] = 10;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.SETWALLPAPER_COMPLETE.ordinal()] = 9;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.UNLOCK.ordinal()] = 3;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.UNLOCKER_DETAIL.ordinal()] = 1;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.WALLPAPER_COLLECTION.ordinal()] = 2;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      try
      {
        cases[ShareType.WALLPAPER_DETAIL.ordinal()] = 6;
      }
      catch (NoSuchFieldError ignored)
      {
      }
      // There is no locking, so two first calls at once may each build an array, but both fill it
      // with the same numbers.
      ordinals = cases;
    }
    return cases;
  }
}
