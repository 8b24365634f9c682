/*
 * Runs on the executor thread to download one URL to a local path and reports the outcome through
 * a ResultCallback. It reads the context from the owning FileFetcher and fetches with
 * HttpClientImpl, and only an HTTP 200 can lead to success.
 */
package cn.seltavex.framework.download2;

import cn.seltavex.framework.callback.ResultCallback;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

final class FetchTask implements Runnable {

    final FileFetcher fetcher;
    private final String url;
    private final String path;
    private final ResultCallback callback;

    FetchTask(FileFetcher fetcher, String url, String path, ResultCallback callback) {
        this.fetcher = fetcher;
        this.url = url;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With no context the task returns without ever invoking the callback.
        if (fetcher.context == null) {
            return;
        }
        HttpClient2 httpClient = HttpClientImpl.getInstance(fetcher.context);

        try {
            HttpURLConnection connection = httpClient.openConnection(url);
            int resp = httpClient.getResponseCode(connection);
            if (resp == HttpURLConnection.HTTP_OK) {
                boolean success = httpClient.downloadToFile(connection, path);
                // 若下载失败了，删除本地文件
                if (!success) {
                    File file = new File(path);
                    file.delete();
                }
                // 回调可能在工作线程的
                callback.onReceiveResult(success, null);
            } else {
                callback.onReceiveResult(false, null);
            }
        } catch (Exception e) {
            // 仅处理连接超时，其余异常继续抛出
            if (!(e instanceof SocketTimeoutException)) {
                // Anything other than a socket timeout escapes run, so the callback is skipped and
                // the exception surfaces on the executor thread.
                throw e;
            }
            callback.onReceiveResult(false, null);
        }
    }
}
