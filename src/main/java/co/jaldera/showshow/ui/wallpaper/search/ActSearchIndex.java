/*
 * Serves as the entry screen of the search flow: a titled page whose container holds one
 * FragNameSearch, where the user types a keyword or picks a label. Both the title-bar back button
 * and the hardware back key go through goBack, so leaving always uses the right-to-left exit
 * animation.
 */
package co.jaldera.showshow.ui.wallpaper.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;

public class ActSearchIndex extends FragmentActivity implements View.OnClickListener {

	/**
	 * Plays the slide-in animation matching the slide-out in goBack.
	 */
	public static void show(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, ActSearchIndex.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_backbtn) {
			goBack();
		}
	}

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	private void initTitleBar(View rootview){
		View titleBar = rootview.findViewById(R.id.title_bar);
		TextView tv = (TextView) titleBar.findViewById(R.id.title_bar_title);
		tv.setText("搜索");
		View backBtn = titleBar.findViewById(R.id.title_bar_backbtn);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	/**
	 * Wires the title bar on the inflated root before it becomes the content view. Then it adds a
	 * new FragNameSearch unless one was already restored.
	 */
	void setContentView() {
		View rootview = getLayoutInflater().inflate(R.layout.search_index, null);
		// The title views are looked up on rootview, because the activity's own findViewById
		// cannot see them until setContentView runs.
		initTitleBar(rootview);
		setContentView(rootview);
		FragmentManager fm = this.getSupportFragmentManager();
		if (fm.findFragmentById(R.id.search_container) == null) {
			FragmentTransaction ft = fm.beginTransaction();
			FragNameSearch fragcontent = new FragNameSearch();
			ft.add(R.id.search_container, fragcontent);
			ft.commit();
		}
	}
	
}
