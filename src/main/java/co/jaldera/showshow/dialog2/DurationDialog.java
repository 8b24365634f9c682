/*
 * Lets the user pick a wallpaper switch interval from six labelled rows. A click maps the row
 * position to seconds, logs an analytics event, passes the seconds to the combine observer and
 * closes the dialog.
 */
package co.jaldera.showshow.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineObserver;

import com.umeng.analytics.MobclickAgent;

/**
 * 设置壁纸切换时间间隔的对话框
 *
 */
public class DurationDialog extends Dialog implements AdapterView.OnItemClickListener {
	final Activity activity;
	final String[] durationLabels = {"1秒", "2秒(默认)", "3秒", "5秒", "8秒", "10秒"};
	/**
	 * Set to the label array length in the constructor, so the adapter shows all six rows.
	 */
	int durationCount = 0;

	public DurationDialog(Activity activity) {
		super(activity, R.style.FullHeightDialog);
		this.activity = activity;
		this.durationCount = durationLabels.length;
		setContentView(R.layout.settings_duration_dialog);

		ListView listView = (ListView) findViewById(R.id.lv_content);
		listView.setOnItemClickListener(this);
		listView.setAdapter(new DurationAdapter(this));
	}

	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		// Starts at 2, so row 1 (the default label) and any unexpected position both give two
		// seconds. For example, row 3 gives 5 and row 5 gives 10.
		int duation = 2;
		switch (which) {
		case 0:
			duation = 1;
			MobclickAgent.onEvent(activity,
                    "click_combine_wallpaper_set_time_1s");
			break;
		case 1:
			MobclickAgent.onEvent(activity,
                    "click_combine_wallpaper_set_time_2s");

			break;
		case 2:
			duation = 3;
			MobclickAgent.onEvent(activity,
                    "click_combine_wallpaper_set_time_3s");

			break;
		case 3:
			duation = 5;
			MobclickAgent.onEvent(activity,
                    "click_combine_wallpaper_set_time_5s");

			break;
		case 4:
			duation = 8;
			MobclickAgent.onEvent(activity,
                    "click_combine_wallpaper_set_time_8s");


			break;
		case 5:
			duation = 10;
			MobclickAgent.onEvent(activity,
                    "click_combine_wallpaper_set_time_10s");

			break;
		default:
			break;
		}
		// Runs after the switch for every position, including the default branch, and the dialog
		// then dismisses.
		CombineObserver.getInstance(activity).OnSetTime(duation);
		dismiss();
	}

	public void show() {
		// Showing is skipped when the activity is null or finishing.
		if(null == activity || activity.isFinishing())
			return;
		super.show();
	}
}
