/*
 * Downloads info.fileUrl to info.savePath on whatever thread runs it, keeping the DownloadInfo row
 * in DownloadManager2 and the DownloadListener in step with each state change. A file already on
 * disk whose MD5 matches is reported complete without being rewritten. Otherwise bytes go to
 * savePath plus ".tmp", either resumed with an HTTP Range request into a RandomAccessFile or
 * fetched whole, and the temp file is renamed to savePath once sizeLoaded equals size. pause and
 * cancel only set flags that run checks between buffer reads, so they take effect at the next
 * chunk.
 */
package cn.seltavex.framework.download2;

import android.content.Context;

import cn.seltavex.framework.download.DownloadManager2;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.foundation.common.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public final class DownloadTask implements Runnable {

    /**
     * Closes the stream if present and discards any close error, so cleanup in finally cannot
     * throw.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    private static void closeQuietly(OutputStream ou) {
        if (ou != null) {
            try {
                ou.close();
            } catch (IOException e) {
            }
        }
    }

    private static void closeQuietly(RandomAccessFile raf) {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 任务暂停标志
     */
    private boolean paused = false;
    /**
     * 任务取消标志
     */
    private boolean cancelled = false;
    /**
     * 应用程序上下文
     */
    private final Context context;
    /**
     * 下载信息
     */
    private final DownloadInfo info;
    /**
     * 下载监听器
     */
    private final DownloadListener listener;
    /**
     * 文件的MD5值
     */
    private final String md5;

    public DownloadTask(Context context, DownloadInfo info, DownloadListener listener, String md5) {
        this.context = context.getApplicationContext();
        this.info = info;
        this.listener = listener;
        this.md5 = md5;
    }

    /**
     * 计算两次进度回调之间需要累计的字节数
     */
    private static long calculateProgressStep(long fileSize) {
        // Returns the byte count that must be exceeded between onDownloading calls: a 1 MiB file
        // gives 1,048,576 / 5 = 209,715, and a 10 MiB file gives 10,485,760 / 25 = 419,430; a size
        // under 100 is returned as is, so -1 for an unknown length is exceeded by every chunk.
        if (fileSize < 2 * 1024 * 1024) {
            return fileSize < 100 ? fileSize : fileSize / 5;
        } else {
            return fileSize < 100 ? fileSize : fileSize / 25;
        }
    }

    /**
     * Only raises the flag; run sees it after its next read and stops at that chunk boundary,
     * keeping the partial temp file.
     */
    public final synchronized void pause() {
        paused = true;
    }

    /**
     * 判断当前任务是否与给定ID的相同
     */
    public final boolean isSameTask(long fetchId, int type) {
        // Matches on both id and type, so equal ids of different types are distinct tasks.
        return info.id == fetchId && info.type == type;
    }

    public final synchronized void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        // A null application context ends the task with no callback and no database change.
        if (context == null) {
            return;
        }
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        if (!deviceInfo.isNetworkConnected()) {
            // When offline, a partly loaded download is kept as paused so it can resume later,
            // while one with nothing loaded is marked Error and its row deleted.
            if (info.sizeLoaded > 0) {
                info.state = DownloadState.Pause;
                DownloadManager2.getInstance(context).update(info);
                listener.onDownloadPause(info);
            } else {
                info.state = DownloadState.Error;
                DownloadManager2.getInstance(context).delete(info);
                listener.onDownloadFail(info);
            }
            return;
        }

        info.state = DownloadState.Downloading;
        listener.onStartDownload(info);
        DownloadManager2 dbManager = DownloadManager2.getInstance(context);
        // Delete followed by insert replaces any existing row for this info with the current
        // Downloading state.
        dbManager.delete(info);
        dbManager.insert(info);
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        RandomAccessFile randomFile = null;
        byte[] buffer = new byte[1024 * 100];

        File file = new File(info.savePath);
        // savePath must have a parent directory, since new File(null) throws; mkdirs creates any
        // missing levels.
        File directory = new File(file.getParent());
        directory.mkdirs();

        // 先检查本地是否已经存在下载完成的文件
        if (file.exists()) {
            File downloadedFile = new File(info.savePath);
            boolean isFileMd5Valid = true;
            // Short-circuits, so the digest is computed only when md5 passes FileUtils.isMd5Valid;
            // a mismatch or an invalid md5 deletes the file and falls through to a download.
            if (!downloadedFile.exists() || !FileUtils.isMd5Valid(md5)
                    || !FileUtils.getFileMd5(downloadedFile).equalsIgnoreCase(md5)) {
                isFileMd5Valid = false;
            }

            if (isFileMd5Valid) {
                // 当前文件已在本地缓存，并且文件的MD5值是有效的，直接退出任务
                HttpClient2 httpClient = HttpClientImpl.getInstance(context);
                HttpURLConnection connection = null;
                try {
                    // 仍向下载地址发起一次请求，结果不使用
                    connection = httpClient.openConnection(info.fileUrl);
                    connection.connect();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                // 标记文件为已缓存
                info.state = DownloadState.Complete;
                // size and sizeLoaded are taken from the local file, not from the server.
                info.size = file.length();
                info.sizeLoaded = info.size;
                dbManager.update(info);
                listener.onDownloadComplete(info);
                return;
            } else {
                file.delete();
            }
        }

        /** 临时存储文件 */
        File targetFile = new File(info.savePath + ".tmp");
        try {
            int response = -1;
            HttpClient2 httpClient = HttpClientImpl.getInstance(context);

            // 已下载了部分数据的，断点续传
            if (info.state != DownloadState.Error) {
                // state was set to Downloading above, so resumption depends on a non-zero
                // sizeLoaded and on the temp file still existing.
                if (info.sizeLoaded != 0 && targetFile.exists()) {
                    // rw mode opens the existing temp file without truncating it, so the first
                    // sizeLoaded bytes are kept.
                    randomFile = new RandomAccessFile(targetFile, "rw");
                    // 设置这个临时文件的大小为当前下载文件的真实大小
                    randomFile.setLength(info.size);
                        
                    HttpURLConnection connection = httpClient.openConnection(info.fileUrl);
                    // Requests only the missing tail: with sizeLoaded 4000 and size 10000 the
                    // header is "bytes=4000-9999".
                    connection.setRequestProperty("Range", "bytes=" + info.sizeLoaded + "-" + (info.size - 1));
                    // A null connection from openConnection yields -1 here and takes the failure
                    // branch below.
                    response = httpClient.getResponseCode(connection);
                    int increasement = 0;
                    int updateStep = (int) calculateProgressStep(info.size);
                    // Only 206 Partial Content is accepted; a 200 with the whole body, or any
                    // other code, discards the temp file and fails the task.
                    if (response == HttpURLConnection.HTTP_PARTIAL) {
                        info.state = DownloadState.Downloading;
                        listener.onDownloading(info);
                        dbManager.update(info);
                        bis = new BufferedInputStream(connection.getInputStream());
                        int len = 0;
                        while ((len = bis.read(buffer)) != -1) {
                            // Cancel is checked before pause, so with both flags set the task
                            // reports cancel.
                            if (cancelled) {
                                info.state = DownloadState.Error;
                                listener.onDownloadCancel(info);
                                break;
                            }
                            if (paused) {
                                info.state = DownloadState.Pause;
                                listener.onDownloadPause(info);
                                break;
                            }
                            // Seeking to sizeLoaded before each write places the chunk right after
                            // the bytes already saved.
                            randomFile.seek(info.sizeLoaded);
                            randomFile.write(buffer, 0, len);
                            info.sizeLoaded += len;
                            // 调用监听器
                            increasement += len;
                            // The test is strictly greater than, so with a 209,715-byte step and
                            // full 102,400-byte reads the callback fires on every third chunk
                            // (307,200).
                            if (increasement > updateStep) {
                                listener.onDownloading(info);
                                increasement = 0;
                            }
                        }
                    } else {
                        // 服务器未通过分块传输的请求，退出任务
                        targetFile.delete();
                        info.sizeLoaded = -1;
                        info.state = DownloadState.Error;
                        listener.onDownloadFail(info);
                    }

                    // 下载完毕
                    if (info.sizeLoaded == info.size) {
                        info.state = DownloadState.Complete;
                        targetFile.renameTo(file);    // 下载成功，重命名
                        listener.onDownloadComplete(info);
                    }
                    // The return still runs the finally block, which updates the row again and
                    // closes the streams.
                    dbManager.update(info);
                    return;
                }
            }

            // For a fresh download the count restarts at zero, and FileOutputStream truncates or
            // creates the temp file.
            info.sizeLoaded = 0;
            bos = new BufferedOutputStream(new FileOutputStream(targetFile));
            HttpURLConnection connection = httpClient.openConnection(info.fileUrl);
            response = httpClient.getResponseCode(connection);

            if (response == HttpURLConnection.HTTP_OK) {
                info.state = DownloadState.Downloading;
                // getContentLength is -1 when the server sends no length; the completion check
                // below then cannot match, because sizeLoaded never goes negative.
                info.size = connection.getContentLength();
                listener.onDownloading(info);
                dbManager.update(info);
                int increasement = 0;
                int updateStep = (int) calculateProgressStep(info.size);
                bis = new BufferedInputStream(connection.getInputStream());
                int len = 0;
                while ((len = bis.read(buffer)) != -1) {
                    // Pause and cancel both break here with state Pause and onDownloadPause; the
                    // branches after the loop then decide the final state and send a further
                    // callback.
                    if (paused || cancelled) {
                        info.state = DownloadState.Pause;
                        listener.onDownloadPause(info);
                        break;
                    }
                    bos.write(buffer, 0, len);
                    // Flushing after every chunk means the temp file holds every byte counted in
                    // sizeLoaded, so a later resume offset matches what is on disk.
                    bos.flush();
                    info.sizeLoaded += len;
                    increasement += len;
                    if (increasement > updateStep) {
                        listener.onDownloading(info);
                        increasement = 0;
                    }
                }
                bos.flush();
                // Completion needs the count to equal Content-Length exactly; a stream that ends
                // short falls to the branches below.
                if (info.sizeLoaded == info.size) {
                    info.state = DownloadState.Complete;
                    file.delete();    // 此句防止旧文件不删干净
                    targetFile.renameTo(file);
                    listener.onDownloadComplete(info);
                } else {
                    if (cancelled) {
                        info.state = DownloadState.Error;
                        listener.onDownloadCancel(info);
                    } else if (paused && info.sizeLoaded > 0) {
                        listener.onDownloadPause(info);
                    } else {
                        info.state = DownloadState.Error;
                        targetFile.delete();
                        file.delete();
                        listener.onDownloadFail(info);
                    }
                }
                dbManager.update(info);
            } else {
                info.state = DownloadState.Error;
                targetFile.delete();
                file.delete();
                listener.onDownloadFail(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including an I/O error mid-stream, becomes a resumable pause when
            // some bytes were loaded, and a failure otherwise.
            if (info.sizeLoaded > 0) {
                info.state = DownloadState.Pause;
                listener.onDownloadPause(info);
            } else {
                info.state = DownloadState.Error;
                listener.onDownloadFail(info);
            }
        } finally {
            // Persists the final state on every exit from the try, including the early return
            // after a resume.
            dbManager.update(info);
            closeQuietly(bos);
            closeQuietly(bis);
            closeQuietly(randomFile);
        }
    }
}
