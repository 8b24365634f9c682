/*
 * Implements HttpClient2 as a lazily created static instance that holds the application context
 * and uses it to check connectivity before opening connections. Callers chain openConnection, then
 * getResponseCode (which connects), then either downloadToFile or their own stream reading.
 * Failures in the first two are only logged and show up as a null connection or a -1 code rather
 * than as exceptions.
 */
package cn.seltavex.framework.download2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class HttpClientImpl implements HttpClient2 {

    private static HttpClient2 instance;

    private final Context context;

    private HttpClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the instance; context arguments passed later are ignored.
     */
    public static HttpClient2 getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClientImpl(context);
        }
        return instance;
    }

    /**
     * Streams the response body into savePath, overwriting any existing file, and reports after
     * every chunk of at most 1024 bytes; total is the Content-Length, which is -1 when unknown.
     * Returns false only on an IOException, which leaves any partly written file in place, and
     * disconnects the connection in finally.
     */
    private static boolean writeToFile(HttpURLConnection connection, String savePath,
            ProgressListener progressListener) {
        boolean result = true;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        File file = new File(savePath);
        File parentDir = file.getParentFile();
        // 若文件所在目录不存在，则创建对应目录
        if (parentDir != null) {
            parentDir.mkdirs();
        }
        byte[] buffer = new byte[1024];
        int count = 0;
        int total = connection.getContentLength();
        int loaded = 0;
        try {
            fos = new FileOutputStream(file);
            bis = new BufferedInputStream(connection.getInputStream());
            while ((count = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
                loaded += count;

                // 通知下载进度
                progressListener.progress(total, loaded);
                fos.flush();
            }
            fos.flush();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            // 关闭打开的流
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
            connection.disconnect();
        }
        return result;
    }

    @Override
    public final int getResponseCode(final HttpURLConnection urlConnection) {
        // Returns -1 for a null connection, or when connecting or reading the status line throws
        // an IOException.
        int resp = -1;
        if (null != urlConnection) {
            try {
                urlConnection.connect();
                resp = urlConnection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resp;
    }

    @Override
    public final HttpURLConnection openConnection(String strUrl) {
        return openConnection(strUrl, null);
    }

    @Override
    public final HttpURLConnection openConnection(String strUrl, String method) {
        HttpURLConnection connection = null;

        try {
            URL url = new URL(strUrl);
            
            // 仅在有可用网络时建立连接
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network no connection is attempted and null is returned.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                connection = (HttpURLConnection) url.openConnection();
                if (null != method) {
                    // POST enables output so a request body can be written; other methods are
                    // passed through as given.
                    if (method.equalsIgnoreCase("POST")) {
                        connection.setDoOutput(true);
                    }
                    connection.setRequestMethod(method);
                }
                // 15 s to connect and 30 s between reads; callers may override these, as
                // UploadTask does.
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(30 * 1000);

                connection.setDoInput(true);
            }
        } catch (NullPointerException e) {
            // Errors are only logged, so callers must be ready for a null connection.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return connection;
    }

    @Override
    public final boolean downloadToFile(HttpURLConnection connection, String savePath) {
        return writeToFile(connection, savePath, ProgressListener.NO_OP);
    }
}
