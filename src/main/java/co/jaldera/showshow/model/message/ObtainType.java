/*
 * How an unlock or a wallpaper was obtained; isTransferable separates first obtains and bought
 * unlockers from the other cases.
 */
package co.jaldera.showshow.model.message;

public enum ObtainType {

    /**
     * 首次解锁成功
     */
    FirstObtain,

    /**
     * 作者获得
     */
    AuthorObtain,

    /**
     * 主题的所有者获得
     */
    OwnerObtain,

    /**
     * 锁屏被购买
     */
    UnlockerWasBought,

    /**
     * 壁纸被别人抢到
     */
    WallpaperWasGrab,

    /**
     * 壁纸被购买
     */
    WallpaperWasBought;

    /**
     * Also returns true for null, since null equals neither excluded constant.
     */
    public static boolean isTransferable(ObtainType obtainType) {
        return obtainType != FirstObtain && obtainType != UnlockerWasBought;
    }

}
