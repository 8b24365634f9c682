/*
 * Binds a list of MenuItem app entries to rows that show an icon, a title, a subtitle and an
 * action button, and keeps each button's label in step with DownloadManager2. getView asks the
 * manager for each item's Apk task and picks the label. Clicks go through DownloadClickListener to
 * showAD, which adds, starts, pauses, installs or launches. The adapter registers itself as a
 * DownloadListener on construction. Its callbacks find the row now showing the task's item through
 * viewItems and post a StateUpdater to the Handler. release must be called when the list goes
 * away, to unregister and stop further posts.
 */
package co.jaldera.showshow.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdAction;
import co.jaldera.showshow.ad.AdStatRequest;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.menu.MenuItem;
import co.jaldera.showshow.util.density.DensityUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AppListAdapter extends AsyncImageAdapter implements DownloadListener {
    /**
     * Holds the application context, so it outlives any activity; starting an activity from it
     * needs the new-task flag used in showAD.
     */
    Context context;
    private List items;
    DownloadManager2 downloadManager;
    /**
     * Maps each row view in use to the item it last showed. A recycled view is rebound in getView,
     * so it appears once with its latest item, and download callbacks reach only rows on screen.
     */
    private HashMap<View, MenuItem> viewItems = new HashMap<View, MenuItem>();
    /**
     * Set to null by release, so callbacks that arrive later post nothing.
     */
    private Handler handler;
    
    public AppListAdapter(Context ctx, List items) {
        this.context = ctx.getApplicationContext();
        this.items = items;
        // new Handler() binds to this thread's Looper, so the adapter must be built on the UI
        // thread for posted updates to touch views there.
        this.handler = new Handler();
        downloadManager = MyApplication.instance.getDownloadManager();
        // The manager keeps a reference to this adapter until release removes it.
        downloadManager.addListener(this);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.getAppInfo(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        View rowView;
        AppViewHolder holder;
        // A new row builds its holder and click listener once; the listener reads the position
        // from the button tag at click time, so it stays correct when the row is recycled.
        if(view == null) {
            rowView = LayoutInflater.from(this.context).inflate(R.layout.we_opt_item_application, null);
            holder = new AppViewHolder(this);
            holder.icon = (ImageView)rowView.findViewById(R.id.icon);
            int size = DensityUtil.dip2px(this.context, 48f);
            holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            holder.nameText = (TextView)rowView.findViewById(R.id.titleTV);
            holder.sizeText = (TextView)rowView.findViewById(R.id.infoTV);
            holder.actionButton = (Button)rowView.findViewById(R.id.right_btn);
            holder.actionButton.setOnClickListener(new DownloadClickListener(this, holder));
            rowView.setTag(holder);
        }
        else{
            rowView = view;
        }

        View itemView = rowView;
        AppViewHolder viewHolder = (AppViewHolder)rowView.getTag();
        MenuItem item = this.getAppInfo(i);

        // Update view/item map
        this.viewItems.remove(itemView);
        this.viewItems.put(itemView, item);
        // DownloadClickListener reads this position back to find the item shown in this row.
        viewHolder.actionButton.setTag(i);
        viewHolder.nameText.setText(item.title);
        viewHolder.sizeText.setText(item.subTitle);
        
        ResourceType type = ResourceType.Apk;
        Button btn = ((AppViewHolder)rowView.getTag()).actionButton;
        final DownloadInfo task = this.downloadManager.getTask(item.id, type);
        // With a task for this item, a finished download whose file exists shows open if
        // installed, else install. Otherwise an installed app shows open, and a paused,
        // downloading or waiting task shows continue, the percent (e.g. 45%) or busy. Any other
        // task state keeps the label the recycled button last had.
        if (isTaskForItem(task, item)) {
		      int percent = SizeUtils.getPercent(task.sizeLoaded, task.size);
		      // isApkReady deletes the task when its file is gone, so binding a row can remove a
		      // task.
		      if(isApkReady(item, type)){
		    	  if(PackageUtils.isAppInstalled(item.key)){
		    		  btn.setText("打开");
		    	  }else{
		    		  btn.setText("安装");
		    	  }
		      }else{
		    	  if(PackageUtils.isAppInstalled(item.key)){
		    		  btn.setText("打开");
		    	  }else{
		    		  if(task.state == DownloadState.Pause){
		    			  btn.setText("继续");
		    		  }else if(task.state == DownloadState.Downloading){
		    			  btn.setText(percent + "%");
		    		  }else if(task.state == DownloadState.Waiting){
		    			  btn.setText("忙碌中");
		    		  }
		    	  }
		      }
		} else {
			  // No task for this item: open if installed, else download.
			  if(PackageUtils.isAppInstalled(item.key)){
				  btn.setText("打开");
			  }else{
				  if (btn != null)
					  btn.setText("下载");
			  }
		}
        

        // While mFlying is set, the icon load for this view is canceled and none is started.
        if(this.mFlying) {
            cancelDisplay(viewHolder.icon);
            return rowView;
        }
        this.displayImage(item.icon, viewHolder.icon);
        return rowView;
    }

    /**
     * Scans the rows on screen for one whose item id equals the task id; returns null when the
     * task's item is not on screen.
     */
    private View findViewByTask(DownloadInfo task) {
        for (Map.Entry<View, MenuItem> entry : this.viewItems.entrySet()) {
            if (entry.getValue().id == task.id) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Same scan as findViewByTask, but returns the matching item instead of its view.
     */
    private MenuItem findItemByTask(DownloadInfo task) {
        Iterator it = this.viewItems.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            MenuItem appInfo = (MenuItem)entry.getValue();
            if(appInfo.id == task.id) {
                return appInfo;
            }
        }
        return null;
    }

    /**
     * Defers the label change to the handler's thread, whatever thread the callback came on; after
     * release the handler is null and the update is dropped.
     */
    private void postStateUpdate(View view, MenuItem appInfo, DownloadInfo task, DownloadState2 state){
    	StateUpdater updater = new StateUpdater(this,task, appInfo, view, state);
    	if (handler != null)
    		handler.post(new PostedRunnable(this,updater));
    }

    // Reports the click, then downloads, pauses, installs or opens the app, or opens the link
    static void showAD(AppListAdapter adapter, MenuItem item, ResourceType type) {
        // The click is reported first for both ad types; StatCallback ignores the reply.
        AdStatRequest.create(String.valueOf(item.id), AdAction.CLICK).build(new StatCallback(adapter));
        // canAddTask keeps a second task for the same id from being added; the task, new or old,
        // is then fetched again and decides the action.
        if (item.adType == 1) {
            long id = item.id;
            if (adapter.downloadManager.canAddTask(id, type)) {
                adapter.downloadManager.addTask(TaskFactory.createTask(item.id, item.title, item.filePath, item.url, item.icon, ResourceType.Apk));
            }
            DownloadInfo task = adapter.downloadManager.getTask(item.id, type);
            if (isTaskForItem(task, item)) {
                if (adapter.isApkReady(item, type)) {
                    if (PackageUtils.isAppInstalled(item.key)) {
                        PackageUtils.launchApp(item.key);
                    } else {
                        PackageUtils.installApk(item.filePath);
                    }
                } else if (PackageUtils.isAppInstalled(item.key)) {
                    PackageUtils.launchApp(item.key);
                } else if (task.state == DownloadState.Downloading) {
                    adapter.downloadManager.pauseTask(id, type);
                } else {
                    adapter.downloadManager.startTask(id, type);
                }
            }
        } else if (item.adType == 2) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(item.url));
            // Started from the application context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
    }
    
    /**
     * True only for a non-null task whose id equals the item's id; null counts as no task.
     */
    static boolean isTaskForItem(DownloadInfo task, MenuItem item) {
        long id = item.id;
        return ((task == null || task.id != id) ? false : true);
    }
    
    /**
     * Ready means the task is Complete and its savePath exists on disk. A Complete task whose file
     * is missing is deleted and reported as not ready, so the row falls back to download.
     */
    final boolean isApkReady(MenuItem item, ResourceType type){
    	long id = item.id;
    	final DownloadInfo task = this.downloadManager.getTask(id, type);
    	if (task != null && task.state == DownloadState.Complete) {
            boolean file = new File(task.savePath).exists();
            if(file)
            	return true;
            else{
        		//文件被删除时,删除该任务
        		this.downloadManager.deleteTask(id, type, true);
        		return false;
            }
        }else{
            return false;
        }
    }
    
    public final MenuItem getAppInfo(int i) {
        return (MenuItem)this.items.get(i);
    }

    /**
     * Unregisters from the manager, drops the handler and clears the view map; runnables already
     * posted still run.
     */
    public final void release() {
    	if(downloadManager != null)
    		downloadManager.removeListener(this);
    	handler = null;
    	viewItems.clear();
    }

	/**
	 * Each callback looks up the row and item on screen for the task and posts the matching
	 * DownloadState2. Tasks whose item is off screen are ignored, and getView gives those rows
	 * their label when they are bound.
	 */
	@Override
	public void onStartDownload(DownloadInfo task) {
        View v = this.findViewByTask(task);
        MenuItem isActivite = this.findItemByTask(task);
        if(v != null && task != null) {
            postStateUpdate(v, isActivite, task, DownloadState2.start);
        }
	}

	@Override
	public void onDownloading(DownloadInfo task) {
        View v = this.findViewByTask(task);
        MenuItem isActivite = this.findItemByTask(task);
        if(v != null && task != null) {
            postStateUpdate(v, isActivite, task, DownloadState2.downloading);
        }
	}

	@Override
	public void onDownloadPause(DownloadInfo task) {
        View v = this.findViewByTask(task);
        MenuItem isActivite = this.findItemByTask(task);
        if(v != null && task != null) {
            postStateUpdate(v, isActivite, task, DownloadState2.pause);
        }
	}

	@Override
	public void onDownloadComplete(DownloadInfo task) {
        View v = this.findViewByTask(task);
        MenuItem isActivite = this.findItemByTask(task);
        if(v != null && task != null) {
            postStateUpdate(v, isActivite, task, DownloadState2.complete);
        }
	}

	/**
	 * Does nothing, so a canceled task's button keeps its last label until the row is bound again.
	 */
	@Override
	public void onDownloadCancel(DownloadInfo task) {
	}

	@Override
	public void onDownloadFail(DownloadInfo task) {
        View v = this.findViewByTask(task);
        MenuItem isActivite = this.findItemByTask(task);
        if(v != null && task != null) {
            postStateUpdate(v, isActivite, task, DownloadState2.fail);
        }
	}

}
