/*
 * The settings screen: onCreate fills each row's labels from string resources, seeds the three
 * toggle rows from the AppSettings singleton, and then registers this activity as the click
 * listener for every row. onClick dispatches on row identity. For the network, lock-screen and
 * night-mode toggles it flips the stored value and then reads it back to set the row's selected
 * state, so the indicator shows whatever the store reports. A network change is broadcast with its
 * new value, a lock-screen change starts or stops LockAndUnLockScreenService, and the update row
 * runs an update check through the Umeng update agent behind a waiting dialog.
 */
package co.jaldera.showshow.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.advice.ActAdvice;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.SendQueueState;
import co.jaldera.showshow.unlockscreen.LockAndUnLockScreenService;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.view.WaitingDialog;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 *	设置界面
 */
public final class ActSetting extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with the default transition; no animation is overridden here.
     */
    public static void start(Activity fromActivity) {
		Intent intent = new Intent();
		intent.setClass(fromActivity, ActSetting.class);
		fromActivity.startActivity(intent);
	}

    private View lockScreenItem;
	private View networkItem;
	private View aboutItem;
	private View cleanItem;
	private View updateItem;
	private View backView;
	private View adviceItem;
	private View toggleItem;
	
	/**
	 * Created when the activity is constructed, so it is bound to the looper of that thread.
	 */
	private final Handler handler = new Handler();
	
	@Override
	public final void onClick(View v) {
		if (v == aboutItem) {
			new AboutDialog(this).show();
		} else if (v == updateItem) {
			// The waiting dialog stays up until the listener callback dismisses it, whatever
			// status the check reports.
			final WaitingDialog msgBox = new WaitingDialog(this);
			msgBox.setMessage(getString(2131231129));
			msgBox.show();
			// The listener is registered through a static setter before the check starts, so each
			// click replaces the previous listener and the result reaches this dialog.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {  
			    @Override  
			    public void onUpdateReturned(int updateStatus,
			                                 UpdateResponse updateInfo) {
			        //先移除提示框  
			        msgBox.dismiss();
			        switch (updateStatus) {  
			        // The switch has only a default branch, so every status follows the same path:
			        // the update dialog if a non-null response has an update, otherwise a toast.
			        default:  {
			            //有更新  
			            if (updateInfo != null  && updateInfo.hasUpdate) {  
			                UmengUpdateAgent.showUpdateDialog(ActSetting.this, updateInfo);  
			               }  
			            else {  
			                    showToast(2131231130);  
			            }  
			            }  
			        }
			     }
			});
			// Starts the check; its result comes back asynchronously to the listener registered
			// above.
			UmengUpdateAgent.forceUpdate(ActSetting.this);
		} else if (v == cleanItem) {
			Handler handler = this.handler;
			new CleanCacheAction(this);
		} else if (v == backView) {
		    finish();
		}else if (v == adviceItem){
			Intent intent = new Intent();
			intent.setClass(this, ActAdvice.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			overridePendingTransition(2130968621, 2130968622);
		}else if(v == networkItem){
			// The row is looked up again by id, and its item_setting_state child is the on/off
			// indicator.
			View network = findViewById(R.id.tital_view3).findViewById(R.id.item_setting_state);
			boolean isChecked = AppSettings.getInstance().isOpenNetwork();
			AppSettings.getInstance().setOpenNetwork(!isChecked);
			// The indicator is set from a fresh read after the write, not from the negated local
			// value.
			network.setSelected(AppSettings.getInstance().isOpenNetwork());
			Intent intent = new Intent();
			// Receivers of this action get the new network flag under the "isOpenNW" extra.
			intent.putExtra("isOpenNW", AppSettings.getInstance().isOpenNetwork());
			intent.setAction("co.jaldera.showshow.opennw");
			sendBroadcast(intent);
		}else if(v == lockScreenItem){
			View lockScreen = findViewById(R.id.tital_view4).findViewById(R.id.item_setting_state);
			boolean isChecked = AppSettings.getInstance().isLockScreenOn();
			AppSettings.getInstance().setLockScreenOn(!isChecked);
			lockScreen.setSelected(AppSettings.getInstance().isLockScreenOn());
			/*开启锁屏*/
			if( AppSettings.getInstance().isLockScreenOn()){
				startService(new Intent(this,LockAndUnLockScreenService.class));
			}else {
				stopService(new Intent(this,LockAndUnLockScreenService.class));
			}
		}else if(v == toggleItem){
			// The singleton is used through its SendQueueState type, which is what provides
			// toggleNightMode and isNightMode.
			SendQueueState state = AppSettings.getInstance();
			state.toggleNightMode();
			toggleItem.findViewById(R.id.item_setting_state).setSelected(state.isNightMode());
		}
	}
	
	@Override
	protected final void onCreate(Bundle b) {
		super.onCreate(b);
		
		View root = getLayoutInflater().inflate(
				2130903120, null);
		assert root != null;
		{
			// headerbar
			
			TextView titleView = (TextView) root.findViewById(R.id.common_titleview);
			titleView.setText("功能设置");
			
		}

		{
			View view = root.findViewById(R.id.tital_view1);
			TextView textView1 = (TextView) view.findViewById(R.id.item_setting_content);
			textView1.setText(2131231123);
		}
		
		{
			View view;
			{
				// network item
				view = root.findViewById(R.id.tital_view3);
				TextView tv1 = (TextView) view.findViewById(R.id.item_setting_title_content);
				TextView tv2 = (TextView) view.findViewById(R.id.item_setting_description_content);
				tv1.setText(2131231119);
				tv2.setText(2131231117);
				View v2 = view.findViewById(R.id.item_setting_state);
				// Only the three toggle rows make their state indicator visible, each seeded from
				// the current stored value.
				v2.setVisibility(View.VISIBLE);
				SendQueueState state = AppSettings.getInstance();
				v2.setSelected(state.isOpenNetwork());
			}
			//toggle day and night 
			{
				view = root.findViewById(R.id.tital_view_toggle_night);
				TextView tv1 = (TextView) view.findViewById(R.id.item_setting_title_content);
				TextView tv2 = (TextView) view.findViewById(R.id.item_setting_description_content);
				tv1.setText(2131231121);
				tv2.setText(2131231122);
				View v2 = view.findViewById(R.id.item_setting_state);
				v2.setVisibility(View.VISIBLE);
				SendQueueState state = AppSettings.getInstance();
				v2.setSelected(state.isNightMode());
			}
			// lock screen item
			{
				view = root.findViewById(R.id.tital_view4);
				TextView tv1 = (TextView) view.findViewById(R.id.item_setting_title_content);
				TextView tv2 = (TextView) view.findViewById(R.id.item_setting_description_content);
				tv1.setText(2131231120);
				tv2.setText(2131231118);
				View v2 = view.findViewById(R.id.item_setting_state);
				v2.setVisibility(View.VISIBLE);
				v2.setSelected(AppSettings.getInstance().isLockScreenOn());
			}
		}
		{
			View view = root.findViewById(R.id.title_view5);
			TextView textView1 = (TextView) view.findViewById(R.id.item_setting_content);
			textView1.setText(2131231131);
		}
		{
			View view = root.findViewById(R.id.title_view9);
			TextView textView1 = (TextView) view.findViewById(R.id.item_setting_title_content);
			textView1.setText(2131231132);
		}
		
		{
			View view = root.findViewById(2131493223);
			TextView textView1 = (TextView) view.findViewById(R.id.item_setting_content);
			textView1.setText(2131231124);
		}
		
		{
			View view = root.findViewById(R.id.title_view8);
			TextView textView1 = (TextView) view.findViewById(R.id.item_setting_title_content);
			textView1.setText(2131231125);
			TextView textView2 = (TextView) view.findViewById(R.id.item_setting_description_content);
			textView2.setText(2131231126);
		}
		{
			View view = root.findViewById(R.id.title_view10);
			TextView textView1 = (TextView) view.findViewById(R.id.item_setting_title_content);
			textView1.setText(2131231128);
		}
		{
			View view = root.findViewById(R.id.title_view7);
			TextView textView1 = (TextView) view.findViewById(R.id.item_setting_title_content);
			textView1.setText(2131231127);
		}
		// Everything below depends on the content view being set, because the rows are found
		// through the activity rather than through root.
		setContentView(root);

		lockScreenItem = findViewById(R.id.tital_view4);
		lockScreenItem.setOnClickListener(this);
		
		networkItem = findViewById(R.id.tital_view3);
		networkItem.setOnClickListener(this);
		
		aboutItem = findViewById(R.id.title_view8);
		aboutItem.setOnClickListener(this);
		
		updateItem = findViewById(R.id.title_view7);
		updateItem.setOnClickListener(this);
		
		cleanItem = findViewById(R.id.title_view9);
		cleanItem.setOnClickListener(this);
		
		// The header back button is shown explicitly and handled in onClick by a plain finish.
		backView = findViewById(R.id.back_btn);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		
		//show toggle day and night 
		toggleItem = findViewById(R.id.tital_view_toggle_night);
		toggleItem.setOnClickListener(this);
		
		adviceItem = findViewById(R.id.title_view10);
		adviceItem.setOnClickListener(this);
	}
	@Override
	protected final void onPause() {
		super.onPause();
	}
}
