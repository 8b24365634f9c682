/*
 * Two-step region picker: the list first shows provinces, a tap switches it to that province's
 * cities, and a city tap closes the dialog and submits the city code in the background. selectedId
 * tells the two stages apart, while selectedName and selectedCode carry the choice to
 * OptionSubmitTask and OptionCallback.
 */
package co.jaldera.showshow.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.userzone.ActMyInformation;
import co.jaldera.showshow.global.location.CityLocator;
import co.jaldera.showshow.global.location.RegionEntry;

import java.util.List;

/**
 * 城市列表选取对话框
 * */
public final class OptionPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	/**
	 * Used by the helper tasks to post work to the UI thread and to reach the host's loading view.
	 */
	final Activity activity;
	
	
	/**
	 * Raw list of RegionEntry rows for the current stage, provinces or cities; positions from
	 * onItemClick index into it.
	 */
	private List items;
	/**
	 * 城市列表
	 */
	private ListView listView;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 用户点击后，将省份的ID暂时存储在这里
	 * */
	String selectedId;
	
	//用户最后选取的省份和城市
	String selectedName = null, selectedCode = null;
	
	public OptionPickerDialog(Activity activity) {
		super(activity,R.style.not_dim_dialog);
		this.activity = activity;
		
		setContentView(R.layout.dialog_citypicker);
		titleView = (TextView)findViewById(R.id.dialog_title);
		titleView.setText(this.activity.getString(R.string.myinfo_optionpop_title));
		listView = (ListView)findViewById(R.id.listv);
		listView.setOnItemClickListener(this);
		items = CityLocator.getInstance(this.activity).loadProvinces();
		// No adapter is set when the provinces fail to load, so the list stays empty.
		if (items != null && items.size() != 0) {
			listView.setAdapter(new ItemAdapter(this, items));
		}
	}
	
	/**
	 * The activity must be an ActMyInformation, as for BirthdayPickerDialog; a null loading view is
	 * ignored.
	 */
	static void setLoadingVisibility(OptionPickerDialog dialog, int visibility) {
		if (((ActMyInformation) dialog.activity).getLoadingView() != null) {
			((ActMyInformation) dialog.activity).getLoadingView().setVisibility(visibility);
		}
	}

	static void showToast(OptionPickerDialog dialog, int resId) {
		ToastUtil.show(dialog.activity, dialog.activity.getString(resId));
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//尚未选择省份，此时视为省份选择
		if (selectedId == null) {
			titleView.setText(this.activity.getString(R.string.myinfo_optionpop_cityTitle));
			selectedId = ((RegionEntry)items.get(position)).provinceCode;
			selectedName = ((RegionEntry)items.get(position)).provinceName;
			items = CityLocator.getInstance(this.activity).findCities(selectedId);
			if (items != null && items.size() != 0) {
				listView.setAdapter(new ItemAdapter(this, items));
			} else {
				// No cities: stay on the province list, which the shown adapter still holds.
				items = CityLocator.getInstance(this.activity).loadProvinces();
				// Resetting selectedId keeps the next tap in the province stage.
				selectedId = null;
				titleView.setText(this.activity.getString(R.string.myinfo_optionpop_title));
			}
			((ItemAdapter)listView.getAdapter()).notifyDataSetChanged();
		} else { //完成城市选择
			// From here the dismissal runs as a posted UI task and the network call runs on its
			// own thread, so the UI thread is not blocked.
			selectedId = null; //为下次选择做准备
			selectedCode = ((RegionEntry)items.get(position)).cityCode;
			// Holds the province name from the first tap, then gains a space and the city name:
			// province "A" and city "B" give "A B".
			selectedName += (" " + ((RegionEntry)items.get(position)).cityName);
			activity.runOnUiThread(new DismissPickerTask(this));
			new Thread(new OptionSubmitTask(this)).start();
		}
	}
	
	
}
