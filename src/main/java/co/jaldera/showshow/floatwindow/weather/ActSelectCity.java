/*
 * Presents a searchable city list with a letter side bar and fetches weather for the city the user
 * taps. onCreate reads a city JSON asset, saves it with CityDataLoader, parses and sorts it and
 * binds it to the list; the side bar gets the list and a window-level overlay for the touched
 * letter. Taps become a WeatherRequest carrying a CityWeatherCallback tied to the presenter, and
 * the show* methods post task objects that update this activity. The WeatherWidget is hidden while
 * this screen is started or resumed and shown again on pause, stop and destroy.
 */
package co.jaldera.showshow.floatwindow.weather;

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
	 * Consulted only by scrollToSection, to accept text whose first character uppercases to one of
	 * these 26 letters.
	 */
	final String[] letters = { 
			"A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	// Moves the list to the section of the first letter of the given text
	static void scrollToSection(ActSelectCity city, String text)
	{
		// The indexer is read from the list's adapter on entry and cleared on exit, so every call
		// works against the adapter currently set.
		if (city.sectionIndexer == null)
		{
			city.sectionIndexer = (SectionIndexer) city.cityList.getAdapter();
			int position;
			if (text != null && text.length() != 0)
			{
				position = 0;
				for (String letter : city.letters)
				{
					// Example: "beijing" uppercases to "B", which matches, so the position is
					// looked up with the original char 'b'; text starting with anything outside A
					// to Z leaves position at 0.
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
			// The selected row is one before the indexer's position for the section.
			city.cityList.setSelection(position - 1);
		}
	}

	// Shows the given cities sorted by name
	static void showCityList(ActSelectCity city, List list)
	{
		// Same steps as the end of onCreate, for a list delivered later: sort by name, set the
		// adapter, attach the side bar and register this activity for item clicks.
		CityListAdapter adapter = new CityListAdapter(city, list);
		Collections.sort(list, new CityNameComparator());
		city.cityList.setAdapter(adapter);
		city.sideBar.setListView(city.cityList);
		city.cityList.setOnItemClickListener(city);
	}
	
	private static void setWidgetVisible(boolean visible) {
		// A missing widget instance makes this a no-op.
		if(WeatherWidget.getInstance()!=null) {
			WeatherWidget widget=WeatherWidget.getInstance();
			if(visible) widget.setVisibility(View.VISIBLE);
			else widget.setVisibility(View.GONE);
		}
	}

	// 获取 assets 中的文件
	private String readAssetFile(String fileName) {
		// Lines are appended with no line breaks; if opening or reading fails the stack trace is
		// printed and the partial text, possibly empty, is returned instead of null.
		InputStreamReader inputReader = null ;
		BufferedReader bufReader = null;
		String line = "";
		String Result = "";
		try {
			inputReader = new InputStreamReader(this.getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			while ((line = bufReader.readLine()) != null) {
				Result += line;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return Result;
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
		// No parent is given because this view is attached through the window manager, not placed
		// in the layout.
		overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);

		EditText mEditContent = (EditText) findViewById(R.id.et_searcharea);
		mEditContent.addTextChangedListener(new CityTextWatcher(this));

		overlayText.setVisibility(View.GONE);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Not focusable and not touchable, so the letter overlay floats above the list without
		// taking its input; removed in onDestroy.
		WindowManager.LayoutParams para = new WindowManager.LayoutParams(
		WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
		WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

		windowManager.addView(overlayText, para);

		sideBar.setTextView(overlayText);
		
		String cityJson=readAssetFile("hotcity.json");
		// The JSON is saved through the data loader under its directory and file name before the
		// list is built from it.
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
		// Detaches the overlay added in onCreate and brings the widget back.
		windowManager.removeView(overlayText);
		setWidgetVisible(true);
	}

	@Override
	public final void showLoading(){
		// Each of the three view callbacks wraps its work in a task object holding this activity
		// and hands it to post.
		post(new ShowLoadingTask(this));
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The city code comes from the tapped adapter row; without a connection no request is sent
		// and the presenter's view shows the no-network message instead.
		String cityCode=((CityItem)cityList.getAdapter().getItem(position)).cityCode;
		CityPresenter cityPresenter=presenter;
		CityWeatherCallback callback=new CityWeatherCallback(cityPresenter, cityCode);
		if(NetworkUtil.getInstance(cityPresenter.context).isConnected())
			new WeatherRequest(cityPresenter.context, cityCode).execute(callback);
		else
			cityPresenter.view.showMessage("无网络");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{			
		// The back key is consumed and passed to the app manager; other keys keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		MyApplication.appManager.onBackKey();
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		setWidgetVisible(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starting or resuming hides the widget, while pausing or stopping shows it again, keeping
		// it out of sight only while this screen is in front.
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
