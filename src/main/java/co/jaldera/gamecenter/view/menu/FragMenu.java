/*
 * Builds the sliding menu: initViews binds six navigation rows and an optional upgrade row to this
 * fragment as click listener, fills each row's label and icon, and shows external storage usage as
 * a bar and a text. onResume refreshes the upgrade label from AppStatus, and onClick opens a new
 * fragment for the row tapped or asks Umeng for an update. The menu has no data source and no
 * presenter.
 */
package co.jaldera.gamecenter.view.menu;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.framework.data.DataSource;
import co.jaldera.gamecenter.AppConfig;
import co.jaldera.gamecenter.AppStatus;
import co.jaldera.gamecenter.DrawableRes;
import co.jaldera.gamecenter.LayoutRes;
import co.jaldera.gamecenter.ResIds;
import co.jaldera.gamecenter.StringRes;
import co.jaldera.gamecenter.presenter.FragmentPresenter;
import co.jaldera.gamecenter.view.about.AboutFragment;
import co.jaldera.gamecenter.view.collection.CollectionFragment;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.gamecenter.view.game.GameFragment;
import co.jaldera.gamecenter.view.packages.PackageFragment;
import co.jaldera.gamecenter.view.setting.SettingFragment;
import co.jaldera.gamecenter.view.suggestion.SuggestionFragment;

import com.umeng.update.UmengUpdateAgent;

import java.text.DecimalFormat;

/**
 * 侧滑菜单
 */
public final class FragMenu extends BaseFragment implements View.OnClickListener{

	private View gameButton;
	private View packageButton;
	private View collectionButton;
	private View suggestionButton;
	private View aboutButton;
	private View settingButton;
	private TextView sdcardSizeText;
	private ProgressBar sdcardProgress;
	private View upgradeButton;
	private TextView updateText;
	/**
	 * Returning null means the base fragment gets no data source for this menu.
	 */
	@Override
	protected final DataSource createDataSource() {
		return null;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.gc_frag_slidingmenu, container ,false);
	}
	
	@Override
	protected final void initViews(View container, Bundle savedInstanceState) {
		gameButton = container.findViewById(ResIds.btn_game);
		gameButton.setOnClickListener(this);
		packageButton = container.findViewById(ResIds.btn_package);
		packageButton.setOnClickListener(this);
		collectionButton = container.findViewById(ResIds.btn_collection);
		collectionButton.setOnClickListener(this);
		suggestionButton = container.findViewById(ResIds.btn_suggestion);
		suggestionButton.setOnClickListener(this);
		aboutButton = container.findViewById(ResIds.btn_about);
		aboutButton.setOnClickListener(this);
		settingButton = container.findViewById(ResIds.btn_setting);
		settingButton.setOnClickListener(this);

		// The upgrade row is always looked up, but it gets a listener and updateText is only bound
		// when upgrades are enabled.
		upgradeButton = container.findViewById(ResIds.btn_upgrade);
		if(AppConfig.upgradeEnabled){
			upgradeButton.setOnClickListener(this);
			updateText = (TextView) container.findViewById(ResIds.txt_update);
			upgradeButton.setVisibility(View.VISIBLE);
		}else
			upgradeButton.setVisibility(View.GONE);
		
		sdcardProgress =  (ProgressBar)container.findViewById(ResIds.progressBar);
		sdcardSizeText =  (TextView)container.findViewById(ResIds.txt_sdcardsize);
		// Storage figures come from StatFs on the external storage root and are read each time the
		// views are built.
		String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
		StatFs stat = new StatFs(storageDirectory);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        long totalSize = blockSize * totalBlocks;
		// Despite its name this is the used space, total blocks minus available blocks; for
		// example 4096-byte blocks with 1,000,000 in total and 250,000 free give 750,000 × 4096 =
		// 3,072,000,000 bytes.
		long availableSize = (stat.getBlockCount() - availableBlocks) * stat.getBlockSize();
		int sdcardProgressPercent = 0;
		// Guards the division when StatFs reports no blocks; the bar then stays at 0.
		if (totalSize != 0) {
			// Multiplying before dividing keeps precision in long arithmetic; the example above
			// gives 3,072,000,000 × 100 / 4,096,000,000 = 75.
			sdcardProgressPercent = (int) (availableSize * 100 / totalSize);
		}

		sdcardProgress.setProgress(sdcardProgressPercent);
		// The text reads as used over total, so the example shows "2.9GB已用/3.8GB".
		sdcardSizeText.setText(formatSize(availableSize) + "已用/" + formatSize(totalSize));
		
		// The two locals are reused for each row's own name and preview children; every row layout
		// must contain both ids.
		TextView gamename = null;
		ImageView game = null;
		gamename = (TextView)gameButton.findViewById(ResIds.txt_name);
		game = (ImageView)gameButton.findViewById(ResIds.img_preview);
		gamename.setText(StringRes.frag_menu_txt_game);
		game.setImageResource(DrawableRes.gc_selector_menu_game);
				
		gamename = (TextView)packageButton.findViewById(ResIds.txt_name);
		game = (ImageView)packageButton.findViewById(ResIds.img_preview);
		gamename.setText(StringRes.frag_menu_txt_package);
		game.setImageResource(DrawableRes.gc_selector_menu_package);
		
		gamename = (TextView)collectionButton.findViewById(ResIds.txt_name);
		game = (ImageView)collectionButton.findViewById(ResIds.img_preview);
		gamename.setText(StringRes.frag_menu_txt_collection);
		game.setImageResource(DrawableRes.gc_selector_menu_collection);
		
		gamename = (TextView)suggestionButton.findViewById(ResIds.txt_name);
		game = (ImageView)suggestionButton.findViewById(ResIds.img_preview);
		gamename.setText(StringRes.frag_menu_txt_suggeston);
		game.setImageResource(DrawableRes.gc_selector_menu_suggestion);
				
		gamename = (TextView)aboutButton.findViewById(ResIds.txt_name);
		game = (ImageView)aboutButton.findViewById(ResIds.img_preview);
		gamename.setText(StringRes.frag_menu_txt_about);
		game.setImageResource(DrawableRes.gc_selector_menu_about);
	}
	
	/**
	 * Turns a byte count into one decimal place: 0 gives "0MB", 524,288,000 gives "500.0MB", and
	 * anything from 1,073,741,824 up is shown in GB.
	 */
	private static String formatSize(long size) {
    	String GB = "GB";
    	String MB = "MB";
    	String result = "0" + MB;
    	if (size != 0) {
    		if (size >= 1024 * 1024 * 1024) { // 1GB
	    		float sizef = (float) size / (1024 * 1024 * 1024);
	    		result = String.valueOf(new DecimalFormat("0.0").format(sizef)) + GB;
    		} else {
	    		float sizef = (float) size / (1024 * 1024);
	    		result = String.valueOf(new DecimalFormat("0.0").format(sizef)) + MB;
    		}
    	}
    	return result;
    }

	@Override
	public final void onResume() {
		super.onResume();

		// updateText is only set when upgrades are enabled, so this check keeps it from being used
		// while null.
		if(AppConfig.upgradeEnabled){
			// Reads the update status every time the menu resumes, so the label follows later
			// checks.
			if(AppStatus.instance.canUpdate()){
				updateText.setText("可更新");
			}else{
				updateText.setText("已是最新版本");
			}
		}
	}
	
	@Override
	protected final FragmentPresenter createPresenter() {
		return null;
	}
	
	@Override
	public final void onClick(View view) {
		// Rows are told apart by reference to the stored views, and every tap shows a new fragment
		// instance.
		if (view == gameButton)
			showFragment(new GameFragment());
		else if (view == aboutButton)
			showFragment(new AboutFragment());
		else if (view == suggestionButton)
			showFragment(new SuggestionFragment());
		else if (view == settingButton)
			showFragment(new SettingFragment());
		else if (view == collectionButton)
			showFragment(new CollectionFragment());
		else if (view == packageButton)
		{
			new PackageFragment();
			showFragment(new PackageFragment());
		}		
		else if(view == upgradeButton){
			// Lets the update check run on any network, not only on Wi-Fi.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.update(getActivity());
		}else
			showToast("开发中...");
	}

}
