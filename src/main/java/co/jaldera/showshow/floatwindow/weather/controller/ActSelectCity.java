/*
 * Shows a searchable, letter-indexed list of cities and submits the code of the city the user
 * taps. onCreate parses the bundled hotcity.json asset into CityItem objects, sorts them and binds
 * them to the list and SideBar. Edits in the search field go to CityQueryWatcher, which either
 * asks WeatherPresenter for matching cities or, offline, jumps to a letter section. Results from
 * both the city search and the code submission are posted as small Runnables that update this
 * activity. The floating WeatherView is hidden while the activity is in front and shown again on
 * pause, stop or destroy.
 */
package co.jaldera.showshow.floatwindow.weather.controller;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.fetch.WeatherPresenter;
import co.jaldera.showshow.floatwindow.weather.adapter.CityAdapter;
import co.jaldera.showshow.floatwindow.weather.callback.CityListCallback;
import co.jaldera.showshow.floatwindow.weather.callback.WeatherCallback;
import co.jaldera.showshow.floatwindow.weather.model.CityItem;
import co.jaldera.showshow.floatwindow.weather.cache.CityComparator;
import co.jaldera.showshow.floatwindow.weather.cache.WeatherPrefs;
import co.jaldera.showshow.floatwindow.weather.view.SideBar;
import co.jaldera.showshow.floatwindow.weather.view.WeatherView;
import co.jaldera.showshow.social.WeatherCodeSubmitTask;
import co.jaldera.showshow.ui.base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class ActSelectCity extends BaseActivity implements OnItemClickListener,
		CityListCallback, WeatherCallback {

	public static String ACTION_WEATHER_UPDATE = "co.jaldera.showshow.weather.update";

	
	/**
	 * Package-private rather than private because ApplyCityListRunnable reads and rebinds these
	 * views directly.
	 */
	SideBar sideBar;
	ListView cityList;
	
	/** 中间显示的字母提示 */
	private TextView overlayText;
	/**
	 * Kept so onDestroy can remove the overlay it added in onCreate.
	 */
	private WindowManager windowManager;
	private WeatherPrefs cityPresenter;
	/**
	 * Package-private so CityQueryWatcher can start online searches through it; onDestroy
	 * detaches, releases and clears it.
	 */
	WeatherPresenter weatherController;
	
	/**
	 * The 26 upper-case Latin letters; the list only jumps when a query's first character
	 * upper-cases to one of these.
	 */
	final String[] sectionLetters = new String[] { "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Scratch slot: the watcher and ApplyCityListRunnable set it to the current adapter, do one
	 * section lookup, then reset it to null, so the null check gates that work.
	 */
	SectionIndexer sectionIndexer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.cityPresenter = new WeatherPrefs(this);
		this.weatherController = new WeatherPresenter();
		// The activity is the presenter's view, so search results come back through
		// onCitiesLoaded.
		weatherController.setWeatherView(this);
		
		setContentView(R.layout.activity_select_city);

		cityList = (ListView) findViewById(R.id.city_list);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay_textview, null);

		EditText searchField = (EditText) findViewById(R.id.selectCity_aet_search);
		searchField.addTextChangedListener(new CityQueryWatcher(this));

		overlayText.setVisibility(View.GONE);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// A wrap-content overlay that takes neither touches nor focus, so touches pass through to
		// the list beneath the letter hint.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// It is added to the window rather than to the layout, so onDestroy must remove it
		// explicitly.
		windowManager.addView(overlayText, lp);
		sideBar.setTextView(overlayText);

		// content is never null here, because readAssetText starts from an empty string; an
		// unreadable asset therefore reaches parseCityList, which returns an empty list for it.
		String content = readAssetText("hotcity.json");
		// Writes the asset text into WeatherPrefs while keeping the location code and detail
		// already stored there.
		cityPresenter.saveWeather(cityPresenter.getLocode(), content,
				cityPresenter.getWeatherDetail());

		if (content != null) {
			List mcitylist = CityItem.parseCityList(content);

			CityAdapter cityAdapter = new CityAdapter(this, mcitylist);
			// The sort happens after the adapter is built on this same list object.
			Collections.sort(mcitylist, new CityComparator());

			cityList.setAdapter(cityAdapter);
			sideBar.setListView(cityList);
			cityList.setOnItemClickListener(this);
		}
	}

	/**
	 * Joins the lines without separators, so the lines {"a": and 1} become {"a":1}. On any
	 * exception it prints the trace and returns whatever was read up to that point.
	 */
	private String readAssetText(String filename) {
		String str = "";
		try {
			InputStreamReader isr = new InputStreamReader(getResources()
					.getAssets().open(filename));
			BufferedReader reader = new BufferedReader(isr);
			for (String line = ""; (line = reader.readLine()) != null;) {
				str += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Package-private so ShowToastRunnable can call it; when WeatherView.getInstance returns null
	 * for this context, it does nothing.
	 */
	void setTipVisible(boolean isVisible) {
		if (WeatherView.getInstance(this)!=null)
		{
			WeatherView weatherView = WeatherView.getInstance(this);
			if (isVisible) {
				weatherView.setVisibility(View.VISIBLE);
			} else {
				weatherView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay is removed before the field is cleared, because only this reference can
		// remove it.
		windowManager.removeView(overlayText);
		windowManager = null;
		setTipVisible(true);
		if (weatherController != null) {
			// The presenter's reference to this activity is cleared before release, and the field
			// is then nulled so the check above skips this block on any later call.
			weatherController.setWeatherView((CityListCallback) null);
			weatherController.release();
			weatherController = null;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The item is read through the list's current adapter, which may be one installed by a
		// search, so the position always matches what is shown.
		CityItem cityBean = (CityItem) cityList.getAdapter().getItem(position);

		// This activity is set as the submit task's callback, so its onSuccess and onError methods
		// handle the outcome.
		execute(new WeatherCodeSubmitTask(cityBean.cityCode)
				.setCallback(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and closes all of the app's activities; other keys keep their
		// default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		MyApplication.instance.finishAllActivities();
		return true;
	}
	
	/**
	 * onStart and onResume hide the floating view, while onPause and onStop show it, so it
	 * reappears whenever the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		setTipVisible(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTipVisible(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setTipVisible(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		setTipVisible(true);
	}

	/**
	 * Loading states need no UI here, so this and the two load hooks below are left empty.
	 */
	@Override
	public void onLoading() {
	}

	@Override
	public void onError(String message) {
		// ShowToastRunnable also shows the floating view again after a failed submit.
		this.post(new ShowToastRunnable(this, message));
	}

	@Override
	public void onCitiesLoaded(List cities, String query) {
		// The query is passed along so the new list can scroll to the section for its first
		// letter.
		this.post(new ApplyCityListRunnable(this, cities, query));
	}

	@Override
	public void onSuccess() {
		// On success the activity shows a toast, schedules the floating view and then closes
		// itself.
		this.post(new ToastAndFinishRunnable(this));
		
	}

	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onLoadFinish() {
		
	}
	
}
