package co.jaldera.alipay.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs Alipay's secure payment service from the plug-in APK shipped in the app's assets.
 */
public final class AlipayInstaller {
	public final Context context;
	/** The check dialog; InstallDownloadTask dismisses it. */
	public Dialog dialog;

	public AlipayInstaller(Activity activity) {
		this.context = activity;
	}

	/**
	 * Copies the asset to path. Returns false when the asset is not shipped or cannot be written.
	 */
	public static boolean download(Context context, String assetName, String path) {
		try {
			InputStream in = context.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
