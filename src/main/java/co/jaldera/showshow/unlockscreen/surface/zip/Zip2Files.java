package co.jaldera.showshow.unlockscreen.surface.zip;

import a.a.a.c.a_2;
import a.a.a.e.k;
import a.a.a.e.l;
import a.a.a.g.e;
import a.a.a.h.b;

import android.app.Activity;
import android.content.Context;

import cn.a.a.b.b.c;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks archives into fixed folders under the app's files directory, and packs a folder into an
 * archive. Each unpack target is emptied first, so no files from an earlier unpack are left beside
 * the new ones.
 */
public class Zip2Files {

    /**
     * Returns false when there is no files directory, otherwise the result of zip2Files. The
     * target ends with "/" because zip2Files only extracts into paths ending with the separator.
     */
    public static boolean zip2Jaldera(Activity act, String filePath) {

        if (act.getFilesDir() == null) {
            return false;
        }
        deleteDirectory(act.getFilesDir().toString() + "/locker/");
        boolean flag = Zip2Files.zip2Files(filePath, act.getFilesDir().toString() + "/locker/");
        return flag;
    }

    public static boolean zip2Ldlocker(Activity act, String filePath) {

        if (act.getFilesDir() == null) {
            return false;
        }
        deleteDirectory(act.getFilesDir().toString() + "/ldengine/locker/");
        boolean flag = Zip2Files.zip2Files(filePath, act.getFilesDir().toString() + "/ldengine/locker/");
        return flag;
    }

    /**
     * Returns true whenever the files directory exists, whatever zip2Files reports. A value from
     * c.b().a() other than 1 or 2 clears and unpacks nothing.
     */
    public static boolean zip2Ldwallpaper(Context context, String filePath) {
        if (context.getFilesDir() == null) {
            return false;
        }
        switch (c.b().a()) {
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
     * outfpath must end with File.separator. Otherwise only the folder is created and false is
     * returned. Entry names are joined to it by plain concatenation, for example "/files/locker/"
     * + "img/a.png".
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
                ZipFile zipFile = new ZipFile(infpath);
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
                        newFile.mkdirs();
                        continue;
                    }
				/*如果该文件对应的目录不存在**/
                    if (!newFile.exists()) {
                        if (!newFile.getParentFile().exists()) {
                            newFile.getParentFile().mkdirs();
                        }
                        newFile.createNewFile();
                    }
				/*获取文件对应的输入流，然后将其输出到刚创建的文件中**/
                    inputStream = zipFile.getInputStream(zipEntry);
                    newFile.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                    // Copies in 10 KB chunks and flushes after every chunk.
                    byte[] buffer = new byte[1024 * 10];
                    int i = -1;
                    while ((i = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, i);
                        fileOutputStream.flush();
                    }
                    fileOutputStream.close();
                    inputStream.close();
                }

                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException removes the whole target folder, including files already written, so
            // a partial unpack is not kept.
            deleteDirectory(outfpath);
        }
        return false;
    }


    /**
     * Deletes recursively. Returns false for a null or missing path. It also returns false for a
     * plain file, because listFiles gives null and nothing is deleted. A child that cannot be
     * deleted is not reported on its own. It shows only as the final delete of the non-empty
     * folder returning false.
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
     * existing folder. Errors of type a_2 are printed and swallowed, so the caller gets no result
     * either way.
     */
    public static void zipDir(String infpath, String outpath) {

        File file = new File(infpath);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }


        try {
            // The old archive is deleted first, so the archive is rebuilt from scratch rather than
            // added to. Parent folders are created so the new file can be written.
            new File(outpath).delete();
            new File(outpath).getParentFile().mkdirs();

            a.a.a.a.c zipFile = new a.a.a.a.c(outpath);
            l parameters = new l(); // common  zip parameters
            /** 压缩方式 **/
            parameters.a(8);
            parameters.g();
            if (!e.a(infpath)) {
                throw new a_2("input path is null or empty, cannot add folder to zip file");
            }
            file = new File(infpath);
            // Read the structure of an existing zip file, or start a new one
            if (zipFile.c == null) {
                if (e.c(zipFile.a)) {
                    if (!e.c(zipFile.a)) {
                        throw new a_2("zip file does not exist");
                    }
                    if (!e.b(zipFile.a)) {
                        throw new a_2("no read access for the input zip file");
                    }
                    if (zipFile.b != 2) {
                        throw new a_2("Invalid mode");
                    }
                    // Closed in finally even if reading the headers throws. A failure while
                    // closing is ignored.
                    RandomAccessFile randomAccessFile = null;
                    try {
                        randomAccessFile = new RandomAccessFile(new File(zipFile.a), "r");
                        if (zipFile.c == null) {
                            a.a.a.a.a_2 headerReader = new a.a.a.a.a_2(randomAccessFile);
                            String charset = zipFile.f;
                            headerReader.a_3 = new k();
                            headerReader.a_3.b(charset);
                            headerReader.a_3.a(headerReader.a());
                            headerReader.a_3.a(headerReader.c());
                            if (headerReader.a_3.h()) {
                                headerReader.a_3.a(headerReader.d());
                                if (headerReader.a_3.g() != null && headerReader.a_3.g().e > 0) {
                                    headerReader.a_3.a(true);
                                } else {
                                    headerReader.a_3.a(false);
                                }
                            }
                            headerReader.a_3.a(headerReader.b());
                            zipFile.c = headerReader.a_3;
                            if (zipFile.c != null) {
                                zipFile.c.a(zipFile.a);
                            }
                        }
                    } catch (FileNotFoundException ex) {
                        throw new a_2(ex);
                    } finally {
                        if (randomAccessFile != null) {
                            try {
                                randomAccessFile.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    zipFile.c = new k();
                    zipFile.c.a(zipFile.a);
                    zipFile.c.b(zipFile.f);
                }
            }
            if (zipFile.c == null) {
                throw new a_2("internal error: zip model is null");
            }
            if (zipFile.c.d()) {
                throw new a_2("This is a split archive. Zip file format does not allow updating split/spanned files");
            }
            a.a.a.h.a_2 zipEngine = new a.a.a.h.a_2(zipFile.c);
            a.a.a.f.a_2 progressMonitor = zipFile.d;
            boolean runInThread = zipFile.e;
            if (!e.c(file.getAbsolutePath())) {
                throw new a_2("input folder does not exist");
            }
            if (!file.isDirectory()) {
                throw new a_2("input file is not a folder, user addFileToZip method to add files");
            }
            if (!e.b(file.getAbsolutePath())) {
                throw new a_2("cannot read folder: " + file.getAbsolutePath());
            }
            // When parameters.l() is true, the folder's parent path is passed and the folder
            // itself is added to the list. For "/sdcard/theme" that passes "/sdcard". Otherwise
            // "/sdcard/theme" itself is passed.
            if (parameters.l()) {
                String folderPathStr = "";
                if (file.getAbsolutePath() != null) {
                    if (file.getAbsoluteFile().getParentFile() != null) {
                        folderPathStr = file.getAbsoluteFile().getParentFile().getAbsolutePath();
                    }
                } else if (file.getParentFile() != null) {
                    folderPathStr = file.getParentFile().getAbsolutePath();
                }
                parameters.a(folderPathStr);
            } else {
                parameters.a(file.getAbsolutePath());
            }
            ArrayList files = e.a(file, parameters.h());
            if (parameters.l()) {
                if (files == null) {
                    files = new ArrayList();
                }
                files.add(file);
            }
            if (files == null) {
                throw new a_2("one of the input parameters is null when adding files");
            }
            if (files.size() <= 0) {
                throw new a_2("no files to add");
            }
            progressMonitor.b = zipEngine.a(files, parameters);
            progressMonitor.c = 0;
            progressMonitor.a = 1;
            progressMonitor.e = 1;
            // With runInThread the work goes to a started b, and zipDir returns without waiting.
            // Failures there are not caught by the catch below.
            if (runInThread) {
                new b(zipEngine, "Zip4j", files, parameters, progressMonitor).start();
            } else {
                zipEngine.a(files, parameters, progressMonitor);
            }
        } catch (a_2 ex) {
            ex.printStackTrace();
        }

    }
}
