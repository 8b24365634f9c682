/*
 * Lets the user pick a city from an alphabetically indexed list and requests that city's weather.
 * onCreate loads a city list from an asset JSON file, stores it through CityDataLoader, sorts it
 * by name and binds it to the list, while the side bar scrolls the list by letter. A tapped row's
 * city code is sent in a WeatherRequest with a CityWeatherCallback bound to the presenter. While
 * this screen is started or resumed the floating weather view is hidden; it is shown again on
 * pause, stop and destroy.
 */
package co.jaldera.showshow.floatwindow.openweather;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.seltavex.framework.network.NetworkUtil;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.net.WeatherRequest;
import co.jaldera.showshow.floatwindow.weather.CityItem;
import co.jaldera.showshow.floatwindow.weather.SideBar;
import co.jaldera.showshow.view.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

public class ActSelectCity extends BaseActivity implements AdapterView.OnItemClickListener,CityLoadView,CityErrorView
{
	public static String weatherUpdateAction="co.jaldera.showshow.weather.update";
	ListView cityList;
	SideBar sideBar;
	private CityDataLoader dataLoader;
	private WindowManager windowManager;
	private TextView overlayText;
	SectionIndexer sectionIndexer = null;
	CityPresenter presenter;
	/**
	 * Used only by scrollToSection to check that the text starts with a Latin letter from A to Z.
	 */
	final String[] letters = { 
			"A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	// Moves the list to the section of the first letter of the given text
	static void scrollToSection(ActSelectCity city, String text)
	{
		// The indexer field is fetched from the current adapter at the start and reset to null at
		// the end, so each call reads whatever adapter the list holds at that moment.
		if (city.sectionIndexer == null)
		{
			city.sectionIndexer = (SectionIndexer) city.cityList.getAdapter();
			int position;
			if (text != null && text.length() != 0)
			{
				position = 0;
				for (String letter : city.letters)
				{
					// Example: for "shanghai" the first letter uppercases to "S", matches, and the
					// position comes from getPositionForSection('s'), using the original lowercase
					// char; text starting with a digit or a Chinese character matches nothing and
					// keeps position 0.
					if (text.substring(0, 1).toUpperCase().equals(letter))
					{
						position = city.sectionIndexer.getPositionForSection(text.charAt(0));
					}
				}
			}
			else
			{
				position = 0;
			}
			city.sectionIndexer = null;
			// The selection is placed one row before the position the indexer reports.
			city.cityList.setSelection(position - 1);
		}
	}

	// Shows the given cities sorted by name
	static void showCityList(ActSelectCity city, List list)
	{
		// Repeats the binding done at the end of onCreate for a new list: sort by name, set the
		// adapter, point the side bar at the list and route item clicks back to this activity.
		CityListAdapter adapter = new CityListAdapter(city, list);
		Collections.sort(list, new CityNameComparator());
		city.cityList.setAdapter(adapter);
		city.sideBar.setListView(city.cityList);
		city.cityList.setOnItemClickListener(city);
	}
	
	private static void setWidgetVisible(boolean visible) {
		// Does nothing when no floating weather view instance exists.
		if(WeatherFloatView.getInstance()!=null) {
			WeatherFloatView widget=WeatherFloatView.getInstance();
			if(visible) widget.setVisibility(View.VISIBLE);
			else widget.setVisibility(View.GONE);
		}
	}

	// 获取 assets 中的文件
	private String readAssetFile(String fileName) {
		// Lines are joined without line breaks; on any failure the stack trace is printed and the
		// text read so far is returned, so the result is never null.
		InputStreamReader inputReader = null ;
		BufferedReader bufReader = null;
		String result = "";
		try {
			inputReader = new InputStreamReader(this.getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null) {
				result += line;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result;
	}

	static void showFloatWidget()
	{
		setWidgetVisible(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dataLoader = new CityDataLoader(this);
		presenter = new CityPresenter(this, this, this);
		setContentView(R.layout.select_city);

		cityList = (ListView) findViewById(R.id.cityListView);

		sideBar = (SideBar) findViewById(R.id.siderBar);
		// Inflated with no parent because it is added directly to the window manager below rather
		// than to this layout.
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);

		EditText mEditContent = (EditText) findViewById(R.id.et_searcharea);
		mEditContent.addTextChangedListener(new CityTextWatcher(this));

		overlayText.setVisibility(View.GONE);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// The overlay can take neither focus nor touches, so it shows the side bar's current
		// letter without blocking the list beneath; it is removed again in onDestroy.
		WindowManager.LayoutParams para = new WindowManager.LayoutParams(
		WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

		windowManager.addView(overlayText, para);

		sideBar.setTextView(overlayText);
		
		String cityJson=readAssetFile("hotcity.json");
		// The asset JSON is written through the data loader to its own directory and file name
		// before being parsed for display.
		dataLoader.saveJson(dataLoader.getDirectory(), cityJson, dataLoader.getFileName());
		 
		if (cityJson != null) {   
			List<CityItem> list = CityItem.parseList(cityJson);
			CityListAdapter adapter = new CityListAdapter(this,list);
			Collections.sort(list, new CityNameComparator());
			cityList.setAdapter(adapter);
			sideBar.setListView(cityList);
			cityList.setOnItemClickListener(this);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes the overlay added in onCreate, then shows the floating view again as this screen
		// goes away.
		windowManager.removeView(overlayText);
		setWidgetVisible(true);
	}

	@Override
	public final void showLoading(){
		// Loading is handed to runOnUiThread while the other view callbacks go through post; each
		// wraps its work in a small task object holding this activity.
		runOnUiThread(new ShowLoadingTask(this));
	}
	@Override
	public final void showMessage(String message){
		post(new ShowMessageTask(this,message));
	}
	@Override
	public final void showCities(List cityList,String json){
		post(new ShowCitiesTask(this,cityList,json));
	}
	
	@Override
	public final void showError(){
		// The loading indicator is hidden first, then the error task is posted.
		runOnUiThread(new HideLoadingTask(this));
		post(new ShowErrorTask(this));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter row supplies the city code; loading is shown before the network check, so
		// without a connection the no-network message follows the loading state.
		String cityCode=((CityItem)cityList.getAdapter().getItem(position)).cityCode;
		CityPresenter cityPresenter=presenter;
		cityPresenter.view.showLoading();
		CityWeatherCallback callback=new CityWeatherCallback(cityPresenter, cityCode);
		if(NetworkUtil.getInstance(cityPresenter.context).isConnected())
			new WeatherRequest(cityPresenter.context, cityCode).execute(callback);
		else
			cityPresenter.view.showMessage("无网络");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{			
		// Every key, not only back, is consumed and handed to the application manager's back-key
		// handling.
		MyApplication.appManager.onBackKey();
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Start and resume hide the floating view; pause and stop show it, so it is visible only
		// while this screen is not in the foreground.
		setWidgetVisible(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setWidgetVisible(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setWidgetVisible(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		setWidgetVisible(true);
	}
}
