/*
 * Live wallpaper service built on a base engine class. It tells the base where the current
 * wallpaper resources are, forwards pause, resume and destroy to usage analytics, and shows a
 * toast after a scene replacement if the system live-wallpaper picker is in front. The analytics
 * calls are posted to a Handler on the main looper that onCreate creates. postToHandler drops them
 * if that handler does not exist yet.
 */
package co.jaldera.showshow.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.alrelio.ldengine.locker.manager.LockerManager;
import cn.alrelio.ldengine.locker.manager.PrefWallpaperDate;
import cn.alrelio.ldengine.wallpaper.LDCoCoBaseLiveWallpaperService;

import co.jaldera.extension.OnReplaceSenceListener;
import co.jaldera.extension.OnScreenShootListener;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppPreferences;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.util.wallpaper.LDWallpaperInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LDWallpaperService extends LDCoCoBaseLiveWallpaperService implements OnReplaceSenceListener{
    /**
     * Null until onCreate runs; postToHandler checks for this before posting.
     */
    private Handler handler=null;

    @Override
    protected boolean getWallpaperRelease() {
        return false;
    }

    @Override
    protected OnReplaceSenceListener getWallpaperOnReplaceSenceListener() {
        return this;
    }

    /**
     * The path comes from the stored current path in PrefWallpaperDate and is also written to the
     * static LockerManager.ROOT_CURRENT_PATH, so that static matches what is returned here each
     * time the base asks.
     */
    @Override
    protected String getWallpaperResDirPath() {
        LDWallpaperInfo info=LDWallpaperInfo.getInstance();
        final AppPreferences settings=AppSettings.getInstance();
        boolean isSdcardOnly=settings.isNetworkSetting();
        String path=PrefWallpaperDate.getInstance(this.getBaseContext()).getCurrentPath();
        LockerManager.ROOT_CURRENT_PATH=path;
        return path;
    }
    /**
     * Drops the runnable silently when the handler has not been created yet or the runnable is
     * null.
     */
    private void postToHandler(final Runnable runnable){
        if(handler!=null&&runnable!=null){
            handler.post(runnable);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler=new Handler(this.getMainLooper());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause call runs later on the main looper, not in this callback.
        this.postToHandler(new Runnable(){
            @Override
            public void run() {
                MobclickAgent.onPause(LDWallpaperService.this);
            }
        });
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        this.postToHandler(new Runnable(){
            @Override
            public void run() {
                MobclickAgent.onResume(LDWallpaperService.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and the "wallpaper_show" event end is then queued on the
        // main looper.
        this.postToHandler(new Runnable(){
            @Override
            public void run() {
                MobclickAgent.onEventEnd(LDWallpaperService.this, "wallpaper_show");
            }
        });
    }

    @Override
    public void onReplaceStart() {

    }

    @Override
    public void onReplaceEnd() {
        // Posts through the handler field directly, so this method depends on onCreate having run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context c = getBaseContext();
                ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. If any link in the null checks
                // below is missing, the picker counts as not showing.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                // 动态壁纸预览界面是否位于前台
                boolean isListenerShowing = tasks!=null && !tasks.isEmpty()
                		&& tasks.get(0)!=null && tasks.get(0).topActivity!=null
                		&& "com.android.wallpaper.livepicker".equals(tasks.get(0).topActivity.getPackageName());
                if (isListenerShowing){
                	LayoutInflater inflater=(LayoutInflater) LDWallpaperService.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                	// The toast uses a custom layout, inflated with no parent, and shows for the
                	// long duration.
                	View view=inflater.inflate(R.layout.wallpaper_preview_notification, null);
					Toast toast=new Toast(LDWallpaperService.this.getBaseContext());
					toast.setGravity(Gravity.BOTTOM, 0, Gravity.BOTTOM);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(view);
					toast.show();
                }
            }
        });
    }


	@Override
	public void changeFontInfo(String fontName, String stat_plusText,
			String stat_reduceText, String stat_title, String stat_last_text,
			String per_day, String daysLeft,
			OnScreenShootListener screenShootListenr) {
	}

	@Override
	public void loadUnlockResDirAysc(String dirPath, boolean isRefresh,
			int orientation) {
	}

	@Override
	public void screenShoot(String[] fontNames,
			OnScreenShootListener screenShootListenr) {
	}
}
