/*
 * Builds a vertical panel of quick toggles from the network_panel layout and handles its seven
 * buttons in onClick. Each toggle reads and flips a flag on the shared DeviceState and swaps its
 * icon. For bluetooth, wifi and mobile data it also calls SystemToggles to change the device
 * setting. The volume button instead adds a VolumePanel as its own overlay window. That panel
 * clears the same flag and resets the same icon when it closes, so the two classes stay in step
 * through the DeviceState object. The superuser, settings and close buttons hide this panel and
 * reset the toggleIcon passed in as iv.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.floatwindow.state.DeviceState;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.ActSetting;

/**
 * Displays the window of toggles.
 */

public class FloatMenu extends LinearLayout implements View.OnClickListener {

    /**
     * Taken from the application object rather than the constructor's context, and used only to
     * add and remove the VolumePanel window.
     */
    private final WindowManager windowManager = (WindowManager) MyApplication.instance
            .getSystemService(Context.WINDOW_SERVICE);

    /**
     * Shared with VolumePanel; onClick treats its booleans as the current on or off state of each
     * toggle.
     */
    private final DeviceState floatConfig;

    private final Context context;

    public FloatMenu(Context context, DeviceState config, ImageView iv) {
        super(context);

        this.context = context;
        this.toggleIcon = iv;
        this.floatConfig = config;

        setOrientation(VERTICAL);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout_ attributes are not applied; the
        // addView call at the end gives it this LinearLayout's default params.
        View content = mInflater.inflate(R.layout.network_panel, null);
        assert content != null;
        volumeIcon = (ImageView) content.findViewById(R.id.volume_image);
        bluetoothIcon = (ImageView) content.findViewById(R.id.bluetooth_image);
        wifiIcon = (ImageView) content.findViewById(R.id.wifi_image);
        gprsIcon = (ImageView) content.findViewById(R.id.gprs_image);

        // Every button is registered with this view as its listener, so onClick tells them apart
        // by comparing references.
        volumeButton = content.findViewById(R.id.volumebutton);
        volumeButton.setOnClickListener(this);
        bluetoothButton = content.findViewById(R.id.bluetoothbutton);
        bluetoothButton.setOnClickListener(this);
        wifiButton = content.findViewById(R.id.wifibutton);
        wifiButton.setOnClickListener(this);
        gprsButton = content.findViewById(R.id.gprsbutton);
        gprsButton.setOnClickListener(this);
        superuserButton = content.findViewById(R.id.superuserbutton);
        superuserButton.setOnClickListener(this);
        settingsButton = content.findViewById(R.id.settingsbutton);
        settingsButton.setOnClickListener(this);
        closeButton = content.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        // Icons are switched only to their on drawable here; a toggle whose flag is false keeps
        // whatever drawable the layout supplies.
        if (this.floatConfig.hotspotEnabled) {
            volumeIcon.setImageResource(R.drawable.widget_volume_on);
        }
        if (this.floatConfig.bluetoothEnabled) {
            bluetoothIcon.setImageResource(R.drawable.btstatus_on);
        }
        if (this.floatConfig.wifiEnabled) {
            wifiIcon.setImageResource(R.drawable.wifistatus_on);
        }
        // locationEnabled is the flag that the mobile data (gprs) toggle reads and writes in
        // onClick.
        if (this.floatConfig.locationEnabled) {
            gprsIcon.setImageResource(R.drawable.gpstatus_on);
        }

        addView(content);
    }

    private ImageView volumeIcon;

    private ImageView bluetoothIcon;

    private ImageView wifiIcon;

    private ImageView gprsIcon;

    private View volumeButton;

    private View bluetoothButton;

    private View wifiButton;

    private View gprsButton;

    private View superuserButton;

    private View settingsButton;

    private View closeButton;

    /**
     * The icon passed in as iv; every exit path in onClick sets it back to the smenu drawable
     * after hiding this panel.
     */
    private ImageView toggleIcon;

    /**
     * The panel most recently added to windowManager; it stays null until the volume button first
     * opens one.
     */
    private VolumePanel volumePanel;

    /**
     * Pops the view from 120% back to normal size over 200 ms, scaling about its centre in pixels.
     * A 49 by 30 view gives pivots 24 and 15, because the int division drops the half before the
     * float conversion. setFillAfter keeps the final 1.0 scale in place after the animation ends.
     */
    private static void bounce(View v) {
        float start = v.getWidth() / 2;
        float end = v.getHeight() / 2;
        Animation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, start, end);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        v.startAnimation(scaleAnimation);
    }

    private void showToast(String str) {
        ToastUtil.show(context, str);
    }

    /**
     * Handles clicks on the panel's buttons.
     */
    @Override
    public void onClick(View v) {
        // When the flag is set, the open panel is taken down; otherwise a new panel window is
        // built and shown.
        if (v == volumeButton) {
            if (this.floatConfig.hotspotEnabled) {
                volumeIcon.setImageResource(R.drawable.widget_volume_off);
                // This is null when the flag was already true at construction, before any panel
                // was opened here.
                if (volumePanel != null) {
                    windowManager.removeView(volumePanel);
                }
                this.floatConfig.hotspotEnabled = false;
            } else {
                volumeIcon.setImageResource(R.drawable.widget_volume_on);

                volumePanel = new VolumePanel(context, this.floatConfig, windowManager, volumeIcon);
                // The type, format, flags, position and size are all overwritten. The panel is
                // therefore centred on screen at its own size, and FLAG_NOT_TOUCH_MODAL lets
                // touches outside it reach the windows behind.
                WindowManager.LayoutParams layout = MyApplication.instance.getDialogParams();
                layout.type = WindowManager.LayoutParams.TYPE_PHONE;
                layout.format = PixelFormat.RGBA_8888;
                layout.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layout.gravity = Gravity.CENTER;
                layout.x = 0;
                layout.y = 0;
                layout.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
                windowManager.addView(volumePanel, layout);
                // Set only after addView returns, so an exception from addView leaves the flag
                // false.
                this.floatConfig.hotspotEnabled = true;
            }
        } else if (v == bluetoothButton) {
            // The icon and flag change right away from the request, without reading the adapter
            // back; setBluetooth does nothing on a device with no adapter.
            if (this.floatConfig.bluetoothEnabled) {
                bluetoothIcon.setImageResource(R.drawable.btstatus_off);
                SystemToggles.setBluetooth(false);
                this.floatConfig.bluetoothEnabled = false;
                showToast("正在关闭蓝牙...");
            } else {
                bluetoothIcon.setImageResource(R.drawable.btstatus_on);
                SystemToggles.setBluetooth(true);
                this.floatConfig.bluetoothEnabled = true;
                showToast("正在打开蓝牙...");
            }
        } else if (v == wifiButton) {
            // As with bluetooth, the state is assumed from the request, because setWifi gives no
            // result back.
            if (this.floatConfig.wifiEnabled) {
                wifiIcon.setImageResource(R.drawable.wifistatus_off);
                SystemToggles.setWifi(context, false);
                this.floatConfig.wifiEnabled = false;
                showToast("正在关闭wifi...");
            } else {
                wifiIcon.setImageResource(R.drawable.wifistatus_on);
                SystemToggles.setWifi(context, true);
                this.floatConfig.wifiEnabled = true;
                showToast("正在打开wifi...");
            }
        } else if (v == gprsButton) {
            // Turning data off trusts the request. Turning it on reads the state back through
            // isMobileDataEnabled and keeps the off icon and false flag when that read says off.
            // That read also says off after any reflection failure in SystemToggles.
            if (this.floatConfig.locationEnabled) {
                gprsIcon.setImageResource(R.drawable.gpstatus_off);
                SystemToggles.setMobileData(context, false);
                this.floatConfig.locationEnabled = false;
                showToast("正在关闭gprs...");
            } else {
                showToast("正在打开gprs...");
                SystemToggles.setMobileData(context, true);
                if (SystemToggles.isMobileDataEnabled(context)) {
                    gprsIcon.setImageResource(R.drawable.gpstatus_on);
                    this.floatConfig.locationEnabled = true;
                } else {
                    showToast("请检查是否插入sim卡...");
                }
            }
        } else if (v == superuserButton) {
            // An installed package is opened by explicit component; otherwise the download screen
            // is shown. FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context
            // such as a service.
            if (PackageUtils.isAppInstalled("co.jaldera.superuser") == true) {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = new ComponentName("co.jaldera.superuser",
                            "co.jaldera.superuser.suManage.ActSuManage");
                    intent.setComponent(cn);
                    context.startActivity(intent);
                    // These hide steps sit after startActivity inside the try, so if the launch
                    // throws, the menu stays visible and only a stack trace is printed.
                    this.floatConfig.airplaneMode = false;
                    setVisibility(GONE);
                    toggleIcon.setImageResource(R.drawable.smenu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent(context, ActDownloadSu.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                this.floatConfig.airplaneMode = false;
                setVisibility(GONE);
                toggleIcon.setImageResource(R.drawable.smenu);
            }
            // The bounce runs in both branches, even after a failed launch.
            bounce(toggleIcon);
        } else if (v == settingsButton) {
            // Settings exits the same way as the superuser branch: it launches the activity,
            // clears airplaneMode, hides the panel, and resets and bounces the icon.
            Intent intent = new Intent(context, ActSetting.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            this.floatConfig.airplaneMode = false;
            setVisibility(GONE);
            toggleIcon.setImageResource(R.drawable.smenu);
            bounce(toggleIcon);
        } else if (v == closeButton) {
            // Close hides the menu like the other exits, but it clears ringerSilent instead of
            // airplaneMode and pulses the icon through DesktopIconView instead of calling bounce.
            setVisibility(GONE);
            toggleIcon.setImageResource(R.drawable.smenu);
            this.floatConfig.ringerSilent = false;
            if (DesktopIconView.getInstance(context) != null) {
                DesktopIconView.getInstance(context);
                DesktopIconView.pulseView(toggleIcon, 1.2f, 1.0f);
            }

        }
    }
}
