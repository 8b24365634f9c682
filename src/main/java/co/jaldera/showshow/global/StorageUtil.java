/*
 * Checks that external storage is mounted and has more than 20 MB free before an operation, and
 * shows a fixed low-storage toast otherwise.
 */
package co.jaldera.showshow.global;

import co.jaldera.showshow.MyApplication;

import co.jaldera.a.c.util.DeviceInfo;

public final class StorageUtil {
   public static boolean hasEnoughStorage() {
      boolean enough = false;
      DeviceInfo.getInstance();
      boolean mounted = DeviceInfo.isExternalStorageMounted();
      if(mounted) {
         DeviceInfo.getInstance();
         long available = DeviceInfo.getExternalStorageAvailableSize();
         // 20 MB
         long required = 20971520L;
         // The comparison is strict, so exactly 20971520 free bytes still counts as not enough.
         if(available > required) {
            enough = true;
         }
      }

      return enough;
   }

   public static void showLowStorageToast() {
      ToastUtil.show(MyApplication.instance, "对不起，你的存储空间不足，请删除一些文件后再操作。");
   }
}
