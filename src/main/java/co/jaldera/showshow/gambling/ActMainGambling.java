/*
 * Hall screen for gambling: three tabbed pages built from fixed labels, a player-count label and a
 * button that starts or joins a round. MainController checks the table state when the screen is
 * created, when it is restarted and when the refresh icon is tapped. It reports through
 * onChangeState, which records the outcome in _tableId. startUp combines _tableId with the login
 * and coin state to choose between login, charging, picking a stake, waiting or entering
 * ActGambling.
 */
package co.jaldera.showshow.gambling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.gambling.adapter.GamblingFrameAdapter;
import co.jaldera.showshow.global.ChargeDialogHelper;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.ActSetting;
import co.jaldera.showshow.ui.base.BottombarSlideActivity;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.util.profile.ProfileCache;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActMainGambling extends BottombarSlideActivity implements View.OnClickListener,OnGamblingStateListener{

	private List	mTitleList;
	private ViewPager	mPager ;
	private MainController mController;
	TextView mPlayerNumTextView ;
	Button mStartUpBtn;
	
	private final static int GAMBLING_STARTED = 1;
	private final static int GAMBLING_NOT_STARTED = 0;
	
	/**
	 * -1 until the first state report, GAMBLING_NOT_STARTED (0) when no table is running, and
	 * otherwise the running table's id.
	 */
	int _tableId = -1;
	
	/**
	 * Unknown reports type 0, the same value as History.
	 */
	public enum GamblingPlayerInforType {
		History {
			@Override
			public int getType() {
				return 0;
			}
		},
		Top100{
			@Override
			public int getType() {
				return 1;
			}
		},
		Winner {
			@Override
			public int getType() {
				return 2;
			}
		},
	
		Unknown {
			@Override
			public int getType() {
				return 0;
			}
		};
		public abstract int getType();
	}
	
	public static void show(Activity context){
		final Intent intent = new Intent(context, ActMainGambling.class);
		context.startActivity(intent);
	}

	@Override
	protected void onStartCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.act_gambling);
		// initData must come before initView, which hands mTitleList to the pager adapter.
		// fetchData comes last because it uses both the player label and the controller.
		initTitle();
		initData();
		initView();
		fetchData();
	}
	
	private void initData(){
		mTitleList = new ArrayList();
		String[] lables = {"今日历史","豆油TOP100","今日赢家"};
		for (String str : lables) {
			TextHolder labelTitle = new TextHolder(str);
			mTitleList.add(labelTitle);
		}
		
		mController = new MainController(this,this);
	}
	
	private void initTitle(){
		final View title = findViewById(R.id.src_title);
		final TextView titleText = (TextView)title.findViewById(R.id.title_text);
		ImageView ruleImageView = (ImageView)title.findViewById(R.id.title_rule);
		ruleImageView.setVisibility(View.VISIBLE);
		ruleImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActSetting.show(ActMainGambling.this);
			}
		});
		titleText.setText("");
		View update = title.findViewById(R.id.title_update);
		update.setVisibility(View.VISIBLE);
		ImageView ImageUpdate = (ImageView)update.findViewById(R.id.title_update_image);
		ImageUpdate.setImageResource(R.drawable.gambling_eye_hl);
		update.setOnClickListener(this);
	}

	/**
	 * Only an exact 0 counts as empty.
	 */
	private boolean isShowCointEmpty(){
		int showCoin = LDUserInfo.getInstance().getShowCoin();
		return showCoin == 0;
	}
	
	private void initView() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		GamblingFrameAdapter pagerAdapter = new GamblingFrameAdapter(
				getSupportFragmentManager());
		pagerAdapter.setTitleList(mTitleList);
		mPager.setAdapter(pagerAdapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);
		indicator.setViewPager(mPager);
		
		mPlayerNumTextView= (TextView)findViewById(R.id.main_gambling_players);
		mPlayerNumTextView.setOnClickListener(this);
		mStartUpBtn  = (Button)findViewById(R.id.gambling_gobegin);
		mStartUpBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_update:
			fetchData();
			break;
		case R.id.gambling_gobegin:
			startUp();
			break;
		}
	}
	
	void startUp(){	
		// Checks run in order: login, then coins, then table state. So a logged-out user is never
		// sent to charge, and a user with 0 coins never sees the stake dialog.
		if (!LDUserInfo.getInstance().isLogin()) {
			ToastUtil.show(this, "参与比拼请先登录");
			ActUserSystemLogin.launch(ActMainGambling.this);
		} else if (isShowCointEmpty()) {
			ChargeDialogHelper.showChargeDialog(this, "");
		}else if(_tableId == GAMBLING_NOT_STARTED){
			DialogEnterGamblingShowCoin dialog = new DialogEnterGamblingShowCoin(ActMainGambling.this);
			dialog.show();
		}else if(_tableId==-1){
			ToastUtil.show(ActMainGambling.this, "开桌中，请稍候...");
		}else{
			// Example: table 17 and a screen width of 1080 open ActGambling with gid "17" and
			// version "1080"; the width travels in the version slot.
			String uuid = LDUserInfo.getInstance().getUuid();
			String ssid = LDUserInfo.getInstance().getSsid();
			String gId = _tableId+"";
			String userName = LDUserInfo.getInstance().getUserName();
			
			String screenWidth = DensityUtil.getScreenWidth(ActMainGambling.this)+"";
			String headPath =  ProfileCache.getInstance().getImagePath(uuid);
			// A null or empty cached head path falls back to "default_user.png".
			if(headPath==null||headPath.equals("")){
				headPath = "default_user.png";
			}
			ActGambling.show(ActMainGambling.this, uuid, ssid, gId, screenWidth,userName,headPath);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the table state each time the activity comes back from being stopped.
		fetchData();
	}
	
	@Override
	public void onChangeState(final int state,final int num,final int tableId) {
		post(new Runnable() {
			public void run() {
				// Only state 1 records the reported table id and count. Any other state resets
				// _tableId to 0 and shows a count of 0, so the next tap opens the stake dialog.
				if(state==GAMBLING_STARTED){
					final String str  = getString(R.string.gambling_num_banker,num);
					mPlayerNumTextView.setText(str);
					mStartUpBtn.setBackgroundResource(R.drawable.gambling_gostart);
					_tableId = tableId;
				}else{
					_tableId = GAMBLING_NOT_STARTED;
					mStartUpBtn.setBackgroundResource(R.drawable.gambling_begin);
					final String str  = getString(R.string.gambling_num_banker,0);
					mPlayerNumTextView.setText(str);//游戏未开始
				}
			};
		});
	}

	@Override
	public void onChangeFaile(GamblingState state) {
		
	}

	@Override
	protected void onUpdateCompleteTaskCount(int completeTaskCount) {
	}

	
	@Override
	protected ActType getActType() {
		return ActType.Gambling;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_gambling;
	}
	
	private void fetchData(){
		// _tableId is not reset here, so until the controller reports, startUp still acts on the
		// previous table state.
		mPlayerNumTextView.setText("开桌中，请稍候...");
		mController.cheakState();	
	}
	
	@Override
	public void finish() {
		super.finish();
		mPager.setAdapter(null);
	};
	@Override
	protected void release() {
		super.release();
		mController.release();
	}
}
