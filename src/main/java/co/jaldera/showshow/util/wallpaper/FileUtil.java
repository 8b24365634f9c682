/*
 * Copies one file's bytes to another path in 1 KB chunks, first creating the destination's parent
 * directories and optionally deleting an existing destination. Returns false when the source is
 * missing, is not a regular readable file, or when any exception occurs during the copy.
 */
package co.jaldera.showshow.util.wallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class FileUtil {

    /**
     * @param src       源文件
     * @param dest      目标文件
     * @param overwrite 是否先删除已有文件
     * @return 源文件不可读时返回false
     */
    public static boolean copyfile(File src, File dest, Boolean overwrite) {

        // 不存在或不是文件,或不可读取,返回false
        if (!src.exists() || !src.isFile() || !src.canRead()) {
            return false;
        }
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        if (dest.exists() && overwrite) {
            dest.delete();
        }
        try {
            FileInputStream fis = new FileInputStream(src);
            FileOutputStream fos = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int temp = 0;
            // The loop ends when read returns -1 at end of file, and each pass writes only the
            // bytes actually read.
            while ((temp = fis.read(buffer)) > 0)
                fos.write(buffer, 0, temp);
            fis.close();
            fos.close();
        } catch (Exception e2) {
            return false;

        }

        return true;
    }

}
