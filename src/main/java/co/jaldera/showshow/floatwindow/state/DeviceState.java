/*
 * Snapshot of device toggle states, kept as public flags that other classes read and write. Most
 * flags start false. Bluetooth and Wi-Fi are read once in the constructor, and nothing here
 * refreshes them later.
 */
package co.jaldera.showshow.floatwindow.state;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;

import co.jaldera.showshow.floatwindow.widget.SystemToggles;

public final class DeviceState {

	// 流量
	public boolean mobileDataEnabled;

	// 声音
	public boolean ringerSilent;
	// gps定位
	public boolean gpsEnabled;
	// 飞行模式
	public boolean airplaneMode;
	// nfc
	public boolean nfcEnabled;
	// 锁定
	private boolean dirty;
	// 热点
	public boolean hotspotEnabled;
	// 蓝牙
	public boolean bluetoothEnabled;
	// wifi
	public boolean wifiEnabled;

	public boolean locationEnabled;

	public DeviceState(Context context) {

		mobileDataEnabled = false;
		ringerSilent = false;
		gpsEnabled = false;
		airplaneMode = false;
		nfcEnabled = false;
		dirty = false;
		hotspotEnabled = false;

		// 蓝牙初始化
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without a Bluetooth adapter yields null, which is treated as disabled.
		bluetoothEnabled = adapter != null && adapter.isEnabled();

		// wifi初始化
		WifiManager wifim = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifiEnabled = wifim.isWifiEnabled();

		//位置信息
		locationEnabled = SystemToggles.isMobileDataEnabled(context);
	}
}
