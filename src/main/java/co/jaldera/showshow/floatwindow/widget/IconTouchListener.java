/*
 * Handles every touch on the floating strip: it drags the window, snaps it to the nearer side on
 * release, and treats a release with little movement as a tap on the touched icon. A tap toggles
 * the strip or a panel by flipping the matching DeviceState flag on the owner, swapping and
 * pulsing the icon, and calling hidePanelsExcept so the other panels close. Other taps open the QR
 * screen, start a background wallpaper switch or open the mailbox. Positions are written to the
 * owner's shared layoutParams and applied with updateViewLayout.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.floatwindow.manager.FloatConfig;
import co.jaldera.showshow.floatwindow.zxing.ActTwovcode;
import co.jaldera.showshow.floatwindow.zxing.CaptureActivity;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.mailbox.ActMailboxSessionList;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class IconTouchListener implements View.OnTouchListener {

	final DesktopIconView owner;

	IconTouchListener(DesktopIconView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Always true, so this listener keeps getting MOVE and UP for the gesture and the views'
		// own click handling never runs.
		final boolean iconClick = true;

		Rect rect = new Rect();
		owner.getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is taken as the status bar height; subtracting it puts y in
		// the window's coordinate space.
		int statusBarHeight = rect.top;
		owner.touchX = event.getRawX();
		owner.touchY = event.getRawY() - statusBarHeight;
		// Shifts x left by the touched icon's own width times its index (1 for message up to 6 for
		// search). A 60 px search icon touched at raw x 500 gives 500 - 360 = 140, so any icon
		// moves the strip as if grabbed at its start.
		if (v == owner.messageIcon)
			owner.touchX = event.getRawX() - v.getWidth();
		else if (v == owner.wallpaperIcon)
			owner.touchX = event.getRawX() - v.getWidth() * 2;
		else if (v == owner.qrIcon)
			owner.touchX = event.getRawX() - v.getWidth() * 3;
		else if (v == owner.componentIcon)
			owner.touchX = event.getRawX() - v.getWidth() * 4;
		else if (v == owner.weatherIcon)
			owner.touchX = event.getRawX() - v.getWidth() * 5;
		else if (v == owner.searchIcon)
			owner.touchX = event.getRawX() - v.getWidth() * 6;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.touchOffsetX = event.getX();
			owner.touchOffsetY = event.getY();
			owner.downTouchX = owner.touchX;
			owner.downTouchY = owner.touchY;
			break;
		case MotionEvent.ACTION_MOVE:
			// Window origin is the pointer minus the grab offset, so the icon follows the finger
			// without jumping.
			owner.layoutParams.x = (int) (owner.touchX - owner.touchOffsetX);
			owner.layoutParams.y = (int) (owner.touchY - owner.touchOffsetY);
			owner.windowManager.updateViewLayout(owner, owner.layoutParams);
			break;
		case MotionEvent.ACTION_UP:
			// Snap the icon to the nearer screen edge
			int screenWidth = owner.windowManager.getDefaultDisplay().getWidth() / 2;
			if (owner.touchX - owner.touchOffsetX > screenWidth) {
				owner.layoutParams.x = screenWidth * 2 - owner.getWidth();
				owner.layoutParams.y = (int) (owner.touchY - owner.touchOffsetY);
				owner.windowManager.updateViewLayout(owner, owner.layoutParams);
			} else {
				owner.layoutParams.x = 0;
				owner.layoutParams.y = (int) (owner.touchY - owner.touchOffsetY);
				owner.windowManager.updateViewLayout(owner, owner.layoutParams);
			}
			// Cleared so stale offsets from this gesture cannot leak into a MOVE that arrives
			// without a new DOWN.
			owner.touchOffsetX = owner.touchOffsetY = 0;
			boolean isClick = (Math.abs(owner.touchX - owner.downTouchX) < 10)
					&& (Math.abs(owner.touchY - owner.downTouchY) < 10);
			// The external listener hears every tap before the per-icon handling below.
			if (isClick && owner.clickListener != null)
				owner.clickListener.onClick(owner);
			if (isClick) {
				if (v == owner.mainIcon) {
					MobclickAgent.onEvent(owner.getContext(), "icon_desktop");
					// True means the strip is expanded. Collapsing fades the icons out in reverse
					// order at 100 ms steps and closes every panel; expanding shows the list and
					// flashes them in.
					if (owner.state.mobileDataEnabled) {
						owner.mainIcon
								.setImageResource(R.drawable.fw_open_icon_selector);
						owner.fadeOutView(owner.searchIcon, 0, false);
						owner.fadeOutView(owner.weatherIcon, 100, false);
						owner.fadeOutView(owner.componentIcon, 200, false);
						owner.fadeOutView(owner.qrIcon, 300, false);
						owner.fadeOutView(owner.wallpaperIcon, 400, true);
						owner.hidePanelsExcept(0);
					} else {
						owner.mainIcon
								.setImageResource(R.drawable.fw_close_icon_selector);
						owner.findViewById(R.id.layout_list).setVisibility(
								View.VISIBLE);
						owner.flashView(owner.wallpaperIcon, 0);
						owner.flashView(owner.qrIcon, 100);
						owner.flashView(owner.componentIcon, 200);
						owner.flashView(owner.weatherIcon, 300);
						owner.flashView(owner.searchIcon, 400);

						FloatConfig config = new FloatConfig(owner.getContext());
						// Logs the daily tap event at most once per stored day value. For example,
						// if the stored "day" is 14 and today is the 15th, 15 is written and the
						// event is sent; further taps on the 15th match and send nothing.
						int day = Integer.parseInt(DateFormat.format("dd",
								System.currentTimeMillis()).toString());
						config.mode = config.context.getSharedPreferences(
								"time", Context.MODE_PRIVATE).getInt("day",
								config.mode);
						if (day != config.mode) {
							SharedPreferences.Editor editor = config.context.getSharedPreferences(
									"time", Context.MODE_PRIVATE).edit();
							editor.putInt("day", day);
							editor.commit();

							MobclickAgent.onEvent(owner.getContext(), "桌面图标点击");
						}
						// Stops any unread blinking on the main icon once the strip is open,
						// matching the receiver, which only blinks it while collapsed.
						owner.mainIcon.clearAnimation();
					}
					// Flipped after both branches, so the flag always records the state the strip
					// was just put in.
					owner.state.mobileDataEnabled = !owner.state.mobileDataEnabled;
				} else if (v == owner.wallpaperIcon) {
					MobclickAgent.onEvent(owner.getContext(),
							"桌面图标_切换壁纸点击", 1);
					// Taps within 2000 ms of the previous one are ignored; the reset is posted
					// whether or not a switch actually ran.
					if (!owner.switching) {
						owner.switching = true;
						if (DeviceInfo.getInstance().isExternalStorageMounted()) {
							// Plays the 2000 ms spin on this icon before checking whether there is
							// anything to switch.
							owner.wallpaperIcon.startAnimation(owner.rotateAnimation);
							final List wallpapers = MyApplication.instance
									.getDownloadManager().getRecentTasks();
							// Needs at least two recent wallpapers, since a switch with one or
							// none would change nothing; otherwise a toast is shown.
							if (wallpapers.size() > 1) {
								// Runs the switch off the UI thread so setting the wallpaper does
								// not block touches.
								new WallpaperSwitchThread(this, wallpapers)
										.start();
							} else {
								ToastUtil
										.show(MyApplication.instance,
												"没有可切换的壁纸\n请进入到\"青柠壁纸\"下载更多壁纸");
							}
						} else {
							ToastUtil.show(MyApplication.instance,
									"没有存储卡，秀秀表示换不了!");
						}

						owner.handler.postDelayed(owner.resetSwitchingTask, 2000);
					}
				} else if (v == owner.qrIcon) {
					MobclickAgent.onEvent(owner.getContext(),
							"桌面图标_二维码点击", 1);
					// Toggles the QR screen: turning off finishes either scan activity if running,
					// and turning on starts ActTwovcode in a new task and closes the other panels.
					if (owner.state.nfcEnabled) {
						DesktopIconView.pulseView(owner.qrIcon, 1.2f, 1.0f);
						owner.qrIcon.setImageResource(R.drawable.fw_nfc_off);
						if (CaptureActivity.getInstance() != null) {
							CaptureActivity.getInstance().finish();
						}

						if (ActTwovcode.getInstance() != null) {
							ActTwovcode.getInstance().finish();
						}
						owner.state.nfcEnabled = false;
					} else {
						DesktopIconView.pulseView(owner.qrIcon, 1.0f, 1.2f);
						owner.qrIcon.setImageResource(R.drawable.fw_nfc_on);
						owner.state.nfcEnabled = true;
						owner.hidePanelsExcept(1);
						Intent intent = new Intent(owner.getContext(), ActTwovcode.class);
						// NEW_TASK is needed because startActivity is called from a non-activity
						// context; CLEAR_TOP reuses an existing instance rather than stacking
						// another.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						owner.context.startActivity(intent);
					}
				} else if (v == owner.componentIcon) {
					MobclickAgent.onEvent(owner.getContext(),
							"桌面图标_组件点击", 1);
					// Component, weather and search taps follow the same pattern: set the flag,
					// swap to the on image, show the panel and close the rest, or the reverse when
					// already open.
					if (owner.state.airplaneMode) {
						DesktopIconView.pulseView(owner.componentIcon, 1.2f, 1.0f);
						owner.componentIcon
								.setImageResource(R.drawable.fw_component_off);
						owner.componentPanel.setVisibility(View.GONE);
						owner.state.airplaneMode = false;
					} else {
						DesktopIconView.pulseView(owner.componentIcon, 1.0f, 1.2f);
						owner.state.airplaneMode = true;
						owner.componentIcon
								.setImageResource(R.drawable.fw_component_on);
						owner.componentPanel.setVisibility(View.VISIBLE);
						owner.hidePanelsExcept(2);
					}
				} else if (v == owner.weatherIcon) {
					MobclickAgent.onEvent(owner.getContext(),
							"桌面图标_天气点击", 1);
					if (owner.state.gpsEnabled) {
						DesktopIconView.pulseView(owner.weatherIcon, 1.2f, 1.0f);
						owner.weatherIcon
								.setImageResource(R.drawable.fw_weather_off);
						owner.weatherPanel.setVisibility(View.GONE);
						owner.state.gpsEnabled = false;
					} else {
						DesktopIconView.pulseView(owner.weatherIcon, 1.0f, 1.2f);
						owner.state.gpsEnabled = true;
						owner.weatherIcon
								.setImageResource(R.drawable.fw_weather_on);
						owner.weatherPanel.setVisibility(View.VISIBLE);
						owner.hidePanelsExcept(3);
					}
				} else if (v == owner.searchIcon) {
					MobclickAgent.onEvent(owner.getContext(),
							"桌面图标_百度搜索点击", 1);
					if (owner.state.ringerSilent) {
						DesktopIconView.pulseView(owner.searchIcon, 1.2f, 1.0f);
						owner.searchIcon
								.setImageResource(R.drawable.fw_search_off);
						owner.searchPanel.setVisibility(View.GONE);
						owner.state.ringerSilent = false;
					} else {
						DesktopIconView.pulseView(owner.searchIcon, 1.0f, 1.2f);
						owner.state.ringerSilent = true;
						owner.searchIcon
								.setImageResource(R.drawable.fw_search_on);
						owner.searchPanel.setVisibility(View.VISIBLE);
						owner.hidePanelsExcept(4);
					}
				} else if (v == owner.messageIcon) {
					MobclickAgent.onEvent(owner.getContext(), "icon_msg");
					Context context = owner.context;
					LDUserInfo userInfo = LDUserInfo.getInstance();
					// A logged-in user goes straight to the mailbox; otherwise the login picker is
					// shown with the mailbox as the screen to open afterwards.
					if (userInfo != null && userInfo.isLoggedIn()) {
						Intent intent = new Intent();
						intent.setClass(context, ActMailboxSessionList.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						ActLoginPlatformSelection.show(context,
								ActMailboxSessionList.class);
					}
					// Stops the unread blinking once the user has opened messages.
					owner.messageIcon.clearAnimation();
				}
			}
			break;
		}
		return iconClick;
	}

}
