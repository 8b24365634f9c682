/*
 * Floating weather panel. It inflates a fixed layout, fills it first from the cached weather
 * string in WeatherPrefs, and then asks a WeatherFetcher to refresh. The fetcher calls back
 * through WeatherUpdateListener, and each callback posts a small Runnable to this view's Handler.
 * Those tasks update the text fields and set the package-private state flag, which RotateListener
 * reads to stop the refresh spin. Clicks open the city picker, start a refresh with a spinning
 * icon, or hide the panel and update the desktop icon.
 */
package co.jaldera.showshow.floatwindow.weather.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.fetch.WeatherFetcher;
import co.jaldera.showshow.floatwindow.state.DeviceState;
import co.jaldera.showshow.floatwindow.weather.callback.WeatherUpdateListener;
import co.jaldera.showshow.floatwindow.weather.model.WeatherInfo;
import co.jaldera.showshow.floatwindow.weather.cache.WeatherPrefs;
import co.jaldera.showshow.floatwindow.weather.controller.ActSelectCity;
import co.jaldera.showshow.floatwindow.widget.DesktopIconView;

/**
 * 天气界面
 * 
 */
public final class WeatherView extends LinearLayout implements
		View.OnClickListener, WeatherUpdateListener {
	private WeatherFetcher presenter;

	Context context;
	private WeatherPrefs prefs;
	/**
	 * The most recently constructed view. Both constructors overwrite it, and getInstance returns
	 * it.
	 */
	private static WeatherView instance;
	/**
	 * Bound to the Looper of the thread that constructs the view, so posted tasks run on that
	 * thread.
	 */
	private Handler handler = new Handler();
	private TextView cityText;
	private TextView weatherText;
	private TextView tempText;

	private TextView windText;
	private TextView humidityText;
	private TextView aqiText;

	private View closeView;
	private View rotateView;
	private View addCityView;

	private ImageView iconView;
	// “x”回调桌面
	private DeviceState callback;

	// 旋转图片动画等待状态
	// 0 为默认 1为加载结束
	int state = 0;

	public WeatherView(Context c) {
		super(c);
		// The presenter and prefs must exist before bindViews runs, because bindViews reads the
		// cached weather and calls presenter.refresh.
		initPresenter();
		prefs = new WeatherPrefs(c);
		context = c;
		setOrientation(LinearLayout.VERTICAL);
		View weatherview = LayoutInflater.from(c).inflate(
				R.layout.quic_fun_weather_view, null);
		bindViews(weatherview);
		this.addView(weatherview);
		instance = this;
	}

	// 构造函数 有iconView 表示是通过点击桌面天气进入的 所以点击“X”的时候桌面iconview图片要更新
	public WeatherView(Context c, DeviceState callback, ImageView iconView) {
		super(c);
		initPresenter();
		prefs = new WeatherPrefs(c);
		this.context = c;
		this.callback = callback;
		this.iconView = iconView;

		setOrientation(LinearLayout.VERTICAL);
		View weatherview = LayoutInflater.from(c).inflate(
				R.layout.quic_fun_weather_view, null);
		bindViews(weatherview);
		this.addView(weatherview);

		instance = this;
	}

	/**
	 * Creates a plain view only when none exists. Otherwise it returns the last constructed view
	 * and ignores the Context argument.
	 */
	public static WeatherView getInstance(Context c) {
		if (instance == null) {
			instance = new WeatherView(c);
		}
		return instance;
	}

	private void bindViews(View view) {
		rotateView = view.findViewById(R.id.refreshIv);
		rotateView.setOnClickListener(this);
		addCityView = view.findViewById(R.id.changecityIv);
		addCityView.setOnClickListener(this);
		cityText = (TextView) view.findViewById(R.id.cityTv);
		weatherText = (TextView) view.findViewById(R.id.weatherTv);
		tempText = (TextView) view.findViewById(R.id.tempTv);
		windText = (TextView) view.findViewById(R.id.windTv);
		humidityText = (TextView) view.findViewById(R.id.adviceTv);
		aqiText = (TextView) view.findViewById(R.id.aqiTimeStr);
		closeView = view.findViewById(R.id.closeIv);
		closeView.setOnClickListener(this);
		// Cached weather is shown right away, while the refresh started below is still running. If
		// nothing is cached, the fields keep their layout defaults.
		String weather = prefs.getWeatherDetail();
		if (weather != null) {
			WeatherInfo info = WeatherInfo.parseWeather(weather);
			showWeather(info);
		}
		presenter.refresh();
	}

	final void showWeather(WeatherInfo info) {
		cityText.setText(info.city);
		weatherText.setText(info.lunar);
		tempText.setText(info.temperature);
		windText.setText(info.wind);
		humidityText.setText(info.advice);
		aqiText.setText(info.indexDesc);
	}

	private final void initPresenter() {
		this.presenter = new WeatherFetcher();
		// Registers this view as the fetcher's delegate, so the fetcher calls onWeatherLoaded,
		// onFailure and onFinish below.
		this.presenter.setFetchDelegate(this);
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onWeatherLoaded(WeatherInfo info) {
		// The fields are updated through the handler rather than directly. This keeps view changes
		// on the thread that created this view.
		handler.post(new ShowWeatherTask(this, info));
	}

	@Override
	public final void onFailure() {
		handler.post(new ToastTask(this));
	}

	@Override
	public final void onFinish() {
		handler.post(new RefreshTask(this));
	}

	// 延迟显示天气窗口时 用来过渡的
	public final void showLater() {
		new ShowLaterThread(this);
	}

	// 刷新天气
	public final void refresh() {
		this.presenter.refresh();
	}

	@Override
	public final void onClick(View view) {
		if (view == addCityView) {
			// NEW_TASK is needed to start an activity from a non-Activity context. The panel hides
			// itself while the city picker is shown.
			Intent intent = new Intent(this.context, ActSelectCity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.context.startActivity(intent);
			setVisibility(View.GONE);
		} else if (view == rotateView) {
			this.presenter.refresh();
			View rotateView = this.rotateView;
			// The pivot is the icon's centre in its own coordinates. For example, a 48x48 icon
			// rotates about (24, 24).
			float centerX = rotateView.getWidth() / 2;
			float centerY = rotateView.getHeight() / 2;
			RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
					centerX, centerY);
			rotateAnimation.setDuration(500);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			// Spins without end in 500 ms turns, until RotateListener cancels the animation at the
			// first repeat after a callback task sets state to 1.
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setAnimationListener(new RotateListener(this));
			rotateView.startAnimation(rotateAnimation);
		} else if (view == closeView) {
			this.setVisibility(View.GONE);
			// iconView is set only by the three-argument constructor. In that case the desktop
			// icon's image is swapped and DesktopIconView pulses it, if that view exists.
			if (iconView != null) {
				iconView.setImageResource(R.drawable.tqryjx);
				if (DesktopIconView.getInstance(context) != null) {
					DesktopIconView.getInstance(context).pulseView(iconView,
							1.2f, 1f);
				}
			}

			if (callback != null) {
				// Clears gpsEnabled on the DeviceState given to the three-argument constructor.
				callback.gpsEnabled = false;
			}
		}
	}
}
