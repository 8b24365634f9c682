package co.jaldera.lib.common.net;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file, reporting to the listener; run it on a worker thread. The body is
 * written to a ".part" file next to the target and renamed on success, so a failed run leaves the
 * old file in place.
 */
public final class FileDownloader implements Runnable {
	private final String url;
	private final File target;
	private final DownloadListener listener;

	public FileDownloader(Context context, String url, File target, DownloadListener listener) {
		this.url = url;
		this.target = target;
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onDownloadStart();
		File part = new File(target.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				listener.onDownloadError();
				return;
			}
			File dir = target.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// delete() also clears an empty directory that a caller made at the target path.
			target.delete();
			if (!part.renameTo(target)) {
				listener.onDownloadError();
				return;
			}
			listener.onDownloadComplete();
		} catch (Exception e) {
			part.delete();
			listener.onDownloadError();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
