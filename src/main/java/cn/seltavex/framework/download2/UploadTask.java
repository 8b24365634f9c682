/*
 * Performs one upload on its own thread: it checks the file, opens a POST connection through
 * HttpClientImpl, sends the multipart body through the uploader and reports through the
 * ResultCallback. Non-null content can only arrive together with success.
 */
package cn.seltavex.framework.download2;

import cn.seltavex.framework.callback.ResultCallback;

import java.io.File;

/**
 * 封装上传逻辑
 */
final class UploadTask implements Runnable {

    final MultipartUploader uploader;
    private final ResultCallback callback;
    private final ProgressListener progressListener;

    UploadTask(MultipartUploader uploader, ResultCallback callback, ProgressListener progressListener) {
        this.uploader = uploader;
        this.callback = callback;
        this.progressListener = progressListener;
    }

    @Override
    public final void run() {
        // 首先判断上传文件是否存在
        File uploadFile = new File(uploader.getFilePath());
        // Rejects directories, missing files and anything of 10 MiB (10,485,760 bytes) or more; a
        // 10,485,759-byte file passes.
        if (!(uploadFile.exists() && !uploadFile.isDirectory()) || !(uploadFile.length() < 10 * 1024 * 1024)) {
            // 文件不存在或者文件大小不小于10M
            callback.onReceiveResult(false, null);
            return;
        }

        HttpClient2 httpClient = HttpClientImpl.getInstance(uploader.context);

        try {
            // 建立POST连接
            uploader.connection = httpClient.openConnection(uploader.getUrl(), "POST");
            boolean success;
            if (uploader.connection != null) {
                String savePath = uploader.getFilePath();
                // 初始化连接
                uploader.connection.setConnectTimeout(60 * 1000);
                uploader.connection.setReadTimeout(60 * 1000);
                // Uses the same BOUNDARY constant that uploadFile writes into the body.
                uploader.connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="
                        + MultipartUploader.BOUNDARY);
                uploader.connection.connect();

                success = uploader.uploadFile(uploader.connection, savePath, uploader.getFormFields(), progressListener);
                if (success) {
                    String content = MultipartUploader.readResponse(uploader.connection);
                    callback.onReceiveResult(true, content);
                } else {
                    callback.onReceiveResult(false, null);
                }
            } else {
                callback.onReceiveResult(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onReceiveResult(false, null);
        } finally {
            // Disconnects even after success, so the response must already be read, as
            // readResponse does above.
            if (uploader.connection != null) {
                uploader.connection.disconnect();
            }
        }
    }
}
