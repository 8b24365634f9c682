/*
 * Abstract activity for screens reached from the bottom bar, built on a sliding pane whose left
 * side holds the settings fragment and whose right side holds the subclass layout from
 * getLayoutId. onStartCreateView builds the pane and sets it as content, onContentChanged then
 * wires the more button, and onViewCreated wires the bottom-bar tabs from getActType. Tapping the
 * more button adds the settings fragment and opens the pane. While the pane is open the listener
 * keeps a touch overlay over the right side, and on close it removes both the overlay and the
 * fragment. Tab taps start the matching activity and finish this one.
 */
package co.jaldera.showshow.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.fetch.UserCounter;
import co.jaldera.showshow.global.StorageUtil;
import co.jaldera.showshow.ui.ActDownloadUnlocker;
import co.jaldera.showshow.ui.FragSetting;
import co.jaldera.showshow.ui.mailbox.ActMailboxSessionList;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.view.LoginRenewalScheduler;
import co.jaldera.showshow.view.MessageCountActivity;
import co.jaldera.showshow.view.SlideListener;
import co.jaldera.showshow.view.SlideTriggerView;
import co.jaldera.showshow.view.SlidingMenu;

import com.umeng.analytics.MobclickAgent;

public abstract class BottombarSlideActivity extends MessageCountActivity {
	/**
	 * Only WallPaper, DiyWallPaper and Unlocker are matched by the bottom bar and by
	 * computeCompleteCount; the other types select no tab and count zero.
	 */
	public static enum ActType {
		WallPaper, DIY, Block, Setting, Essence, DiyWallPaper, Materail, Unlocker, Gambling
	}

	private View _diyItem;
	private ImageView _messageBtn;
	private View _moreBtn;
	private View _topItem;
	private View _wallpaperItem;
	/**
	 * Overlay placed over the right pane while the pane is open; its slideClose callback closes
	 * the pane.
	 */
	SlideTriggerView emptyView;
	protected boolean isSlideOpened;
	ViewGroup rightGroup;
	protected SlidingMenu slideView;
	/**
	 * Created once in setLeft, then added and removed by transactions each time the pane opens and
	 * closes.
	 */
	Fragment settingFragment;
	private final SlidingPaneLayout.PanelSlideListener slideListener = new SlidingPaneLayout.PanelSlideListener() {

		@Override
		public void onPanelClosed(View panel) {
			isSlideOpened = false;
			rightGroup.removeView(emptyView);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// Removing on close pairs with addLeftFragment, which puts the fragment back before
			// the next openPane.
			transaction.remove(settingFragment);
			transaction.commit();
		}

		@Override
		public void onPanelOpened(View panel) {
			isSlideOpened = true;
			// Removing first keeps addView from failing if the overlay already has a parent, as it
			// would if open fired twice.
			rightGroup.removeView(emptyView);
			rightGroup.addView(emptyView);
		}

		@Override
		public void onPanelSlide(View panel, float slideOffset) {
		}
	};

	private final void getMessageCount() {
		int privateCount = MessageManager.getInstance().getUnreadCount();
		int pushCount = MessageManager.getInstance().getCount();

		// Sum of private unread and push counts; the views are looked up and shown only when it is
		// positive.
		int countSum = privateCount + pushCount;
		if (countSum > 0) {
			_messageBtn = (ImageView) findViewById(R.id.actBottombarSlide_messageBtn);
			_messageBtn.setOnClickListener(this);
			_messageBtn.setVisibility(View.VISIBLE);
			_messageBtn.setImageResource(R.drawable.msg_box);

			TextView messageCount = (TextView) findViewById(R.id.actBottombarSlide_messageCount_btn);
			messageCount.setVisibility(View.VISIBLE);
			int genCount = 99;
			// Counts above 99 read as 99+, so 150 shows 99+ while 42 shows 42.
			messageCount.setText(countSum > genCount ? "99+" : String
					.valueOf(countSum));
		}
	}

	private void initBottombar() {
		_diyItem = findViewById(R.id.abs_diy);
		_diyItem.setOnClickListener(this);

		_wallpaperItem = findViewById(R.id.abs_pic);
		_wallpaperItem.setOnClickListener(this);

		_topItem = findViewById(R.id.abs_essence);
		_topItem.setOnClickListener(this);

		final ActType actType = getActType();
		// Types other than these three leave every tab unselected.
		switch (actType) {
		case WallPaper:
			_wallpaperItem.setSelected(true);
			break;
		case DiyWallPaper:
			_diyItem.setSelected(true);
			break;
		case Unlocker:
			_topItem.setSelected(true);
			break;
		}
	}

	private final void initMoreBtn() {
		_moreBtn = findViewById(R.id.actHead_moreButton);
		_moreBtn.setVisibility(View.VISIBLE);
		_moreBtn.setOnClickListener(this);
	}

	private boolean isDiyStorageEnough() {
		return StorageUtil.hasEnoughStorage();
	}

	private final void setLeft() {
		View leftView = slideView.findViewById(R.id.repeat);
		// Multiplied before dividing in int math, so a 1080 pixel wide screen gives 5400 / 6 =
		// 900.
		int screenWidth = DensityUtil.getScreenWidth(this) * 5 / 6;
		SlidingPaneLayout.LayoutParams layoutParams = new SlidingPaneLayout.LayoutParams(
				screenWidth, SlidingPaneLayout.LayoutParams.MATCH_PARENT);
		leftView.setLayoutParams(layoutParams);
		settingFragment = FragSetting.newInstance();
	}

	private final void setRight() {
		rightGroup = (ViewGroup) slideView.findViewById(R.id.adapterR);
		// Inflated without a parent and then added to the right pane.
		View sub = LayoutInflater.from(this).inflate(getLayoutId(), null);
		rightGroup.addView(sub);

		emptyView = new SlideTriggerView(getApplicationContext());
		emptyView.setOnSlideListener(new SlideListener() {
			@Override
			public void slideClose() {
				BottombarSlideActivity.this.slideView.closePane();
			}

		});
	}

	private final void setSlideLayout() {
		setLeft();
		setRight();
	}

	/**
	 * Starts destClass from the given activity; with oneTime the caller finishes, and the zero
	 * transition turns off the switch animation.
	 */
	private static void show(Activity activity, boolean oneTime, Class destClass) {
		Intent intent = new Intent();
		intent.setClass(activity, destClass);
		activity.startActivity(intent);
		if (oneTime) {
			activity.finish();
		}
		activity.overridePendingTransition(0, 0);
	}

	protected final void addLeftFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.repeat, settingFragment);
		transaction.commit();
	}

	/**
	 * Maps the screen type to a UserCounter field: WallPaper reads downloadCount, DiyWallPaper and
	 * Unlocker read resourceCount, and any other type yields 0.
	 */
	final int computeCompleteCount() {
		ActType type = getActType();
		int count = 0;
		switch (type) {
		case WallPaper:
			count = UserCounter.getInstance().downloadCount;
			break;
		case DiyWallPaper:
			count = UserCounter.getInstance().resourceCount;
			break;
		case Unlocker:
			count = UserCounter.getInstance().resourceCount;
			break;
		}
		return count;
	}

	protected abstract ActType getActType();

	protected abstract int getLayoutId();

	@Override
	public void onClick(View view) {
		if (view == _diyItem) {// diy
			// Each tab ignores the tap when this screen already is that tab; otherwise it sets the
			// tab selection before leaving.
			if (getActType() != ActType.DiyWallPaper) {
				_diyItem.setSelected(true);
				_wallpaperItem.setSelected(false);
				_topItem.setSelected(false);
				MobclickAgent.onEvent(this, "click_DIY");
				// Without enough storage only a low-storage toast is shown, and the DIY tab stays
				// marked as selected.
				if (isDiyStorageEnough()) {
					ActDiyPickPic.show(this, true, false, -1);
				} else {
					StorageUtil.showLowStorageToast();
				}
			}
		} else if (view == _wallpaperItem) {// 图片
			if (getActType() != ActType.WallPaper) {
				_wallpaperItem.setSelected(true);
				_diyItem.setSelected(false);
				_topItem.setSelected(false);
				MobclickAgent.onEvent(this, "click_Index");
				show(this, true, ActDownloadWallPaper.class);
			}
		} else if (view == _topItem) {// 解锁
			if (getActType() != ActType.Unlocker) {
				_wallpaperItem.setSelected(false);
				_diyItem.setSelected(false);
				_topItem.setSelected(true);
				MobclickAgent.onEvent(this, "click_Unlock");
				show(this, true, ActDownloadUnlocker.class);
			}
		} else if (view == _moreBtn) {// push more
			// Opens only when the pane exists and is closed, so the settings fragment is not added
			// twice.
			if (this.slideView != null && !this.isSlideOpened) {
				addLeftFragment();
				this.slideView.openPane();
			}
		} else if (view == _messageBtn) {
			ActMailboxSessionList.show(this, ActMailboxSessionList.MAIL_SYSTEM);
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs after setContentView installs the slide layout, so findViewById can reach the more
		// button.
		initMoreBtn();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every resume so the badge shows the current counts when the screen
		// returns.
		getMessageCount();
	}

	@Override
	protected void onStartCreateView(Bundle savedInstanceState) {
		slideView = (SlidingMenu) LayoutInflater.from(this).inflate(
				R.layout.layout_slide_view, null);
		slideView.setPanelSlideListener(slideListener);

		// As an ARGB color 0 is fully transparent, so no fade tint is drawn while the pane slides.
		int fadeColor = 0;
		slideView.setSliderFadeColor(fadeColor);
		// Both panes are filled before setContentView, so the installed content and the
		// onContentChanged it triggers already include them.
		setSlideLayout();
		setContentView(slideView);
	}

	protected void onUpdateCompleteTaskCount(int completeCount) {
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();

		initBottombar();
		// Login renewal is scheduled on every bottom-bar screen except the DIY one.
		if (getActType() != ActType.DiyWallPaper) {
			LoginRenewalScheduler.getInstance().scheduleLoginRenewal();
		}
	}
}
