/*
 * Shows a full-screen preview by unpacking a resource archive into a cache directory and asking
 * the native engine to reload its scene from it, with a placeholder image on screen until the
 * engine reports the replacement finished. The archive path comes from the launch intent once the
 * engine initializes, and later from ACTION_WITH_DATA broadcasts handled by LDResourceReceiver;
 * both paths pick their target through getNextDir. The wallpaper button stays disabled until
 * onReplaceEnd. The unlocker button runs a login and coin check, then opens either an UnlockDialog
 * or a buy request whose JSON reply starts the lock screen, opens a confirm dialog that enqueues a
 * PurchaseTask, or takes an error path. Callback-driven UI work goes through post, which drops it
 * once the activity is finishing.
 */
package co.jaldera.showshow.ui.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.alrelio.ldengine.locker.manager.LockerManager;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.base.net.http.HttpCallback;
import cn.seltavex.framework.net.NetworkHelper;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.a.task.ActionDispatcher;
import co.jaldera.extension.LDCocos2dxLayerActivity;
import co.jaldera.extension.NativeCallbackCenter;
import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.activate.ActivateCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.UnlockBuyRequest;
import co.jaldera.showshow.dialog.ApkDownloadHelper;
import co.jaldera.showshow.dialog4.ConfirmDialog;
import co.jaldera.showshow.dialog.lock.ConfirmHeadDialog;
import co.jaldera.showshow.dialog.lock.TransactionListener;
import co.jaldera.showshow.dialog.lock.UnlockDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.ChargeDialogHelper;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.social.PurchaseListener;
import co.jaldera.showshow.social.PurchaseTask;
import co.jaldera.showshow.ui.new_lockdetail.model.LockDetailBean;
import co.jaldera.showshow.util.system.LockScreenStarter;
import co.jaldera.showshow.util.system.ZipHelper;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

import java.io.File;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class ActFullScreenPreView extends LDCocos2dxLayerActivity implements View.OnClickListener, OnReplaceSenceListener, PurchaseListener ,TransactionListener{
	public static final String FLAG_WALLPAPERID = "wallpaperId";
	public static final String FLAG_UNLOCKERID = "unlockerId";
	public static final String FLAG_IMGURL = "img_url";
	public static final String RES_PATH = "resPath";
	public static final String ACTION_WITH_DATA = "action_with_data";
	public static final String PROGRESS_DATA = "progress_data";
	/**
	 * Error codes handled by onFailPurchaseUnlockerOrWallpaper; ERROR_NO_LOGIN has no branch
	 * there, so it only hides the loading view.
	 */
	public static final int ERROR_OTHER = 0;
	public static final int ERROR_NO_LOGIN = 1;
	public static final int ERROR_XIU_COIN_NOT_ENOUGH = 2;
	public static final int ERROR_ALREADY_PURCHASE = 3;
	
	
	private DownloadManager2 downProxy;
	View _loading;
	Button _setWallpaper;
	private Button _setUnlockerBtn;
	ImageView localImage;
	private LDResourceReceiver mReceiver;
	private Handler _buyHandler;
	public View loadingView;
	protected ImageLoader mImageLoader;
	/**
	 * Read from the intent in onFinishedCreateView, where 0 means no unlocker; onSuccess
	 * overwrites it with the id reported by UnlockDialog.
	 */
	private long unlockeid;
	
	/**
	 * Shows the loading bar while LockScreenStarter activates and hides it afterwards, both
	 * through post so nothing runs once the activity is finishing.
	 */
	private final ActivateCallback activeListener = new ActivateCallback() {
		
		@Override
		public void startActivate() {
			post( new Runnable() {
				@Override
				public void run() {
					if(_loading != null){
						_loading.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		
		@Override
		public void endActivate() {
			post( new Runnable() {
				@Override
				public void run() {
					if(_loading != null){
						_loading.setVisibility(View.GONE);
					}
				}
			});
		}
		
	};
	
	static {
		// Runs once at class initialization, so the native engine library is loaded before any
		// engine callback can reach this activity.
		System.loadLibrary("cocos2dcpp");
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it; the four extras are read back
	 * by getLdPath, getWllpaperId, getUnlockerId and getImageUrl.
	 */
	public static final void show(Context context, String path, long wopId, long lockId, String imgUrl) {
		Intent i = new Intent(context, ActFullScreenPreView.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra(RES_PATH, path);
		i.putExtra(FLAG_WALLPAPERID, wopId);
		i.putExtra(FLAG_UNLOCKERID, lockId);
		i.putExtra(FLAG_IMGURL, imgUrl);
		context.startActivity(i);
	}

	/**
	 * Empties the engine's locker folder under the app files directory before unzipping, so no
	 * files from an earlier archive remain next to the new ones.
	 */
	void zipRes(String path) {
		File fileDir = getFilesDir();
		ZipHelper.deleteRecursive(fileDir + "/ldengine/locker/");
		ZipHelper.unzip(path, fileDir + "/ldengine/locker/");
	}

	/**
	 * Requires a non-null path of at least five characters, so "a.zip" passes and "x.zp" fails;
	 * the text "null" is four characters and fails on length as well.
	 */
	boolean isValue(String path) {
		return path != null && path != "" && path != "null" && path.length() >= 5;
	}


	public String getLdPath() {
		String resPath = getIntent().getStringExtra(RES_PATH);
		return resPath;
	}

	/**
	 * Returns 0 when there are no extras; Bundle.getLong also yields 0 for a missing key, so
	 * callers cannot tell the two cases apart.
	 */
	private long getWllpaperId() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			return bundle.getLong(FLAG_WALLPAPERID);
		}
		return 0;
	}
	
	final long getUnlockerId() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			return bundle.getLong(FLAG_UNLOCKERID);
		}
		return 0;
	}
	
	private String getImageUrl(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			return bundle.getString(FLAG_IMGURL);
		}
		return "";
	}

	private final void initSetAsUnlocker() {
		_setUnlockerBtn = (Button) findViewById(R.id.set_unlocker_btn);
		_setUnlockerBtn.setOnClickListener(this);
	}

	/** 在两个缓存目录间切换：清空其中一个，返回另一个用于解压资源 */
	@SuppressLint("SdCardPath")
	public String getNextDir() {
		String first = "/data/data/co.jaldera.showshow/cache/res1/";
		String second = "/data/data/co.jaldera.showshow/cache/res2/";
		// The returned directory is never the one emptied in this call: if res1 exists it is
		// cleared and res2 returned, otherwise res2 is cleared and res1 returned.
		String to = second;
		if (new File(first).exists()) {
			ZipHelper.deleteRecursive(first);
		} else {
			ZipHelper.deleteRecursive(second);
			to = first;
		}
		return to;
	}

	public String getResDirPath() {
		return LockerManager.ROOT_CURRENT_PATH;
	}

	void initView() {
		// Depends on mImageLoader, which onFinishedCreateView assigns first. _loading and
		// loadingView both refer to the same loading_bar view.
		downProxy = MyApplication.instance.getDownloadManager();
		this._setWallpaper = (Button) findViewById(R.id.set_wallpaper_btn);
		_setWallpaper.setOnClickListener(this);
		_setWallpaper.setEnabled(false);
		_loading = findViewById(R.id.loading_bar);
		localImage = (ImageView)findViewById(R.id.temp_replace_img);
		loadingView = findViewById(R.id.loading_bar);
		initSetAsUnlocker();
		
		mImageLoader.display(getImageUrl(), localImage);
	}

	boolean isDownloaded(LockDetailBean bean) {
		// True only when the task is Complete and its file still exists; a completed task whose
		// file is gone is deleted, so it counts as not downloaded.
		DownloadInfo info = downProxy.getTask(bean._lockId, ResourceType.unlocker);
		if (info != null && info.state == DownloadState.Complete) {
			File file = new File(info.savePath);
			if (file.exists()) {
				return true;
			}
			downProxy.deleteTask(bean._lockId, ResourceType.unlocker, true);
		}
		return false;
	}

	@Override
	public void finish() {
		super.finish();
		// Nulling the field after unregistering means a second finish call does not unregister
		// again, which Android rejects with an exception.
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_wallpaper_btn:
			setWallpaper();
			break;
		case R.id.set_unlocker_btn:
			setUnlocker();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NativeCallbackCenter.release();
	}

	@Override
	public void onEngineInitialized() {
		// Unzips the launch archive into the next cache directory and reloads the scene from its
		// "resource/" subfolder, passing this activity as the listener.
		String path = getLdPath();
		if (isValue(path)) {
			String to = getNextDir();
			ZipHelper.unzip(path, to);
			NativeCallbackCenter.onReloadSceneByResDir(to + "resource/", true, this);
		}
	}

	@Override
	public void onFail(String error) {
		post( new Runnable() {
			
			@Override
			public void run() {
				if(_loading != null){
					_loading.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void onFinishedCreateView(Bundle savedInstanceState) {
		// Order matters: the image loader and handler must exist before initView and before any
		// posted callback, and the receiver is registered last and unregistered in finish.
		super.onFinishedCreateView(savedInstanceState);
		NativeCallbackCenter.setListener(this);
		mImageLoader = ImageLoader.getInstance();
		_buyHandler = new Handler();
		initView();
		mReceiver = new LDResourceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(ACTION_WITH_DATA);
		// From API 33, receivers registered at runtime must declare whether they are exported;
		// RECEIVER_NOT_EXPORTED keeps ACTION_WITH_DATA limited to this app's own broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
		unlockeid = getUnlockerId();
	}

	@Override
	public void onReplaceEnd() {
		// Switches to the UI thread before touching views; enables the wallpaper button, hides the
		// loading bar and placeholder, and releases the placeholder's drawable.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				_setWallpaper.setEnabled(true);
				_loading.setVisibility(View.GONE);
				localImage.setVisibility(View.GONE);
				localImage.setImageDrawable(null);
			}
		});
	}

	@Override
	public void onReplaceStart() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_full_scrreen_set_wallpaper;
	}

	@Override
	protected int getCocos2dxGLSurfaceViewId() {
		return R.id.cocos2dx_gl_surface_view;
	}

	@Override
	protected int getCocos2dxEditTextId() {
		return 0;
	}

	public void setWallpaper() {
		// Sends an ordered broadcast with no permission required and closes the preview at once,
		// leaving the result to whichever receivers handle that action.
		Intent i = new Intent();
		i.setAction("action_set_wallpaper");
		sendOrderedBroadcast(i, null);
		finish();
	}

	public void setUnlocker() {
		loadingView.setVisibility(View.GONE);
		final Activity act = this;
		// When the user is not logged in, nothing happens here. A coin balance of 0 or less opens
		// ConfirmDialog, an unlocker id of 0 opens UnlockDialog for the wallpaper id, and any
		// other id buys directly.
		if(LoginManager.checkLoggedIn(act)){
			if(LDUserInfo.getInstance().getCoin() <= 0){
				new ConfirmDialog(act).show();
			}else if(unlockeid == 0){
				new UnlockDialog(this, getWllpaperId(), this).show();
			}else{
				onSubmitBuy();
			}
		}
	}

	@Override
	public void onSuccessPurchaseUnlockerOrWallpaper(int type, String err) {
		// Ignores type and err and starts the lock screen from the same archive path that was
		// previewed.
		LockScreenStarter.startLockScreen(this, getLdPath(), activeListener);
	}
	
	@Override
	public void onFailPurchaseUnlockerOrWallpaper(final int errorCode, final String errorMessage) {
		loadingView.setVisibility(View.GONE);
		// Only the three listed codes give feedback; ERROR_ALREADY_PURCHASE is treated as success,
		// and any other code just hides the loading view.
		if(errorCode == ERROR_ALREADY_PURCHASE){
			post( new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast("恭喜,设置成功!");
				}
			});
		}else if(errorCode == ERROR_OTHER){
			post( new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast(errorMessage);
				}
			});
		}else if(errorCode == ERROR_XIU_COIN_NOT_ENOUGH){
			post(new Runnable() {
				@Override
				public void run() {
					ChargeDialogHelper.showChargeDialog(ActFullScreenPreView.this, "");
				}
			});
		}
	}
	
	
	@Override
	public void onSuccess(long unlockerId) {
		// Storing the new id means a later setUnlocker call goes straight to onSubmitBuy; the
		// broadcast carries the id under "lockId".
		this.unlockeid = unlockerId;
		LockScreenStarter.startLockScreen(this, getLdPath(), activeListener);
		final Intent intent = new Intent("co.lvodu.updatebean.ACTION");
		intent.putExtra("lockId", unlockerId);
		sendBroadcast(intent);
	}
	
	
	@Override
	public void onStartTranscation() {
		post( new Runnable() {
			@Override
			public void run() {
				if(_loading != null){
					_loading.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void onSubmitBuy() {
		if (NetworkHelper.getInstance().isNetworkAvailable()) {
			this.onStartTranscation();
			// The long id is narrowed to int, so an id above Integer.MAX_VALUE wraps to a
			// different value.
			UnlockBuyRequest request = new UnlockBuyRequest((int)unlockeid, ResourceType.unlocker);
			request.build(new HttpCallback() {

				@Override
				public void onCallback(String json) {
					// A null or empty reply is reported as a network error; HTTP failure shows a
					// toast only.
					if(json != null && json.length() > 0){
						verifyBuyCallback(json, LDUserInfo.getInstance());
					}else{
						onFailPurchaseUnlockerOrWallpaper(ERROR_OTHER, "网络异常");
					}
				}

				@Override
				public void onFail() {
					ToastUtils.showToast("购买失败");
				}
			});
		}else{
			onFailPurchaseUnlockerOrWallpaper(ERROR_OTHER, "网络异常");
		}
	}
	
	/**
	 * A success reply branches on isbuy: 1 starts the lock screen, 0 shows a confirm dialog with
	 * owner details and price, and any other value is a generic error. A failure reply with code
	 * -105 opens the charge dialog; any other code shows the server's message.
	 */
	final void verifyBuyCallback(String json, final LDUserInfo info){
		loadingView.setVisibility(View.GONE);
		
		final Activity act = this;
		
		if(ResponseParser.isSuccess(json)){
			
			try {
				
				JSONObject object = new JSONObject(json);
				// getInt throws JSONException when "isbuy" is missing or not numeric, which the
				// catch below reports as a network error.
				int isbuy = object.getInt("isbuy");
				JSONObject data = object.optJSONObject("info");
				if(isbuy == 1){//已经购买
					LockScreenStarter.startLockScreen(this, getLdPath(), activeListener);
				}else if(isbuy == 0){//未购买
					// Skips building the dialog when the activity is already finishing, since a
					// dialog needs a live window.
					if(act.isFinishing()){
						return;
					}
					// data comes from optJSONObject and can be null, and opt can return null;
					// either case throws NullPointerException, which the JSONException catch does
					// not handle.
					String price = data.opt("downprice").toString();
					int ownSex =  data.optInt("ownsex");
					String ownIco = data.optString("ownico");
					int ownLvl = data.optInt("ownlevel");
					String ownName = data.optString("ownname");
					// The one-argument decode uses the platform default charset.
					ownName = URLDecoder.decode(ownName);
					ConfirmHeadDialog dialog = new ConfirmHeadDialog(act);
					dialog.showUserInfo(ownSex, ownIco, ownLvl, ownName);
					dialog.setTipText(price);
					dialog.setEventListener(new ConfirmDialogListener() {
						
						@Override
						public void onConfirmBtnPressed() {
							
							// Reads the id from the launch intent, not from the unlockeid field
							// that onSuccess may have replaced; the PurchaseTask reports back
							// through this activity's PurchaseListener methods.
							new ActionDispatcher().enqueue(PurchaseTask.create((int) getUnlockerId(), ResourceType.unlocker).setListener(ActFullScreenPreView.this));
						}
						
						@Override
						public void onCancelBtnPressed() {
						}
					});
					dialog.show();
				}else{
					onFailPurchaseUnlockerOrWallpaper(ERROR_OTHER, "网络异常");
				}
			} catch (JSONException e) {
				onFailPurchaseUnlockerOrWallpaper(ERROR_OTHER, "网络异常");
			}
			
		}else{
			final int errorCode = ResponseParser.getErrorCode(json);
			if(errorCode == -105){
				post(new Runnable() {
					@Override
					public void run() {
						ChargeDialogHelper.showChargeDialog(act, "");
					}
				});
			}else{
				onFailPurchaseUnlockerOrWallpaper(ERROR_OTHER, ResponseParser.getErrorMessage(json));
			}
			
			
		}
	}

	/**
	 * Creates the handler lazily if it is called before onFinishedCreateView. isFinishing is
	 * checked when the task runs, not when it is queued, so work queued before finish is still
	 * dropped.
	 */
	public void post(Runnable runnable) {
		if (_buyHandler == null) {
			_buyHandler = new Handler();
		}
		if (_buyHandler != null) {
			_buyHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						runnable.run();
					}
				}
			});
		}
	}

}
