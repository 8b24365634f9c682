/*
 * Builds and shows one ongoing notification for a wallpaper, showing its name, author and cover
 * image, with buttons that send "nw.*" broadcasts to NWBroadCastReceiver, and can cancel it again.
 * A lazily created singleton keeps a single Notification object that every showNotification call
 * reuses. It posts and cancels that notification under the same id, 222. Tapping the notification
 * body launches ActSplash.
 */
package co.jaldera.showshow.wallpapernotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.ActSplash;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;

/**动态壁纸通知栏生成器*/
public final class WallpaperNotifier {
	
	private Context context;
	private NotificationManager notificationManager;
	private Notification notification;
	
	private WallpaperNotifier(Context context){
		this.context = context;
		// The object is reused across calls, so flags accumulate through |= and the ongoing flag
		// stays set once added.
		notification = new Notification();
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * The first context passed is kept; context arguments in later getInstance calls are ignored.
	 */
	public static WallpaperNotifier instance = null;
	
	public static WallpaperNotifier getInstance(Context context){
		if(instance == null){
			instance = new WallpaperNotifier(context);
		}
		return instance;
	}
	
	/**关闭通知栏*/
	public final void cancelNotification(){
		// The constructor always sets notification, so in practice this guards only a null
		// manager; cancel targets the same id that notify posts under.
		if(notification != null && notificationManager != null){
			notificationManager.cancel(222);
		}
	}
	
	@SuppressWarnings("deprecation")
	public final void showNotification(LDWallpaperInfo wallpaper){
	//icon
	notification.icon = R.drawable.logo_statusbar;
	//提示语
	notification.tickerText = "";
	//时间
	notification.when = 1000;		
	//常驻通知栏
	notification.flags |= Notification.FLAG_ONGOING_EVENT;
	
	//点击进入
	Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setClass(context, ActSplash.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	// With request code 0 and no flags, an existing matching PendingIntent is returned unchanged.
	PendingIntent pedingintent = PendingIntent.getActivity(context, 0, intent, 0);
	notification.contentIntent = pedingintent;
	
	try{
		//显示自定义通知栏layout
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.notification_simple);
		// String.valueOf turns a null name into the text "null" instead of throwing; the title
		// always ends with a newline.
		String title = new StringBuilder(String.valueOf(wallpaper.getName())).append("\n").toString();
		String authorTmp = "作者:" + wallpaper.getAuthor();
		remoteViews.setTextViewText(R.id.notification_title, title);
		SpannableStringBuilder ssb = new SpannableStringBuilder(authorTmp);
		int len = authorTmp.length();
		String authorColor = "#66cc33";
		// The prefix placed before getAuthor() is 3 characters long, so the span from 3 to len
		// colors only the author. For example, author "ab" gives len 5 and colors indices 3 and 4.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor(authorColor)), 3, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		remoteViews.setTextViewText(R.id.notification_author, ssb);
		//显示截图
		String imagePath = wallpaper.getImagePath();
		Bitmap bitmap = null;
		try{
			// decodeFile returns null for a missing or undecodable file; that result and any
			// exception both fall back to the status-bar icon as the cover.
			bitmap = BitmapFactory.decodeFile(imagePath);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(bitmap==null){
			remoteViews.setImageViewResource(R.id.notification_cover, notification.icon);
		}else{
			remoteViews.setImageViewBitmap(R.id.notification_cover, bitmap);
		}
		//通知栏状态监听
		//切换
		Intent intentCut = new Intent();
		intentCut.setAction("nw.cut");
		// All button PendingIntents use request code 0 but differ by action, so they stay
		// distinct; FLAG_UPDATE_CURRENT refreshes extras such as the user id on every call.
		remoteViews.setOnClickPendingIntent(R.id.notification_cut, PendingIntent.getBroadcast(context, 0, intentCut, PendingIntent.FLAG_UPDATE_CURRENT));
		//精华
		Intent intentEssence =new Intent();
		intentEssence.setAction("nw.essence");
		PendingIntent p_essence = PendingIntent.getBroadcast(context, 0, intentEssence, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_essence, p_essence);
		//游戏
		Intent intent_game = new Intent();
		intent_game.setAction("nw.game");
		PendingIntent p_game = PendingIntent.getBroadcast(context, 0, intent_game, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_game, p_game);
		//关闭
		Intent intent_close = new Intent();
		intent_close.setAction("nw.close");
		PendingIntent p_close = PendingIntent.getBroadcast(context, 0, intent_close, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_close, p_close);
		//用户
		Intent intent_user = new Intent();
		intent_user.putExtra("id", wallpaper.getUserId());
		intent_user.setAction("nw.user");
		PendingIntent p_user = PendingIntent.getBroadcast(context, 0, intent_user, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_title, p_user);
		remoteViews.setOnClickPendingIntent(R.id.notification_author, p_user);
		//显示自定义通知栏layout
		notification.contentView = remoteViews;
		
		if(!title.equals("动态壁纸-null"))
			notificationManager.notify(222, notification);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
