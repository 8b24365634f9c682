/*
 * Settings screen built from one inflated layout whose rows reuse shared include ids for title,
 * detail text and switch, so each row is found through its own container id first. The no-argument
 * setContentView() fills the row texts and sets each switch's selected state from the AppSettings
 * singleton, then initComponents() stores the rows and wires them to the single onClick
 * dispatcher. Toggle handlers flip a preference, read it back and mirror it on the row's switch.
 * Some toggles have a side effect: a broadcast for the network setting, or starting or stopping
 * the lock-screen service. Other rows open dialogs, the advice screen or an update check.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.cache.CacheCleaner;
import co.jaldera.showshow.cache.CacheSizeDialog;
import co.jaldera.showshow.global.AppPreferences;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.ui.base.BaseActivity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class ActSetting extends BaseActivity implements View.OnClickListener
{
	private View backBtn;
	private View checkWallpaperItem;
	private View nwItem;
	private View lockItemSwitch;
	private View otherItemAbout;
	private View otherItemCheckUpdate;
	private View otherItemSuggestion;
	private View smallPicModel;

	private View sysItemCache;

	/**
	 * Shows a loading dialog, then registers a listener that dismisses it. The listener shows the
	 * update dialog when an update exists, or a toast when the response is null or reports none.
	 * The listener is set before forceUpdate so the result reaches it.
	 */
	private void checkAppUpdate()
	{
		final MessageDialog loadingDialog = new MessageDialog(this);
		loadingDialog.setDialogContent(getString(R.string.dialog_checkapp_version));
		loadingDialog.show();
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				loadingDialog.dismiss();
				if (updateInfo != null && updateInfo.hasUpdate) {
					UmengUpdateAgent.showUpdateDialog(ActSetting.this, updateInfo);
				} else {
					showToast(R.string.toast_isnew_version);
				}
			}
		});
		UmengUpdateAgent.forceUpdate(this);
	}

	/**
	 * Only constructs a CacheCleaner bound to this activity; the instance is not kept.
	 */
	private void cleanCache()
	{
		new CacheCleaner(this);
	}

	/**
	 * Called from the about row; it shows a CacheSizeDialog.
	 */
	private void doGetVersion()
	{
		CacheSizeDialog d = new CacheSizeDialog(this);
		d.show();
	}

	/**
	 * Flips the lock-screen preference, then reads it back so the switch and the service follow
	 * the stored value: true starts LockAndUnLockScreenService and false stops it.
	 */
	private void doSwitch()
	{
		// The switch id is shared by every row, so the lookup goes through the lock row's
		// container to reach this row's own switch.
		View v = findViewById(R.id.actsetting_llocker_item).findViewById(
				R.id.actsetting_include_setting_item_switch);
		AppSettings.getInstance().setUseLocker(!AppSettings.getInstance().isUseLocker());
		v.setSelected(AppSettings.getInstance().isUseLocker());
		if (AppSettings.getInstance().isUseLocker())
			startService(new Intent(this, LockAndUnLockScreenService.class));
		else
			stopService(new Intent(this, LockAndUnLockScreenService.class));
	}

	private void go2Suggestion()
	{
		Intent i = new Intent();
		i.setClass(this, ActAdvice.class);
		// The no-animation flag suppresses the default launch transition, and the
		// overridePendingTransition call right after startActivity applies the push-right pair
		// instead.
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void initComponents()
	{
		lockItemSwitch = findViewById(R.id.actsetting_llocker_item);
		lockItemSwitch.setOnClickListener(this);

		nwItem = findViewById(R.id.actsetting_net_item);
		nwItem.setOnClickListener(this);

		otherItemAbout = findViewById(R.id.actsetting_other_about_item);
		otherItemAbout.setOnClickListener(this);

		otherItemCheckUpdate = findViewById(R.id.actsetting_other_update_item);
		otherItemCheckUpdate.setOnClickListener(this);

		sysItemCache = findViewById(R.id.actsetting_sys_cache_item);
		sysItemCache.setOnClickListener(this);

		backBtn = findViewById(R.id.tb_btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		checkWallpaperItem = findViewById(R.id.actsetting_net_item_checkwall);
		checkWallpaperItem.setOnClickListener(this);

		otherItemSuggestion = findViewById(R.id.actsetting_other_suggestion_item);
		otherItemSuggestion.setOnClickListener(this);

		smallPicModel = findViewById(R.id.actsetting_llocker_item2);
		smallPicModel.setOnClickListener(this);
	}

	/**
	 * Overload with no argument, distinct from the framework method. It inflates actsetting, fills
	 * every row, and only at the end installs the root view through setContentView(View).
	 */
	private void setContentView()
	{
		View rootView = getLayoutInflater().inflate(R.layout.actsetting, null);
		assert rootView != null;

		((TextView) rootView.findViewById(R.id.tb_title)).setText("功能设置");

		TextView mainTitle = ((TextView) rootView.findViewById(R.id.actsetting_maintitle_seting)
				.findViewById(R.id.actsetting_include_title_text));
		mainTitle.setText(R.string.actsetting_main_title_setting);

		// Each row is an include with the same child ids, so these locals and tmpView are
		// reassigned for every row below.
		TextView nwTitle;
		TextView nwDetail;
		View nwSwitch;
		View tmpView;

		// first item
		tmpView = rootView.findViewById(R.id.actsetting_net_item);
		nwTitle = (TextView) tmpView.findViewById(R.id.actsetting_include_item_title);
		nwDetail = (TextView) tmpView.findViewById(R.id.actsetting_include_item_detailtxt);
		nwSwitch = tmpView.findViewById(R.id.actsetting_include_setting_item_switch);

		nwTitle.setText(R.string.actsetting_main_item_switch_nw);
		nwDetail.setText(R.string.actsetting_main_item_switch_nw_detail);
		nwSwitch.setVisibility(View.VISIBLE);
		AppPreferences settings = AppSettings.getInstance();
		// Each switch's selected state mirrors the stored preference, and the toggle handlers keep
		// it in step after clicks.
		nwSwitch.setSelected(settings.isNetworkSetting());

		// second item
		tmpView = rootView.findViewById(R.id.actsetting_net_item_checkwall);
		nwTitle = (TextView) tmpView.findViewById(R.id.actsetting_include_item_title);
		nwDetail = (TextView) tmpView.findViewById(R.id.actsetting_include_item_detailtxt);
		nwSwitch = tmpView.findViewById(R.id.actsetting_include_setting_item_switch);

		nwTitle.setText(R.string.actsetting_main_item_checkwall);
		nwDetail.setText(R.string.actsetting_main_item_checkwall_detail);
		nwSwitch.setSelected(settings.isCheckWallpaperSetting());
		nwSwitch.setVisibility(View.VISIBLE);

		// third item 锁屏
		tmpView = rootView.findViewById(R.id.actsetting_llocker_item);
		nwTitle = (TextView) tmpView.findViewById(R.id.actsetting_include_item_title);
		nwDetail = (TextView) tmpView.findViewById(R.id.actsetting_include_item_detailtxt);
		nwSwitch = tmpView.findViewById(R.id.actsetting_include_setting_item_switch);

		nwTitle.setText(R.string.actsetting_main_item_switch_llocker);
		nwDetail.setText(R.string.actsetting_main_item_switch_llocker_detail);
		nwSwitch.setVisibility(View.VISIBLE);
		nwSwitch.setSelected(settings.isUseLocker());

		// fourth item 大小图
		tmpView = rootView.findViewById(R.id.actsetting_llocker_item2);
		nwTitle = (TextView) tmpView.findViewById(R.id.actsetting_include_item_title);
		nwDetail = (TextView) tmpView.findViewById(R.id.actsetting_include_item_detailtxt);
		nwSwitch = tmpView.findViewById(R.id.actsetting_include_setting_item_switch);

		nwTitle.setText(R.string.actsetting_main_item_switch_smallpicture);
		nwDetail.setText(R.string.actsetting_main_item_switch_smallpicture_detail);
		nwSwitch.setSelected(settings.isSmallPictureMode());
		nwSwitch.setVisibility(View.VISIBLE);

		// sys setting 系统设置 标题
		mainTitle = (TextView) rootView.findViewById(R.id.actsetting_maintitle_sys).findViewById(
				R.id.actsetting_include_title_text);
		mainTitle.setText(R.string.actsetting_sys_title_sys);

		// sys setting item first 清理缓存
		tmpView = rootView.findViewById(R.id.actsetting_sys_cache_item);
		nwTitle = (TextView) tmpView.findViewById(R.id.actsetting_include_item_title);

		nwTitle.setText(R.string.actsetting_sys_item_clearcache_title);

		// other title 其他
		mainTitle = (TextView) rootView.findViewById(R.id.actsetting_maintitle_other)
				.findViewById(R.id.actsetting_include_title_text);
		mainTitle.setText(R.string.actsetting_other_title);

		// other item 关于
		tmpView = rootView.findViewById(R.id.actsetting_other_about_item);
		nwTitle = (TextView) tmpView.findViewById(R.id.actsetting_include_item_title);
		nwDetail = (TextView) tmpView.findViewById(R.id.actsetting_include_item_detailtxt);
		// Only the about row makes this extra image view visible.
		tmpView.findViewById(R.id.actsetting_others_about_item_imgview).setVisibility(View.VISIBLE);

		nwTitle.setText(R.string.actsetting_other_about_txt);
		nwDetail.setText(R.string.actsetting_other_about_detailtxt);

		// other item 意见反馈
		tmpView = rootView.findViewById(R.id.actsetting_other_suggestion_item);
		nwTitle = (TextView) tmpView.findViewById(R.id.actsetting_include_item_title);

		nwTitle.setText(R.string.actsetting_other_suggestion_txt);

		// other item 检查更新
		tmpView = rootView.findViewById(R.id.actsetting_other_update_item);
		nwTitle = (TextView) tmpView.findViewById(R.id.actsetting_include_item_title);

		nwTitle.setText(R.string.actsetting_other_update);

		// end init
		setContentView(rootView);
	}

	public static void show(Activity from)
	{
		Intent i = new Intent();
		i.setClass(from, ActSetting.class);
		from.startActivity(i);
	}

	/**
	 * Toggles the network preference and broadcasts action co.jaldera.showshow.opennw with extra
	 * isOpenNW holding the new value, for example false right after turning it off.
	 */
	private void switchNw()
	{
		View v = findViewById(R.id.actsetting_net_item).findViewById(
				R.id.actsetting_include_setting_item_switch);
		AppSettings.getInstance().setNetworkSetting(!AppSettings.getInstance().isNetworkSetting());
		v.setSelected(AppSettings.getInstance().isNetworkSetting());
		Intent intent = new Intent();
		intent.putExtra("isOpenNW", AppSettings.getInstance().isNetworkSetting());
		intent.setAction("co.jaldera.showshow.opennw");
		sendBroadcast(intent);
	}

	private void switchSmallPicModel()
	{
		View v = findViewById(R.id.actsetting_llocker_item2).findViewById(
				R.id.actsetting_include_setting_item_switch);
		AppSettings.getInstance().setSmallPictureMode(
				!AppSettings.getInstance().isSmallPictureMode());
		v.setSelected(AppSettings.getInstance().isSmallPictureMode());
	}

	/**
	 * Unlike the other toggles, the preference object flips itself here, and the switch is reached
	 * through the stored row field rather than a fresh lookup from the activity.
	 */
	private void toggleCheckWallpaperSetting()
	{
		AppPreferences preferences = AppSettings.getInstance();
		preferences.toggleCheckWallpaperSetting();
		checkWallpaperItem.findViewById(R.id.actsetting_include_setting_item_switch).setSelected(
				preferences.isCheckWallpaperSetting());
	}

	/**
	 * Compares by identity against the row views stored in initComponents; a click from any other
	 * view does nothing.
	 */
	@Override
	public final void onClick(View v)
	{
		if (v == otherItemAbout)
		{
			doGetVersion();
		}
		else if (v == otherItemCheckUpdate)
		{
			checkAppUpdate();
		}
		else if (v == sysItemCache)
		{
			cleanCache();
		}
		else if (v == backBtn)
		{
			finish();
		}
		else if (v == otherItemSuggestion)
		{
			go2Suggestion();
		}
		else if (v == nwItem)
		{
			switchNw();
		}
		else if (v == lockItemSwitch)
		{
			doSwitch();
		}
		else if (v == checkWallpaperItem)
		{
			toggleCheckWallpaperSetting();
		}
		else if (v == smallPicModel)
		{
			switchSmallPicModel();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Order matters: the layout must be installed before initComponents looks up and stores
		// the rows, or its findViewById calls would find nothing to wire.
		setContentView();
		initComponents();
	}

	@Override
	protected final void onPause()
	{
		super.onPause();
	}
}
