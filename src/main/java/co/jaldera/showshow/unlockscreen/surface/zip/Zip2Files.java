/*
 * Unpacks zip archives into fixed folders under the app's files directory and can pack a folder
 * back into an archive. zip2Jaldera, zip2Ldlocker and zip2Ldwallpaper each clear their target
 * folder with deleteDirectory and then call zip2Files, so a target holds only the newest archive's
 * contents. zip2Files reads entries with java.util.zip, and on an IOException it removes the
 * target folder again. zipDir writes archives with zip4j. Every target path passed in ends with a
 * slash, and zip2Files unpacks nothing without one.
 */
package co.jaldera.showshow.unlockscreen.surface.zip;

import android.app.Activity;
import android.content.Context;

import cn.alrelio.ldengine.locker.util.LDWallpaperPrefHelperImpl;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Zip2Files {

    /**
     * Returns false without touching disk when the files directory is unavailable; otherwise it
     * returns the result of zip2Files for the locker folder.
     */
    public static boolean zip2Jaldera(Activity act, String filePath) {

        if (act.getFilesDir() == null) {
            return false;
        }
        deleteDirectory(act.getFilesDir().toString() + "/locker/");
        return Zip2Files.zip2Files(filePath, act.getFilesDir().toString() + "/locker/");
    }

    /**
     * Follows the same clear-then-unpack sequence as zip2Jaldera, aimed at the nested
     * ldengine/locker folder.
     */
    public static boolean zip2Ldlocker(Activity act, String filePath) {

        if (act.getFilesDir() == null) {
            return false;
        }
        deleteDirectory(act.getFilesDir().toString() + "/ldengine/locker/");
        return Zip2Files.zip2Files(filePath, act.getFilesDir().toString() + "/ldengine/locker/");
    }

    /**
     * Returns true whenever the files directory exists, whatever zip2Files reports. A value of
     * the wallpaper index other than 1 or 2 clears and unpacks nothing.
     */
    public static boolean zip2Ldwallpaper(Context context, String filePath) {
        if (context.getFilesDir() == null) {
            return false;
        }
        // The index is read from the wallpaper preference helper on every call, so the same
        // archive lands in wallpaper or wallpaper2 depending on the current setting.
        switch (LDWallpaperPrefHelperImpl.getInstance().getWallpaperIndex()) {
            case 1:
                deleteDirectory(context.getFilesDir().toString() + "/ldengine/wallpaper/");
                Zip2Files.zip2Files(filePath, context.getFilesDir().toString() + "/ldengine/wallpaper/");
                break;
            case 2:
                deleteDirectory(context.getFilesDir().toString() + "/ldengine/wallpaper2/");
                Zip2Files.zip2Files(filePath, context.getFilesDir().toString() + "/ldengine/wallpaper2/");
                break;
        }
        return true;
    }


    /**
     * Extracts every entry of the archive at infpath under outfpath and returns true only when all
     * entries were copied. If outfpath does not end with File.separator, the folder is still
     * created but nothing is unpacked and false is returned.
     */
    public static boolean zip2Files(String infpath, String outfpath) {
        try {
            /**
             * 生成目录，用来存放解压文件
             * ****/
            File file = new File(outfpath);
            if (!file.exists()) {
                new File(outfpath).mkdirs();
            }
            /**获取压缩文件中的条目**/

            if (outfpath.endsWith(File.separator)) {
                // Each entry path is joined to outfpath by plain string concatenation, which is
                // why the trailing separator is required. For example, entry "a/b.txt" under
                // ".../locker/" becomes ".../locker/a/b.txt", while an entry such as "../x"
                // resolves outside the folder and is skipped by the check below.
                ZipFile zipFile = new ZipFile(infpath);
                try {
                Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
                while (enumeration.hasMoreElements()) {
                    InputStream inputStream;
                    ZipEntry zipEntry = enumeration.nextElement();
                    String entryName = zipEntry.getName();
                    File newFile = new File(outfpath + entryName);
                    /**跳过会解压到目标目录之外的条目**/
                    if (!newFile.getCanonicalPath().startsWith(new File(outfpath).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    /**如果文件是目录**/
                    if (zipEntry.isDirectory()) {
                        // Directory entries only create folders; the files inside them arrive as
                        // separate entries.
                        newFile.mkdirs();
                        continue;
                    }
				/*如果该文件对应的目录不存在**/
                    if (!newFile.exists()) {
                        // Parent folders are created here because an archive may list a file
                        // before its directory entry, or without one.
                        if (!newFile.getParentFile().exists()) {
                            newFile.getParentFile().mkdirs();
                        }
                        newFile.createNewFile();
                    }
				/*获取文件对应的输入流，然后将其输出到刚创建的文件中**/
                    inputStream = zipFile.getInputStream(zipEntry);
                    newFile.createNewFile();
                    // Opening the stream truncates any existing file, so an entry repeated in the
                    // archive keeps the content of its last copy.
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                    byte[] buffer = new byte[1024 * 10];
                    int i = -1;
                    while ((i = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, i);
                        fileOutputStream.flush();
                    }
                    fileOutputStream.close();
                    inputStream.close();
                }

                // The finally block closes the archive both on this return and when an exception
                // is thrown.
                return true;
                } finally {
                    zipFile.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Removes the whole output folder, including anything unpacked before the failure.
            deleteDirectory(outfpath);
        }
        return false;
    }


    /**
     * Recursively deletes the folder at path and returns whether the folder itself was removed;
     * the results of deleting its children are ignored. A null or missing path returns false. A
     * path to a plain file also returns false and is left in place, since listFiles yields null
     * for it.
     */
    public static boolean deleteDirectory(String path) {
        boolean flag = false;
        if (path == null)
            return flag;
        File file = new File(path);
        if (!file.exists())
            return flag;

        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f.toString());
                } else {
                    f.delete();
                }
            }
            flag = file.delete();
        }

        return flag;
    }

    /**
     * Builds an archive at outpath from the folder infpath. Returns silently if infpath is not an
     * existing folder. Errors of type ZipException are printed and swallowed, so the caller gets
     * no result either way.
     */
    public static void zipDir(String infpath, String outpath) {

        File file = new File(infpath);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }


        try {
            new File(outpath).delete();
            new File(outpath).getParentFile().mkdirs();

            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(outpath);
            ZipParameters parameters = new ZipParameters(); // common  zip parameters
            /** 压缩方式 **/
            parameters.setCompressionMethod(8);
            parameters.setCompressionLevel(5);
            zipFile.addFolder(infpath, parameters);
        } catch (ZipException ex) {
            ex.printStackTrace();
        }

    }
}
