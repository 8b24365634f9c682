/*
 * Builds a multipart/form-data POST body by hand: an opening boundary, one part per form field, a
 * file part carrying the bytes of getFilePath(), then a closing boundary. Subclasses supply the
 * URL, the file path and optional fields. upload starts an UploadTask on a new thread; that task
 * opens the connection, stores it in the connection field, then calls uploadFile and, on success,
 * readResponse.
 */
package cn.seltavex.framework.download2;

import android.content.Context;

import cn.seltavex.framework.callback.ResultCallback;

import co.jaldera.foundation.common.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

/**
 * 通用的上传类，包含了各种参数
 */
public abstract class MultipartUploader {

    /** BOUNDARY 随机生成的分隔字符 */
    static final String BOUNDARY = UUID.randomUUID().toString();
    /** 上传任务是否取消的标志 */
    private boolean cancelled = false;
    final Context context;
    /**
     * Set by UploadTask once the connection is opened, so that cancel can disconnect it; null
     * before then.
     */
    HttpURLConnection connection;

    public MultipartUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 上传文件到网络
     * 
     * @param connection 当前上传的连接
     * @param savePath 上传文件所在本地路径
     * @param formfields 表单参数
     * @param progressListener 监听器
     * @return 上传成功为true 反之为false
     */
    final boolean uploadFile(HttpURLConnection connection, String savePath, HashMap formfields,
            ProgressListener progressListener) throws IOException, InterruptedException {
        BufferedOutputStream o = null;
        FileInputStream is = null;
        boolean result = false;
        try {
            File file = new File(savePath);
            StringBuilder sb = new StringBuilder();
            // 分割线开头
            sb.append("--").append(BOUNDARY).append("\r\n");

            // 需要提交的参数域
            if (null != formfields && formfields.size() > 0) {
                // Each value must be a String, since it is cast before use; every field part ends
                // with a boundary line, so the file part that follows starts correctly.
                Set<String> keys = formfields.keySet();
                for (String key : keys) {
                    String value = ((String) formfields.get(key)).toString();
                    sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n").append(value)
                            .append("\r\n--").append(BOUNDARY).append("\r\n");
                }
            }

            // 文件域的头部
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName())
                    .append("\"\r\n").append("Content-Type: application/octet-stream; charset=utf-8\r\n")
                    .append("\r\n");

            // Header text is encoded with the platform default charset through getBytes().
            o = new BufferedOutputStream(connection.getOutputStream());
            is = new FileInputStream(new File(savePath));

            // 写入文件头
            o.write(sb.toString().getBytes());
            // 通过progressListener来为显示上传进度做准备
            int total = (int) new File(savePath).length();
            // Reads the file in about 25 chunks: a 1000-byte file gets a 40-byte buffer, a file of
            // 50 bytes or less is read whole, and an empty file gets a 1-byte buffer whose first
            // read returns -1.
            byte[] buffer = null;
            if (total <= 50) {
                buffer = new byte[Math.max(total, 1)];
            } else {
                buffer = new byte[total / 25];
            }
            int len = 0;
            int upload = 0;

            // Cancel is checked before each read; with the 100 ms pause per chunk, a 1000-byte
            // file takes at least 25 × 100 ms = 2.5 s to send.
            while (!cancelled && (len = is.read(buffer)) != -1) {
                o.write(buffer, 0, len);
                // 每次写入后暂停100毫秒
                Thread.sleep(100);
                o.flush();
                upload += len;
                progressListener.progress(total, upload);
            }
            // 上传完成后写入换行
            if (!cancelled) {
                // A cancelled upload writes no trailer and returns false without reading the
                // response code.
                o.write("\r\n".getBytes());
                StringBuilder endBuffer = new StringBuilder();

                // 数据结束标志
                endBuffer.append("--").append(BOUNDARY).append("--\r\n");
                o.write(endBuffer.toString().getBytes());
                o.flush();

                // The status is fetched only after the closing boundary is flushed; only 200
                // counts as success, and then a final progress(total, total) is reported.
                int resp = connection.getResponseCode();
                if (resp == HttpURLConnection.HTTP_OK) {
                    result = true;
                    progressListener.progress(total, total);
                }
            }
        } finally {
            // Streams are closed even when writing throws, and the exception still propagates to
            // the caller.
            if (is != null) {
                is.close();
            }
            if (o != null) {
                o.close();
            }
        }
        return result;
    }
    
    /**
     * 读取网络返回的信息
     * 
     * @param connection http链接
     * @return 服务器返回信息
     */
    static String readResponse(HttpURLConnection connection) {
        // Decodes the whole reply with the default charset; returns null on any error.
        String result = null;
        InputStream input = null;
        try {
            input = connection.getInputStream();

            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            while ((len = input.read(buffer)) != -1) {
                sb.write(buffer, 0, len);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(input);
        }
        return result;
    }
    
    /**
     * 上传任务
     * 
     * @param progressListener 上传进度监听器
     * @param callback 各种情况的处理
     */
    public final void upload(ProgressListener progressListener, final ResultCallback callback) {
        // Each call starts a fresh thread, so callbacks and progress arrive off the calling
        // thread.
        Thread uploadThread = new Thread(new UploadTask(this, callback, progressListener));
        uploadThread.start();
    }

    /**
     * 获取当前上传任务对应的接口URL
     * 
     * @return 网址
     */
    protected abstract String getUrl();

    /**
     * 获取上传文件所在的本地完整路径
     * 
     * @return 文件的完整路径
     */
    protected abstract String getFilePath();

    /**
     * 获取表单参数
     * 
     * @return 参数HashMap
     */
    protected HashMap getFormFields() {
        // No form fields by default; override to add parts before the file part.
        return null;
    }

    /**
     * 取消当前上传任务
     */
    public final void cancel() {
        // The flag stops uploadFile before its next chunk; the disconnect acts on the connection
        // that UploadTask stored, if there is one.
        cancelled = true;
        if (connection != null) {
            connection.disconnect();
        }
    }

}
