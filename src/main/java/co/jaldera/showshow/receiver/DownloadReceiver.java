/*
 * Takes an app name, download URL and save path from the broadcast and shows a download progress
 * dialog above other windows. Once the dialog reports completion, it installs the saved APK
 * through PackageUtils.
 */
package co.jaldera.showshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.dialog.DownloadProgressDialog;
import co.jaldera.showshow.view.DownloadStatusListener;

public final class DownloadReceiver extends BroadcastReceiver
{
    public static final String ACTION =
            "ISHUAJI.SCREEN_LOCKER.INSTALL_ACTION";

    public static final String EXTRA_DOWN_URL = "_downUrl";

    public static final String EXTRA_SAVE_PATH = "_savePath";

    public static final String EXTRA_DISPLAY_NAME = "_displayName";

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        final String appDisplayName = intent.getStringExtra(EXTRA_DISPLAY_NAME);
        String downUrl = intent.getStringExtra(EXTRA_DOWN_URL);
        final String savePath = intent.getStringExtra(EXTRA_SAVE_PATH);

        DownloadProgressDialog installDialog =
                new DownloadProgressDialog(context, appDisplayName, downUrl, savePath);
        // The system-alert window type lets the dialog appear although a receiver has no activity
        // window to attach to, and it has to be set before show() is called.
        installDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        installDialog.setListener(new DownloadStatusListener()
        {
            @Override
            public void onDownloadComplete()
            {
                // Installs from savePath, the same path the dialog was given as its download
                // destination; failure and interruption take no action.
                PackageUtils.installApk(savePath);
            }

            @Override
            public void onDownloadFail()
            {

            }

            @Override
            public void onDownloadInterrupt()
            {

            }
        });
        installDialog.show();
    }
}
