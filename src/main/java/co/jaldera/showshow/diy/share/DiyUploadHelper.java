/*
 * Packages the user's built DIY wallpaper into a zip file and returns that file's path.
 * zipUploadDir first checks that the build root holds a resource/diy directory with a background
 * entry. It then rebuilds a staging tree under ZIP_PATH, copies the built background and
 * decoration trees into it, and writes the base locker XML, icon, optional GIF, preview and
 * manifest. Finally it zips ZIP_PATH to ZIP_SAVE_PATH and wipes the staging tree again. All calls
 * share the same fixed paths and the static getGif flag, which setHadGifTag sets and the next
 * zipUploadDir call consumes and resets.
 */
package co.jaldera.showshow.diy.share;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import cn.alrelio.ldengine.locker.util.FileUtils;
import cn.alrelio.ldengine.locker.util.StreamUtils;

import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.util.system.ZipHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class DiyUploadHelper {
    @SuppressLint("SdCardPath")
	private static final String LOCKER_DIR = "/sdcard/tmp/";
    @SuppressLint("SdCardPath")
	private static final String ZIP_PATH =  LOCKER_DIR + "resource/";
    private static final String ZIP_SAVE_PATH = StoragePaths.cachePath + "upload.diy";
    @SuppressLint("SdCardPath")
	private static final String DIY_DIR = ZIP_PATH + "diy/";
    private static final String EXTRA_DIR = DIY_DIR + "extra/";
    private static final String PREVIEW_NAME = "preview";
    private static final String ICON_NAME = "icon";
    private static final String GIF_FILE_PATH = EXTRA_DIR + "movepage.gif";
    private static boolean getGif = false;

    private DiyUploadHelper() {
    }

    /**
     * Deletes ZIP_PATH whether it is a directory or a stray file, then recreates it empty, so
     * every staging run starts with no leftover files from an earlier upload.
     */
    private static void clear() {
        final File zipPathFile = new File(ZIP_PATH);
        if (zipPathFile.exists()) {
            if (zipPathFile.isDirectory()) {
                FileUtils.deleteDirectory(zipPathFile);
            } else {
                zipPathFile.delete();
            }

        }
        zipPathFile.mkdirs();
    }

    /**
     * Copies recursively. A non-directory source is copied straight to targetDir after its parent
     * directories are made. A directory's children are copied to same-named paths under targetDir,
     * so bg/a.png ends up as targetDir/a.png. An empty directory creates nothing at the target.
     */
    private static void copyDir(File srcDir, File targetDir) throws IOException {
        if (!srcDir.isDirectory()) {
            targetDir.getParentFile().mkdirs();
            FileUtils.copyFile(srcDir, targetDir);
        } else {
            final File[] fileList = srcDir.listFiles();
            for (File aFileList : fileList) {
                final String newTargetPath = targetDir.getAbsolutePath() + File.separator + aFileList.getName();
                copyDir(aFileList, new File(newTargetPath));
            }
        }
    }

    private static void copyUploadComponentToTmpDir() throws IOException {
        // Must run first so components from a previous upload are not zipped with this one.
        clear();
        // The contents of the background source tree land under DIY_DIR plus the background
        // directory name, the same name isBackgroundComponentsValid looks for.
        final File bgSrcDir = new File(DiyDirectoryHelper.getBuildBackgroundParentDirPath());
        final File bgDestDir = new File(DIY_DIR + DiyDirectoryHelper.getBuildBackgroundDirName());

        copyDir(bgSrcDir, bgDestDir);

        final File deSrcDir = new File(DiyDirectoryHelper.getBuildDecorationParentDirPath());
        final File deDestDir = new File(DIY_DIR + DiyDirectoryHelper.getBuildDecorationDirName());
        copyDir(deSrcDir, deDestDir);
    }

    private static void generateBaseLockerXml() {
        final DiyWallpaperBuilder diyWallpaperBuilder = new DiyWallpaperBuilder();
        diyWallpaperBuilder.createBaseTemplateXml(LOCKER_DIR);
    }

    /**
     * Copies the cached g.gif to GIF_FILE_PATH. A copy failure is only printed, so the upload goes
     * on without the GIF.
     */
    private static void generateGif() {
        final String defaultGifPath = StoragePaths.cachePath + "g.gif";
        File defaultGifFile = new File(defaultGifPath);
        final File destFile = new File(GIF_FILE_PATH);
        try {
            FileUtils.copyFile(defaultGifFile, destFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the icon from the first preview picture. It is written as JPEG data at quality 100,
     * but the file keeps the source suffix, so /x/photo.png gives extra/icon.png. A null path or a
     * failed bitmap creation writes nothing.
     */
    private static void generateIcon() {
        final DiyInfoHolder diyInfoHolder = DiyInfoHolder.getInstance();
        final String picturePath = diyInfoHolder.getPreviewPicturePath()[0];
        if (picturePath != null) {
            final Bitmap icon = DiyDirectoryHelper.createIconFromPicture(picturePath);
            if (icon != null) {
                final String iconSavePath = EXTRA_DIR + ICON_NAME + getFileSuffix(picturePath);
                final File fileDir = new File(iconSavePath).getParentFile();
                fileDir.mkdirs();
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(new File(iconSavePath));
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the stream could not be opened, so the stream is closed and
                    // the bitmap freed on every path.
                    StreamUtils.close(fout);
                    icon.recycle();
                }
                icon.recycle();
            }
        }
    }

    private static void generateManifestXml(HashMap param) {
        final DiyWallpaperBuilder diyWallpaperBuilder = new DiyWallpaperBuilder();
        diyWallpaperBuilder.creatManifestXml(LOCKER_DIR, param);
    }

    /**
     * Same steps as generateIcon, but returns the saved preview path. It returns null only when
     * there is no picture path or the bitmap could not be created. The path is still returned if
     * the file could not be opened for writing.
     */
    private static String generatePreview() {
        final DiyInfoHolder diyInfoHolder = DiyInfoHolder.getInstance();
        final String picturePath = diyInfoHolder.getPreviewPicturePath()[0];
        if (picturePath != null) {
            final Bitmap preview = DiyDirectoryHelper.createPreviewFromPicture(diyInfoHolder.getPreviewPicturePath()[0]);
            if (preview != null) {
                final String previewSavePath = EXTRA_DIR + PREVIEW_NAME + getFileSuffix(picturePath);
                final File fileDir = new File(previewSavePath).getParentFile();
                fileDir.mkdirs();
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(new File(previewSavePath));
                    preview.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    StreamUtils.close(fout);
                    preview.recycle();
                }
                preview.recycle();
                return previewSavePath;
            }
        }
        return null;
    }

    /**
     * Returns the suffix including its dot, taken after the last dot of the file name: "a.b.jpg"
     * gives ".jpg" and "file." gives ".". A name with no dot, or a null path, gives null, and
     * concatenating that null makes a name such as "iconnull".
     */
    private static String getFileSuffix(String filePath) {
        String result = null;
        if (filePath != null) {
            final String filename = new File(filePath).getName();
            final int suffixIndex = filename.lastIndexOf(".");
            if (suffixIndex != -1 && suffixIndex <= filename.length()) {
                result = filename.substring(suffixIndex);
            }
        }
        return result;
    }

    public static String getGifFileDir() {
        return GIF_FILE_PATH;
    }

    private static boolean getHadGif() {
        return getGif;
    }

    /**
     * True only for a non-null, non-empty listing that has an entry matching the background
     * directory name, ignoring case.
     */
    private static boolean isBackgroundComponentsValid(File[] diyDirFiles) {
        return !(diyDirFiles == null || diyDirFiles.length <= 0) &&
               isFileListContainFile(diyDirFiles, DiyDirectoryHelper.getBuildBackgroundDirName());
    }

    private static boolean isFileListContainFile(File[] fileList, String targetFileName) {
        boolean result = false;
        for (File aFileList : fileList) {
            if (aFileList.getName().equalsIgnoreCase(targetFileName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Validates the build output under the build root, not the staging copy under ZIP_PATH.
     */
    private static boolean isUploadDirValid() {
        final String diyZipPath = DiyDirectoryHelper.getBuildRootDir() + "resource/diy";
        final File diyDir = new File(diyZipPath);
        return diyDir.exists() && diyDir.isDirectory() && isBackgroundComponentsValid(diyDir.listFiles());
    }

    /**
     * Read only by the next zipUploadDir call, which clears the flag after copying the GIF.
     */
    public static void setHadGifTag(boolean tag) {
        getGif = tag;
    }

    /**
     * Returns ZIP_SAVE_PATH on success. Any failure, including checked IOExceptions from the copy
     * steps, is rethrown unchecked through sneakyThrow, so callers get no declared exception. A
     * failure while writing the manifest is only printed.
     */
    public static String zipUploadDir(HashMap param) {
        try {
            if (!isUploadDirValid()) {
                throw new Exception("待上传DIY目录不合法！！");
            }

            copyUploadComponentToTmpDir();

            generateBaseLockerXml();

            generateIcon();

            if (getHadGif()) {
                generateGif();
                // Resets the flag so a later upload includes the GIF only if setHadGifTag(true) is
                // called again.
                getGif = false;
            }
            String preview_path = generatePreview();
            // Puts the preview path into the caller's map under "icon", which creatManifestXml
            // reads as the manifest icon. The value is null when no preview was made.
            param.put(ICON_NAME, preview_path);
            try {
                generateManifestXml(param);
            }catch (Exception e){
                e.printStackTrace();
            }
            zipUploadDirCore();
            // If zipping throws, this is skipped and the staging tree stays until the next call's
            // clear.
            clear();
            return ZIP_SAVE_PATH;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void zipUploadDirCore() {
        ZipHelper.zipFolder(ZIP_PATH, ZIP_SAVE_PATH);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
