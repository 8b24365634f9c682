/*
 * Lets the user pick a wallpaper switch effect from eight names. A click looks up the name and the
 * effect file at the same index, hands both to the combine observer and closes the dialog. It
 * reuses the duration dialog's list layout.
 */
package co.jaldera.showshow.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineObserver;

public class EffectDialog extends Dialog implements AdapterView.OnItemClickListener {
	final Activity activity;
	final String[] effectNames = { "默认", "淡入淡出", "像素化", "翻页",
			"上拉百叶窗", "下拉百叶窗", "纵向支离", "横向支离" };
	/**
	 * Matches effectNames by index. The first entry, the default effect, has no file, so the
	 * observer gets null for it.
	 */
	private final String[] effectFiles = { null, "effect1.xml", "effect2.xml",
			"effect3.xml", "effect4.xml", "effect5.xml", "effect6.xml",
			"effect7.xml" };
	int effectCount = 0;

	public EffectDialog(Activity activity) {
		super(activity, R.style.FullHeightDialog);
		this.activity = activity;
		this.effectCount = effectNames.length;
		setContentView(R.layout.settings_duration_dialog);

		ListView listView = (ListView) findViewById(R.id.lv_content);
		listView.setOnItemClickListener(this);
		listView.setAdapter(new EffectAdapter(this));
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int which,
			long id) {
		// which indexes both arrays, so they must keep the same length and order. For example, row
		// 1 gives effect1.xml and row 0 gives a null file.
		String effectName = effectNames[which];
		String effectFile = effectFiles[which];
		CombineObserver.getInstance(activity).OnSetSwitchEffect(effectName,
				effectFile);
		dismiss();
	}

	public void show() {
		// Showing is skipped when the activity is null or finishing.
		if (null == activity || activity.isFinishing())
			return;
		super.show();
	}
}
