/*
 * Handles the "nw.*" broadcasts, including those sent by the buttons of the notification built in
 * WallpaperNotifier, and picks a branch by intent action, compared case-insensitively. Most
 * branches share an item, start an activity or switch which floating-window view is visible, then
 * collapse the shade through StatusBarCollapser. The wallpaper switch is rate-limited by busy. It
 * is set when a switch is requested and cleared by ResetFlagRunnable, which the handler runs two
 * seconds later. The switch itself runs on a SwitchWallpaperThread.
 */
package co.jaldera.showshow.wallpapernotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.ShareIntentFactory;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.floatwindow.manager.FloatWindowRegistry;
import co.jaldera.showshow.floatwindow.zxing.ActTwovcode;
import co.jaldera.showshow.gambling.ActMainGambling;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.recomgame.ActRecomGame;
import co.jaldera.showshow.ui.ActDownloadEssence;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.mailbox.ActMailboxSessionList;
import co.jaldera.showshow.util.density.ItemType;
import co.jaldera.showshow.util.density.TypeOrdinalMap;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**通知栏快捷触发按钮的广播接收*/
public class NWBroadCastReceiver extends BroadcastReceiver {
	
    public NWBroadCastReceiver(){
    	
    }
    
    @Override
    public void onReceive(Context c, Intent intent) {
	    // A null action matches no branch, because each test calls equalsIgnoreCase on the
	    // literal, so the broadcast is silently ignored.
	    String action = intent.getAction();
	    if("nw.share".equalsIgnoreCase(action)){
		    MobclickAgent.onEvent(c, "icon_share");
		    //发送到朋友
		    String name = intent.getStringExtra("name");
		    // path must be present, because new File(null) throws NullPointerException; the file
		    // becomes the shared attachment.
		    String path = intent.getStringExtra("path");
		    // Creates the static map lazily so that getOrdinalMap has an instance to read before
		    // the lookup below.
		    if(TypeOrdinalMap.instance == null){
		    	TypeOrdinalMap.instance = new TypeOrdinalMap();
		    }
		    ItemType type = ItemType.WALLPAPERDETAIL;
		    String str = null;
		    //―――――――――――――――――
		    switch (TypeOrdinalMap.getOrdinalMap()[type.ordinal()]) {
		    case 1:
				str = "我在#青柠动态壁纸#发现了名叫\"" + name + "\"的开机动画，感觉不错！开机马上与众不同了。我分享了青柠动态壁纸(动态壁纸DIY)的下载地址，在安卓手机上安装，DIY你的世界！http://www.qingning.example";
				break;
				
		    case 2:
				str = "我在#青柠动态壁纸#发现了名叫\"" + name + "\"的字体，感觉不错！开机马上与众不同了。我分享了青柠动态壁纸(动态壁纸DIY)的下载地址，在安卓手机上安装，DIY你的世界！http://www.qingning.example";
				break;
				
		    case 3:
				str = "我在@青柠乐乐 里收藏了一款不错的#青柠动态锁屏#，名叫“" + name + "”，诚意分享，希望大家喜欢。作品在: http://www.qingning.example。";
				break;
				
		    case 4:
				str = "我在@青柠乐乐 里收藏了一款不错的#青柠动态壁纸#，名叫“" + name + "”，诚意分享，希望大家喜欢。作品在: http://www.qingning.example。";
				break;
				
		    case 5:
	    		LDUserInfo userInfo = LDUserInfo.getCurrentUser();
	    		if(userInfo!=null){
					str = "我刚亲手用@青柠乐乐 DIY了一款#青柠动态壁纸#，作品名叫“" + name + "”，诚意分享给大家，喜欢吗？作品在: http://www.qingning.example。关注我的昵称: " + userInfo.getNickname() + "，还有更多作品哦！";
	    		}
				break;
				
		    case 6:
				str = "我在#青柠动态壁纸#发现了名叫\"" + name + "\"的应用，感觉不错！秀出自己，就来青柠动态壁纸！http://www.qingning.example";
				break;
				
		    case 7:
				str = "我在#青柠动态壁纸#发现了名叫\"" + name + "\"的游戏，感觉不错！秀出自己，就来青柠动态壁纸！http://www.qingning.example";
				break;
				
		    case 8:
				LDUserInfo userInfo1 = LDUserInfo.getCurrentUser();
				if(userInfo1!=null){
					str = userInfo1.getNickname()+"在@青柠乐乐 小区里发现了名为："+name+"的帖子，诚邀大家围观。超多手机玩家火热在线，安装青柠动态壁纸，DIY你的世界。";
				}
				break;
				
		    case 9:
				str = "我在@青柠乐乐 里收藏了一款不错的#青柠动态壁纸#，名叫“" + name + "”，诚意分享，希望大家喜欢。作品在: http://www.qingning.example。";
				break;
				
		    case 10:
				str = "分享一张超赞的安卓壁纸，在《青柠动态壁纸》里找到的。安卓手机安装，超好玩:" + "http://download.qingning.example/app/show/app_webgf.apk";
				break;
				
		    default:
				break;
		    }
		    //―――――――――――――――――
		    Intent share = ShareIntentFactory.create(str, Uri.fromFile(new File(path)));
		    // A receiver's context is not an activity, so the new-task flag is required to start
		    // the share intent.
		    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    c.startActivity(share);
		    StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.message".equalsIgnoreCase(action)){
		//消息
		MobclickAgent.onEvent(c, "icon_msg");
    		LDUserInfo userInfo = LDUserInfo.getCurrentUser();
    		// A logged-in user goes straight to the mailbox list; otherwise the login selection
    		// screen opens with the mailbox list as its target class.
    		if(userInfo!=null&&userInfo.isLoggedIn()){//如果已有登录帐号，直接进入
    			Intent intent2 = new Intent();
    			intent2.setClass(c, ActMailboxSessionList.class);
    			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			c.startActivity(intent2);
    		}else{//没有已登录帐号，则要求登陆
    			ActLoginPlatformSelection.show(c, ActMailboxSessionList.class);
    		}
    		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.cut".equalsIgnoreCase(action)){
		//切换壁纸
		if(!busy){
		    busy = true;
		    DeviceInfo.getInstance();
		    // Without mounted external storage, nothing is switched and a toast explains why.
		    if(DeviceInfo.isExternalStorageMounted()){
				DownloadManager2 downloadManager = MyApplication.instance.getDownloadManager();
				if(downloadManager != null) {
				    List wallpapers = downloadManager.getRecentTasks();
				    // A switch needs at least two recent download tasks; with 0 or 1, a toast asks
				    // the user to download more and no thread starts.
				    if(wallpapers.size() <= 1){
						ToastUtil.show(c, "没有可切换的壁纸\n请进入到\"青柠壁纸\"下载更多壁纸");
				    }
				    else{
						// The work runs on its own thread rather than on the thread running
						// onReceive.
						new SwitchWallpaperThread(this, wallpapers).start();
				    }
				    // The reset is scheduled whether or not a thread started, so busy clears 2000
				    // ms later in both cases.
				    handler.postDelayed(resetRunnable, 2000);
				}
		    }
		    else{
		    	ToastUtil.show(c, "没有存储卡，青柠表示换不了!");
				handler.postDelayed(resetRunnable, 2000);
		    }
		}
		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.twovcode".equalsIgnoreCase(action)){
			//二维码
			Intent twoVCodeIntent = new Intent(c, ActTwovcode.class);
			// CLEAR_TOP closes any activities above an existing instance of the screen in its task
			// instead of stacking a second copy.
			twoVCodeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			c.startActivity(twoVCodeIntent);
			StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.wlan".equalsIgnoreCase(action)){
		//WLAN
		FloatWindowRegistry registry = FloatWindowRegistry.getInstance();
		// Each of the three floating-window branches makes exactly one of searchBar, floatWidget
		// and weatherView visible and hides the other two; the registry fields must already be
		// set.
		registry.searchBar.setVisibility(View.GONE);
		registry.floatWidget.setVisibility(View.VISIBLE);
		registry.weatherView.setVisibility(View.GONE);
		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.weather".equalsIgnoreCase(action)){
		//天气
		FloatWindowRegistry registry = FloatWindowRegistry.getInstance();
		registry.searchBar.setVisibility(View.GONE);
		registry.floatWidget.setVisibility(View.GONE);
		registry.weatherView.setVisibility(View.VISIBLE);
		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.search".equalsIgnoreCase(action)){
		//搜索
		FloatWindowRegistry registry = FloatWindowRegistry.getInstance();
		registry.searchBar.setVisibility(View.VISIBLE);
		registry.floatWidget.setVisibility(View.GONE);
		registry.weatherView.setVisibility(View.GONE);
		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.game".equalsIgnoreCase(action)){
		//游戏
		Intent recomGameIntent = new Intent(c,ActRecomGame.class);
		recomGameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		recomGameIntent.putExtra("_back", true);
		c.startActivity(recomGameIntent);
		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.close".equalsIgnoreCase(action)){
		//关闭
		WallpaperNotifier.getInstance(c).cancelNotification();
	    }
	    else if("nw.user".equalsIgnoreCase(action)){
		//用户
		intent.getStringExtra("id");
		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.essence".equalsIgnoreCase(action)){
		Intent intent_essence = new Intent(c, ActDownloadEssence.class);
		intent_essence.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		c.startActivity(intent_essence);
		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
	    else if("nw.gambling".equalsIgnoreCase(action)){
		Intent intent_gambling = new Intent(c, ActMainGambling.class);
		intent_gambling.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		c.startActivity(intent_gambling);
		StatusBarCollapser.getInstance(c).collapseStatusBar();
	    }
    }
    
    /**
     * Created when the receiver is constructed, so it posts to that thread's looper; it carries
     * the delayed busy reset.
     */
    private final Handler handler = new Handler();
    
    private final Runnable resetRunnable = new ResetFlagRunnable(this);

    /**
     * Package-private so that ResetFlagRunnable can clear it; it stays true for the two seconds
     * after a switch request.
     */
    boolean busy = false;
}
