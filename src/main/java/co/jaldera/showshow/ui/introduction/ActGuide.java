/*
 * Shows a three-page introduction in a ViewPager, where the last page (lianmeng) is the exit. The
 * three-argument show() adds a "finish_myself" extra. isFinishMySelf reads it back once and hands
 * the same flag to every GuideFragment, and that flag decides whether the last page only closes
 * the guide or also opens the wallpaper download screen. Back key-down events are not passed on to
 * the superclass handler here.
 */
package co.jaldera.showshow.ui.introduction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import co.jaldera.showshow.R;

public class ActGuide extends FragmentActivity {

	public static String GUIDE_TYPE = "guide_type";

	public static String SPLASH_TO_GUIDE = "splash_to_guide";
	public static String POPUPMENU_TO_GUIDE = "popupmenu_to_guide";
	private AdapterGuideFrag fragmentAdapter;

	final float PARALLAX_COEFFICIENT = 1.2f;
	final float DISTANCE_COEFFICIENT = 0.5f;

	/** The page that plays an animation when shown; FragFirstGuidePage sets itself. */
	IStartAnimationListener animationDelegate = IStartAnimationListener.Null;

	final void setDelegate(IStartAnimationListener delegate) {
		animationDelegate = delegate;
	}

	private void addView(Fragment view) {
		fragmentAdapter.addItem(view);
	}

	private ViewPager mPager;

	private void initComplonents() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// Read once, so all three pages get the flag value the intent carried at creation.
		boolean finishMySelf = isFinishMySelf();
		fragmentAdapter = new AdapterGuideFrag(getSupportFragmentManager());
		addView(GuideFragment.getInstance(R.drawable.intro_page_1, finishMySelf));
		addView(GuideFragment.getInstance(R.drawable.intro_page_2, finishMySelf));
		// The third page uses lianmeng, the image that GuideFragment treats as the exit page.
		addView(GuideFragment.getInstance(R.drawable.lianmeng, finishMySelf));
		mPager.setAdapter(fragmentAdapter);
	}

	private final boolean isFinishMySelf() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The key matches FINISH_MYSELF. The two-argument show() adds no extras, so
				// getExtras is null and the result is false.
				return bundle.getBoolean("finish_myself");
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_main);
		initComplonents();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key-down returns false without calling the superclass; every other key goes through
		// as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}

	public static void show(Activity activity, boolean finish) {
		Intent i = new Intent();
		i.setClass(activity, ActGuide.class);
		activity.startActivity(i);
		// When finish is true, the calling activity is closed right after the guide is launched.
		if (finish)
			activity.finish();
	}

	/**
	 * Must match the key that isFinishMySelf reads.
	 */
	public static String FINISH_MYSELF = "finish_myself";

	public static void show(Activity activity, boolean finish,
			boolean finishMyself) {
		Intent i = new Intent();
		i.putExtra(FINISH_MYSELF, finishMyself);
		i.setClass(activity, ActGuide.class);
		activity.startActivity(i);
		if (finish)
			activity.finish();
	}
}
