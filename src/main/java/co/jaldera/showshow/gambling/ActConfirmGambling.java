/*
 * Confirmation screen shown before taking part in a gambling round. It shows the chosen
 * wallpaper's name, coin stake and preview from intent extras, and when OK is tapped it asks
 * ConfirmGamblingController to start or join a round. The "_from" extra picks the path both when
 * the request is sent and when success is handled, so one screen serves starting from the hall and
 * joining a seat in a running ActGambling. The controller reports back through the
 * OnGamblingStartListener callbacks. These show or dismiss the shared progress dialog and, for the
 * outcomes that need it, set RESULT_OK for the caller of show() and finish.
 */
package co.jaldera.showshow.gambling;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import cn.seltavex.framework.net.NetworkHelper;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ChargeDialogHelper;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.ui.base.BaseActivity;

public class ActConfirmGambling extends BaseActivity implements View.OnClickListener, OnGamblingStartListener{

    /**
     * Created at the end of initData, so it is null until onCreate has finished; both constructor
     * arguments are this activity.
     */
    private ConfirmGamblingController _controller;
    private final ImageLoader _imageManager = MyApplication.instance.getImageLoader();
    private ImageView _preView;
    private TextView _wallpaperNameView;
    private TextView _showcoinView;
	/**
	 * Created in initView, before the controller exists, so every callback that shows or dismisses
	 * it finds it set. It cannot be cancelled by the user, so it stays up until a callback
	 * dismisses it.
	 */
	LoadingDialog progressDialog = null;
	
	/**
	 * Extra keys shared with show(); ActGambling.OpenWallpaperChooser writes the same literal key
	 * strings.
	 */
	final static private String TAG_UUID="_uuid";
	final static private String TAG_SSID="_ssid";
	final static private String TAG_WALLPAPERNAME="_wallpapername";
	final static private String TAG_SHOWCOIN="_showcoin";
	final static private String TAG_IMGURL="_imgurl";
	final static private String TAG_ID="_wallpaperId";
	final static private String TAG_SEATINDEX = "_seat";
	final static private String TAG_GID = "_gid";

	/**
	 * A missing "_from" extra reads as FROM_STARTED, the path for entering from the hall.
	 */
	final int getFromType(){
		return getIntent().getIntExtra("_from", ActWallpaperChooser.FROM_STARTED);
	}
    final String getUUID(){
    	return getIntent().getStringExtra(TAG_UUID);
    }
    final String getSSID(){
    	return getIntent().getStringExtra(TAG_SSID);
    }
    private String getName(){
    	return getIntent().getStringExtra(TAG_WALLPAPERNAME);
    }
    private String getShowCoin(){
    	return getIntent().getStringExtra(TAG_SHOWCOIN);
    }
    private String getImgUrl(){
    	return getIntent().getStringExtra(TAG_IMGURL);
    }
    /**
     * A missing id reads as 0. Callers send it as decimal text, so 42 becomes "42".
     */
    private int getID(){
    	return getIntent().getIntExtra(TAG_ID, 0);
    }
    private String getSeatIndex(){
    	return getIntent().getStringExtra(TAG_SEATINDEX);
    }
    private String getGID(){
    	return getIntent().getStringExtra(TAG_GID);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_confirm_gambling);
		// initView must run before initData, which writes into the views initView looks up and
		// then creates the controller.
		initTitle();
		initView();
		initData();
	}

	@Override
	public void OnGamblingStartAsking() {
		// Once shown, the non-cancellable dialog stays until a success, fail or network-error
		// callback dismisses it.
		post(new Runnable()
        {
            @Override
            public void run()
            {
            	progressDialog.show();
            }
        });
	}

	/**
     * 参加比拼
     */
    private void go2ActGambling(){
    	// Without a connection only a toast appears and no request reaches the controller.
    	if(NetworkHelper.getInstance(this).isConnected()){
    		// 0：从大厅进入，1：从比拼中加入
    		int from = getFromType();
    		// A "_from" value other than FROM_STARTED or FROM_JOIN sends nothing.
    		if(from==ActWallpaperChooser.FROM_STARTED){
    			_controller.obtainGamblingDatas(getUUID(), getSSID(),getID()+"",getShowCoin());
    		}else if(from==ActWallpaperChooser.FROM_JOIN){
    			// Only the join request carries the seat index and game id taken from the extras.
    			String selectSeat = getSeatIndex()+"";
    			String gid = getGID();
    			_controller.obtainJoinGamblingDatas(getUUID(), getSSID(),getID()+"",getShowCoin(), selectSeat, gid);
    		}
    	}else{
    		ToastUtil.show(this, "网络异常，请检查网络设置");
    	}		
	}
    
	private void initData() {
		_wallpaperNameView.setText(getName());
		_showcoinView.setText(getShowCoin());
		String url = getImgUrl();
        // A cached bitmap is set at once. If the cache reports a hit but returns null, the view
        // keeps the image from the layout.
        if (_imageManager.isCached(url)){
            Bitmap bitmap = _imageManager.getCachedBitmap(url);
            if (bitmap != null) {
                _preView.setImageBitmap(bitmap);
            }
        }else{
        	_preView.setImageResource(R.drawable.icon_loding);
			// The url is stored as the view's tag before the loader is asked to fill the view; the
			// loading icon shows until then.
			_preView.setTag(url);
			_imageManager.displayImage(url, _preView);
        }
        
        _controller = new ConfirmGamblingController(this, this);
	}
	
	private void initTitle() {
		View title = findViewById(R.id.src_title);
		TextView titleText = (TextView)title.findViewById(R.id.title_text);
		titleText.setText(R.string.confirm_gambling_desc);
		
		View back = title.findViewById(R.id.title_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}
	private void initView() {
		_preView = (ImageView)findViewById(R.id.confirm_gambling_wallpaper_prev);
        _wallpaperNameView = (TextView)findViewById(R.id.confirm_gambling_wallpaper_name);
        _showcoinView = (TextView)findViewById(R.id.confirm_gambling_showcoin);
        
        Button okBtn = (Button)findViewById(R.id.confirm_gambling_ok);
        okBtn.setOnClickListener(this);
        
        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * Opens this screen for a result with request code 1. The caller gets RESULT_OK when a round
	 * was started or joined, or when the table or seat can no longer be used.
	 */
	public static void show(Activity from, String uuid,String ssid, String wallpaperName, String imgUrl, String showCoin, int id, int fromType,String seatIndex,String gId) {
		Intent intent = new Intent(from, ActConfirmGambling.class);
		intent.putExtra(TAG_UUID, uuid);
    	intent.putExtra(TAG_SSID, ssid);
    	intent.putExtra(TAG_IMGURL, imgUrl);
    	intent.putExtra(TAG_SHOWCOIN, showCoin);
    	intent.putExtra(TAG_WALLPAPERNAME, wallpaperName);
    	intent.putExtra(TAG_GID, gId);
    	intent.putExtra(TAG_SEATINDEX, seatIndex);
    	intent.putExtra(TAG_ID,id);
    	intent.putExtra("_from", fromType);
    	intent.putExtra(TAG_SEATINDEX, seatIndex);
    	from.startActivityForResult(intent, 1);
    	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.confirm_gambling_ok:
			go2ActGambling();
			break;
		}
	}
	
	
	/**
	 * Wrapping the toast in runOnUiThread lets this be called from any thread.
	 */
	final void toastShow(final String why){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {			
				ToastUtil.show(ActConfirmGambling.this, why);
			}
		});
	}

	@Override
	public void OnGamblingStartSuccess(final String jsonResult) {
		post(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				int from = getFromType();
				// FROM_STARTED launches ActGambling with the server's JSON result passed as the
				// game id. FROM_JOIN instead broadcasts ACTION_DATA_CHANGE, so a running
				// ActGambling calls update() with the seat it recorded. Both paths then return
				// RESULT_OK and close.
				if(from==ActWallpaperChooser.FROM_STARTED){
					ActGambling.show(ActConfirmGambling.this, getUUID(), getSSID(), jsonResult, "2800");
				}else if(from==ActWallpaperChooser.FROM_JOIN){
					Intent intent = new Intent();   
	                intent.setAction(ActGambling.ACTION_DATA_CHANGE);   
	                sendBroadcast(intent);  
				}
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	@Override
	public void OnGamblingStartFail(final int code) {
		post(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				// Table gone, seat taken and seat error finish with RESULT_OK, so the caller
				// learns its choice is stale. The three wallpaper errors finish without a result,
				// which Android reports as RESULT_CANCELED. The other listed codes keep the screen
				// open, and an unlisted code only dismisses the dialog.
				switch (code) {
				case GamblingType.CODE_SHOWCOIN_NOTENOUGH:
					// The screen stays open, so the user can try again after topping up.
					ChargeDialogHelper.showChargeDialog(ActConfirmGambling.this, "");
					toastShow("秀票不足，请充值");
					break;
				case GamblingType.CODE_LAST_TABLE_GONE:
					toastShow("来迟一步,比拼已经结束了");
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
					break;
				case GamblingType.CODE_GAME_SEAT_GOT_PERSON:
					toastShow("来迟一步,该座位已经有人坐下啦！");
					setResult(RESULT_OK, new Intent());
					finish();
					break;
				case GamblingType.CODE_GAME_SEAT_ERROR:
					toastShow("座位号错误！请重新选择座位");
					setResult(RESULT_OK, new Intent());
					finish();
					break;
				case GamblingType.CODE_GAME_STARTED:
					toastShow("游戏已经开始！");
					break;
				case GamblingType.CODE_USER_GONE:
					toastShow("用户不存在！");
					break;
				case GamblingType.CODE_WALLPAPER_GONE:
					toastShow("壁纸不存在！");
					finish();
					break;
				case GamblingType.CODE_WALLPAPER_SELLING:
					toastShow("壁纸在出售中！");
					finish();
					break;
				case GamblingType.CODE_WALLPAPER_NO_AUTHORITY:
					toastShow("壁纸没有版权！");
					finish();
					break;
			
				case GamblingType.CODE_WALLPAPER_USED:
					toastShow("壁纸已经被使用！");
					break;
				case GamblingType.CODE_ALREADY_JOIN:
					toastShow("您已经参加比赛啦");
					break;
				case GamblingType.CODE_WRONG_SHOWCOIN:
					toastShow("非法秀票参数！");
					break;
				case GamblingType.CODE_UNKNOW_ERROE:
					toastShow("未知错误！");
					break;
				case GamblingType.CODE_NO_LOGOIN:
					toastShow("参加比拼,请先登录");
					break;

				}
			}
		});
		
	}


	@Override
	public void OnNetError() {
		post(new Runnable()
        {
            @Override
            public void run()
            {
            	// Only the dialog is dismissed; no message is shown and the screen stays open for
            	// another try.
            	progressDialog.dismiss();
            }
        });
	}
	
}
