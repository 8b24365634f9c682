/*
 * Screen that lists the users who downloaded a resource. Callers start it through show, passing
 * the resource id and a user count, plus a type code in the Context overload, as intent extras.
 * onCreate inflates the layout, which makes the framework call onContentChanged, and that wires
 * the title bar. The title bar back button and the hardware back key both close it through goBack
 * with a slide-to-the-right animation.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;

// 下载使用某资源的用户界面
public final class ActDownloadRelation extends FragmentActivity implements
		View.OnClickListener {
	public static final String EXTRA_ID_LONG = "_id";
	public static final String EXTRA_TYPE = "_type";
	public static final String EXTRA_DWON_COUNT = "_count";
	
	/**
	 * Type codes for the EXTRA_TYPE extra. When the extra was not supplied, getType returns 0,
	 * which matches none of them.
	 */
	public static final int TYPE_WALLPAPER = 11;
	public static final int TYPE_UNLOCKER = 14;
	public static final int TYPE_PICMATERIAL = 15;

	private View _backBtn;
	private TextView titlebarTxt;

	/**
	 * overridePendingTransition has to follow finish directly to replace the default close
	 * animation.
	 */
	private void goBack() {
		finish();
		overridePendingTransition(R.anim.act_close_maintoright_in,
				R.anim.act_close_maintoright_out);
	}

	/**
	 * Runs from onContentChanged, after the layout is inflated, so the title bar views can be
	 * found.
	 */
	private void initView() {
		findViewById(R.id.toback_btn).setVisibility(View.VISIBLE);
		_backBtn = findViewById(R.id.toback_btn);
		_backBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.textview_title)).setText("下载使用的人");
	}

	public static void show(Activity caller, long id, int userCount) {
		Intent intent = new Intent();
		intent.setClass(caller, ActDownloadRelation.class);
		intent.putExtra(EXTRA_ID_LONG, id);
		intent.putExtra(EXTRA_DWON_COUNT, userCount);
		caller.startActivity(intent);
		caller.overridePendingTransition(R.anim.act_open_maintoleft_in, R.anim.act_open_maintoleft_out);
	}
	
	/**
	 * Context has no overridePendingTransition, so this overload starts the screen with the
	 * default animation.
	 */
	public static void show(Context caller, long id, int userCount, int type) {
		Intent intent = new Intent();
		intent.setClass(caller, ActDownloadRelation.class);
		intent.putExtra(EXTRA_ID_LONG, id);
		intent.putExtra(EXTRA_DWON_COUNT, userCount);
		intent.putExtra(EXTRA_TYPE, type);
		caller.startActivity(intent);
	}

	public final TextView getTextView() {
		if (titlebarTxt != null) {
			return titlebarTxt;
		}
		return null;
	}

	public final int getType() {
		return getIntent().getIntExtra(ActDownloadRelation.EXTRA_TYPE, 0);
	}

	public final int getUserCount() {
		return getIntent().getIntExtra(ActDownloadRelation.EXTRA_DWON_COUNT, 0);
	}
	
	@Override
	public final void onClick(View v) {
		if(v==_backBtn){
			goBack();
		}
	}

	@Override
	public final void onContentChanged() {
		super.onContentChanged();
		initView();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_download_relation);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the key stops the superclass from finishing with the default animation.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
