/*
 * Runs on the handler that OrderCallback2 posts it to, and either prepares the payment service or
 * launches payment. It scans the installed packages for the service. When the service is absent,
 * it downloads the plugin APK into the cache directory and passes installation to a background
 * InstallDownloadTask, with no payment in this run. When the service is present and PayConfig
 * holds values, it builds a quoted key="value" order string from PayConfig and the amount,
 * RSA-signs it, and launches payment with a PayHandler on the main looper.
 */
package co.jaldera.alipay;

import android.content.pm.PackageInfo;

import co.jaldera.alipay.http.AlipayInstaller;
import co.jaldera.alipay.http.AlipayLauncher;
import co.jaldera.alipay.http.DialogHelper;
import co.jaldera.alipay.http.InstallDownloadTask;
import co.jaldera.http.RsaSigner;

import java.net.URLEncoder;
import java.util.List;

final class InstalledCheckTask implements Runnable {
    final AliPayTask owner;

    private final String orderNo;

    InstalledCheckTask(AliPayTask aliPayTask, String orderNo2) {
        this.owner = aliPayTask;
        this.orderNo = orderNo2;
    }

    @Override
    public final void run() {
        // Stays 0 unless a package name matches, compared ignoring case.
        int installed = 0;
        AlipayInstaller alipayInstaller = new AlipayInstaller(this.owner.activity);
        List<PackageInfo> listInfos = alipayInstaller.context.getPackageManager().getInstalledPackages(0);
        for (int j = 0; j < listInfos.size(); j++) {
            if (listInfos.get(j).packageName.equalsIgnoreCase("com.alipay.android.app")) {
                installed = 1;
                break;
            }
        }
        // The secure payment service is missing: prepare its installer
        if (installed == 0) {
            // The same path goes to the download and to InstallDownloadTask, so the thread works
            // on the file just fetched.
            String name = new StringBuilder(String.valueOf(alipayInstaller.context.getCacheDir().getAbsolutePath())).append("/temp.apk").toString();
            AlipayInstaller.download(alipayInstaller.context, PayConfig.alipayPluginApk, name);
            alipayInstaller.dialog = DialogHelper.progress(alipayInstaller.context, "正在检测安全支付服务版本");
            new Thread(new InstallDownloadTask(alipayInstaller, name)).start();
        }
        if (installed != 0) {
            // Without PayConfig values nothing is launched and the listener is not told.
            if (AliPayTask.isInited()) {
                try {
                    String orderInfo = "partner=\"" + PayConfig.appName + "\""
                            + "&" + "seller=\"" + PayConfig.notifyUrl + "\""
                            + "&" + "out_trade_no=\"" + PayConfig.appId + "\""
                            + "&" + "subject=\"充值\""
                            + "&" + "body=\"充值\""
                            + "&" + "total_fee=\"" + String.valueOf(this.owner.channel.amount) + "\""
                            + "&";
                    // The signature covers exactly this string, ending at notify_url; sign and
                    // sign_type are appended after signing and are not part of it.
                    String orderInfo2 = new StringBuilder(String.valueOf(orderInfo))
                            .append("notify_url=\"")
                            .append(PayConfig.extraData)
                            .append("\"")
                            .toString();
                    // The signature is URL-encoded as UTF-8 before being quoted into payInfo.
                    String payInfo = new StringBuilder(String.valueOf(orderInfo2))
                            .append("&sign=\"")
                            .append(URLEncoder.encode(RsaSigner.sign(orderInfo2, PayConfig.appKey), "UTF-8"))
                            .append("\"&")
                            .toString() + "sign_type=\"RSA\"";
                    // Only a true return from launch swaps any earlier dialog for a new progress
                    // dialog; a false return leaves the current dialog in place.
                    if (new AlipayLauncher().launch(payInfo, new PayHandler(this.owner, PayContext.appContext.getMainLooper(), this.orderNo), this.owner.activity)) {
                        this.owner.dismissDialog();
                        this.owner.progressDialog = DialogHelper.progress(this.owner.activity, "正在支付");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
