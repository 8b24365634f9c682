package co.jaldera.alipay.http;

import co.jaldera.a.c.util.PackageUtils;

/**
 * Runs after the plug-in APK was copied: closes the check dialog and opens the system installer
 * for the APK, if it was copied.
 */
public final class InstallDownloadTask implements Runnable {
	private final AlipayInstaller installer;
	private final String path;

	public InstallDownloadTask(AlipayInstaller installer, String path) {
		this.installer = installer;
		this.path = path;
	}

	@Override
	public final void run() {
		if (installer.dialog != null) {
			installer.dialog.dismiss();
			installer.dialog = null;
		}
		PackageUtils.installApk(path);
	}
}
