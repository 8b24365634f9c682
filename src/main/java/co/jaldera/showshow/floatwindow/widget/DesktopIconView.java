/*
 * Builds a draggable floating strip of icons, plus three hidden panel windows (component menu,
 * weather, search) that the icons toggle. The constructor inflates the icon layout and gives every
 * icon and the strip itself one shared IconTouchListener. It then adds each panel to its own
 * window, publishes the panels in FloatWindowRegistry, and registers UnreadMsgReceiver for
 * unread-count broadcasts. Open and closed flags live in the shared DeviceState. The touch
 * listener flips them, while hidePanelsExcept and the private hide methods clear them so that only
 * one panel or the QR screen stays open.
 */
package co.jaldera.showshow.floatwindow.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.floatwindow.callback.OnBackListener;
import co.jaldera.showshow.floatwindow.manager.FloatWindowRegistry;
import co.jaldera.showshow.floatwindow.search.SearchBarView;
import co.jaldera.showshow.floatwindow.state.DeviceState;
import co.jaldera.showshow.floatwindow.weather.view.WeatherView;
import co.jaldera.showshow.floatwindow.zxing.ActTwovcode;
import co.jaldera.showshow.floatwindow.zxing.CaptureActivity;

public class DesktopIconView extends LinearLayout implements OnBackListener {

	/**
	 * Single shared strip, created lazily by getInstance and never reset here.
	 */
	private static DesktopIconView instance;
	/**
	 * Current pointer position, converted by IconTouchListener to coordinates below the status bar
	 * and shifted by the touched icon's index.
	 */
	float touchX;
	float touchY;
	/**
	 * Pointer position inside the touched view at ACTION_DOWN; subtracting it keeps the grab point
	 * under the finger while dragging.
	 */
	float touchOffsetX;
	float touchOffsetY;
	/**
	 * Position at ACTION_DOWN, compared on ACTION_UP to tell a tap (under 10 px in both axes) from
	 * a drag.
	 */
	float downTouchX;
	float downTouchY;
	/**
	 * Receives taps on the strip, since the touch listener consumes all events and calls this
	 * itself on ACTION_UP.
	 */
	View.OnClickListener clickListener;
	/**
	 * Window params of the strip. Drags and edge snaps write x and y here and push them with
	 * updateViewLayout, which needs the strip to be attached to windowManager with these params.
	 */
	final WindowManager.LayoutParams layoutParams;
	final WindowManager windowManager = (WindowManager) ContextHolder.appContext
			.getSystemService(Context.WINDOW_SERVICE);
	private final WindowManager searchWindowManager = (WindowManager) ContextHolder.appContext
			.getSystemService(Context.WINDOW_SERVICE);
	private final WindowManager weatherWindowManager = (WindowManager) ContextHolder.appContext
			.getSystemService(Context.WINDOW_SERVICE);
	private final WindowManager componentWindowManager = (WindowManager) ContextHolder.appContext
			.getSystemService(Context.WINDOW_SERVICE);
	/**
	 * Bound to the looper of the thread that builds the strip; used to clear the switching flag
	 * later.
	 */
	final Handler handler = new Handler();
	/**
	 * Set on a wallpaper tap and cleared 2000 ms later by resetSwitchingTask, so repeated taps in
	 * that window are ignored.
	 */
	boolean switching = false;
	final Runnable resetSwitchingTask = new ResetSwitchingTask(this);
	final Context context;
	/**
	 * Shared with the three panels. Its flags double as open flags: mobileDataEnabled for the
	 * expanded strip, nfcEnabled for QR, airplaneMode for components, gpsEnabled for weather and
	 * ringerSilent for search.
	 */
	final DeviceState state;
	ImageView mainIcon;
	ImageView wallpaperIcon;
	ImageView qrIcon;
	ImageView componentIcon;
	ImageView weatherIcon;
	ImageView searchIcon;
	ImageView messageIcon;
	FloatMenu componentPanel;
	WeatherView weatherPanel;
	SearchBarView searchPanel;
	Animation rotateAnimation;
	private final View.OnTouchListener touchListener = new IconTouchListener(
			this);

	private DesktopIconView(Context context) {
		super(context);
		layoutParams = MyApplication.instance.getStatusBarParams();
		this.context = context;
		state = new DeviceState(context);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater layoutInflate = LayoutInflater.from(context);
		View contentView = layoutInflate.inflate(R.layout.fw_window_icons, null);
		assert contentView != null;
		mainIcon = (ImageView) contentView
				.findViewById(R.id.float_window_main_icon);
		mainIcon.setOnTouchListener(touchListener);
		wallpaperIcon = (ImageView) contentView
				.findViewById(R.id.float_window_wallpaper_icon);
		wallpaperIcon.setOnTouchListener(touchListener);
		qrIcon = (ImageView) contentView
				.findViewById(R.id.float_window_nfc_icon);
		qrIcon.setOnTouchListener(touchListener);
		componentIcon = (ImageView) contentView
				.findViewById(R.id.float_window_component_icon);
		componentIcon.setOnTouchListener(touchListener);
		weatherIcon = (ImageView) contentView
				.findViewById(R.id.float_window_weather_icon);
		weatherIcon.setOnTouchListener(touchListener);
		searchIcon = (ImageView) contentView
				.findViewById(R.id.float_window_search_icon);
		searchIcon.setOnTouchListener(touchListener);
		messageIcon = (ImageView) contentView
				.findViewById(R.id.float_window_msg_icon);
		messageIcon.setOnTouchListener(touchListener);
		// Each panel gets its own window, centred, 90% of screen width and starting GONE, so a tap
		// only has to change its visibility.
		componentPanel = new FloatMenu(getContext(), state, componentIcon);
		componentPanel.setVisibility(View.GONE);
		final WindowManager.LayoutParams params2 = MyApplication.instance
				.getOverlayParams();
		params2.type = WindowManager.LayoutParams.TYPE_PHONE;
		params2.format = PixelFormat.RGBA_8888;
		// NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it instead of
		// being swallowed.
		params2.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params2.gravity = Gravity.CENTER;
		params2.x = 0;
		params2.y = 0;
		params2.width = getPanelWidth(componentWindowManager);
		params2.height = LayoutParams.WRAP_CONTENT;
		componentWindowManager.addView(componentPanel, params2);
		weatherPanel = new WeatherView(getContext(), state, weatherIcon);
		weatherPanel.setVisibility(View.GONE);
		final WindowManager.LayoutParams params3 = MyApplication.instance
				.getToastParams();
		params3.type = WindowManager.LayoutParams.TYPE_PHONE;
		params3.format = PixelFormat.RGBA_8888;
		params3.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params3.gravity = Gravity.CENTER;
		params3.x = 0;
		params3.y = 0;
		params3.width = getPanelWidth(weatherWindowManager);
		params3.height = LayoutParams.WRAP_CONTENT;
		weatherWindowManager.addView(weatherPanel, params3);
		searchPanel = new SearchBarView(getContext(), state, searchIcon);
		searchPanel.setVisibility(View.GONE);
		final WindowManager.LayoutParams params4 = MyApplication.instance.getFloatParams();
		params4.type = WindowManager.LayoutParams.TYPE_PHONE;
		params4.format = PixelFormat.RGBA_8888;
		params4.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params4.gravity = Gravity.CENTER;
		params4.x = 0;
		params4.y = 0;
		params4.width = getPanelWidth(searchWindowManager);
		params4.height = LayoutParams.WRAP_CONTENT;
		searchWindowManager.addView(searchPanel, params4);
		searchPanel.setKeyDownListener(this);
		// Publishes the panels so code outside this class can reach them through the registry.
		FloatWindowRegistry.getInstance().searchBar = searchPanel;
		FloatWindowRegistry.getInstance().weatherView = weatherPanel;
		FloatWindowRegistry.getInstance().floatWidget = componentPanel;
		addView(contentView);
		// The strip itself shares the icons' listener, so dragging on the background moves the
		// window too.
		setOnTouchListener(touchListener);

		// Two full turns (720 degrees) about the icon's centre, since RELATIVE_TO_SELF puts the
		// pivots relative to the view's own size. Played on the wallpaper icon when a switch starts.
		rotateAnimation = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(2000);

		IntentFilter filter = new IntentFilter();
		filter.addAction("co.jaldera.showshow.ACTION.UNREAD_MSG_COUNT_UPDATE");
		UnreadMsgReceiver unreadMsgReceiver = new UnreadMsgReceiver(this);
		// The receiver keeps a reference to this strip and is never unregistered here, so it lives
		// as long as the context it was registered on.
		context.registerReceiver(unreadMsgReceiver, filter);
	}

	/**
	 * Integer maths multiplies before dividing, so a 1080 px wide display gives 1080 * 9 / 10 =
	 * 972 px.
	 */
	@SuppressWarnings("deprecation")
	private static int getPanelWidth(WindowManager windowManager) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels * 9 / 10;
	}

	/**
	 * Only the first call builds the view; the context passed on later calls is ignored.
	 */
	public static DesktopIconView getInstance(Context context) {
		if (instance == null) {
			instance = new DesktopIconView(context);
		}
		return instance;
	}

	// Closes every open panel except the one belonging to the given index
	void hidePanelsExcept(int panel) {
		// Index 1 is the QR screen, 2 the component panel, 3 weather and 4 search; indexes 0
		// (strip collapsing) and 5 close all four.
		switch (panel) {
		case 0:
			hideQrCode();
			hideComponentPanel();
			hideWeatherPanel();
			hideSearchPanel();
		case 1:
			hideComponentPanel();
			hideWeatherPanel();
			hideSearchPanel();
			break;
		case 2:
			hideQrCode();
			hideWeatherPanel();
			hideSearchPanel();
			break;
		case 3:
			hideQrCode();
			hideComponentPanel();
			hideSearchPanel();
			break;
		case 4:
			hideQrCode();
			hideComponentPanel();
			hideWeatherPanel();
			break;
		case 5:
			hideQrCode();
			hideComponentPanel();
			hideWeatherPanel();
			hideSearchPanel();
			break;
		}
	}

	/**
	 * Pivot is the view's centre in pixels, so it is 0,0 if the view has no size yet. FillAfter
	 * keeps the end scale: 1.0 to 1.2 marks an icon on, 1.2 to 1.0 marks it off.
	 */
	public static void pulseView(View view, float fromScale, float toScale) {
		int width = view.getWidth() / 2;
		int height = view.getHeight() / 2;
		ScaleAnimation anim = new ScaleAnimation(fromScale, toScale, fromScale,
				toScale, width, height);
		anim.setDuration(200);
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}

	/**
	 * Holds the view fully transparent for offset ms, then FadeInListener fades it in over 100 ms;
	 * offsets 0 to 400 give the staggered reveal.
	 */
	final void flashView(View view, int offset) {
		AlphaAnimation a = new AlphaAnimation(0.0f, 0.0f);
		a.setDuration(offset);
		a.setFillAfter(true);
		a.setAnimationListener(new FadeInListener(this, view));
		view.startAnimation(a);
	}

	/**
	 * Holds the view opaque for offset ms before FadeOutListener fades it out; hideAfter also
	 * hides the layout_list container once that last fade starts.
	 */
	void fadeOutView(View view, int offset, boolean hideAfter) {
		AlphaAnimation a = new AlphaAnimation(1.0f, 1.0f);
		a.setDuration(offset);
		a.setFillAfter(true);
		a.setAnimationListener(new FadeOutListener(this, view, hideAfter));
		view.startAnimation(a);
	}

	/**
	 * Does nothing unless the panel is open, so it is safe to call for panels that are already
	 * closed.
	 */
	private void hideComponentPanel() {
		if (state.airplaneMode) {
			pulseView(componentIcon, 1.2f, 1.0f);
			state.airplaneMode = false;
			componentPanel.setVisibility(View.GONE);
			componentIcon.setImageResource(R.drawable.fw_component_off);
		}
	}

	private void hideWeatherPanel() {
		if (state.gpsEnabled) {
			pulseView(weatherIcon, 1.2f, 1.0f);
			state.gpsEnabled = false;
			weatherPanel.setVisibility(View.GONE);
			weatherIcon.setImageResource(R.drawable.fw_weather_off);
		}
	}

	private void hideSearchPanel() {
		if (state.ringerSilent) {
			pulseView(searchIcon, 1.2f, 1.0f);
			state.ringerSilent = false;
			searchPanel.setVisibility(View.GONE);
			searchIcon.setImageResource(R.drawable.fw_search_off);
		}
	}

	/**
	 * Registered as the search panel's key-down listener, so back closes only the search panel.
	 */
	@Override
	public final void onBack() {
		hideSearchPanel();
	}

	/**
	 * Besides resetting the icon, finishes any running scan or QR activity that the QR tap may
	 * have started.
	 */
	public final void hideQrCode() {
		if (state.nfcEnabled) {
			pulseView(qrIcon, 1.2f, 1.0f);
			state.nfcEnabled = false;
			qrIcon.setImageResource(R.drawable.fw_nfc_off);
			if (CaptureActivity.getInstance() != null)
				CaptureActivity.getInstance().finish();
			if (ActTwovcode.getInstance() != null)
				ActTwovcode.getInstance().finish();
		}
	}

	/**
	 * Stores the listener instead of passing it to View, because the touch listener returns true
	 * for every event and the normal click path never fires.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}
}
