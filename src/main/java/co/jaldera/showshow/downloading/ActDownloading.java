/*
 * Shows an item list and a downloaded list for downloads, driven by a DownloadController that
 * calls back through the DownloadView methods. Each view callback does nothing once the activity
 * is finishing. Otherwise it looks up the needed views and builds adapters or strings, then posts
 * a runnable to `handler` that applies them. `onCreate` creates the controller first and calls
 * `load` only after the content view is set, and `onDestroy` destroys the controller. Each
 * `onStart` runs StartupRunnable on a new thread. Taps resume paused tasks, long presses offer
 * deletion, and both the back button and back key close through the controller.
 */
package co.jaldera.showshow.downloading;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltavex.framework.download.DownloadTask;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.view.TaskDeleteDialog;

import java.util.List;

public final class ActDownloading extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DownloadView {
	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run there
	 * whatever thread calls the view methods.
	 */
	private final Handler handler = new Handler();
	private View backButton;
	/**
	 * Receives this activity twice, as both context and view.
	 */
	DownloadController downloadController;
	
	@Override
	public final void showLoadingState() {
		// Skipping work while finishing avoids posting UI updates for a closing screen.
		if(!isFinishing()){
			final View contentContainerIL = findViewById(R.id.itemlistcontainer);
			final ListView listL = (ListView) findViewById(R.id.itemlist);
			handler.post(new ShowLoadingRunnable(this, listL, contentContainerIL));
		}
	}
	
	@Override
	public final void resumeItem(final DownloadItem item) {
		// The item is always selected. Its task is unpaused and downloads are refreshed only when
		// the download manager returns a task for it.
		downloadController.selectItem(item);
		final DownloadTask task = item.getTask(MyApplication.instance.getDownloadManager());
		if (task != null) {
			task.paused = false;
			downloadController.refreshDownloads();
		}
	}

	@Override
	public final void showDownloadedList(final List downloadedList) {
		if(!isFinishing()){
			final View contentContainerDL = findViewById(R.id.downloadedlistcontainer);
			final ListView listDL = (ListView) findViewById(R.id.downloadedlist);
			final DownloadedListAdapter dladapter = new DownloadedListAdapter(this, downloadedList);
			final TextView notiDL = (TextView) contentContainerDL.findViewById(R.id.downloadedcount);
			final String number = String.valueOf(downloadedList.size());
			// The count is passed as text into a formatted string resource. For example, 3
			// downloaded entries substitute "3".
			final String format = getString(2131231016, number);
			final View bottomDL = findViewById(R.id.bottom);
			handler.post(new ShowDownloadedRunnable(this, notiDL, format, listDL, dladapter, contentContainerDL, bottomDL));
		}
	}

	@Override
	public final void showEmptyState() {
		if(!isFinishing()){
			final View contentContainerDL = findViewById(R.id.downloadedlistcontainer);
			final ListView listDL = (ListView) findViewById(R.id.downloadedlist);
			handler.post(new ShowEmptyRunnable(this, contentContainerDL, listDL));
		}
	}

	@Override
	public final void showItemList(final List itemList) {
		if(!isFinishing()){
			final View contentContainerIL = findViewById(R.id.itemlistcontainer);
			final ListView listIL = (ListView) findViewById(R.id.itemlist);
			final ItemListAdapter iladapter = new ItemListAdapter(this, this, itemList);
			final View bottomIL = findViewById(R.id.bottom);
			handler.post(new ShowItemListRunnable(this, listIL, iladapter, contentContainerIL, bottomIL));
		}
	}

	@Override
	public final void showContent() {
		if(!isFinishing()) {
				final View contentContainerIL = findViewById(R.id.itemlistcontainer);
				final ListView listIL = (ListView) findViewById(R.id.itemlist);
				final View contentContainerDL = findViewById(R.id.downloadedlistcontainer);
				final ListView listDL = (ListView) findViewById(R.id.downloadedlist);
				final View bottomIL = findViewById(R.id.bottom);
				handler.post(new ShowContentRunnable(this, contentContainerIL, listIL, contentContainerDL, listDL, bottomIL));
		}
	}

	@Override
	public final void refreshList() {
		if(!isFinishing()){
			// Refreshes only when the downloaded list exists and already has an adapter, which
			// `showDownloadedList` installs.
			final ListView lv = (ListView) findViewById(R.id.downloadedlist);
			if (lv != null) {
				final DownloadedListAdapter adapter = (DownloadedListAdapter) lv
						.getAdapter();
				if (adapter != null) {
					handler.post(new RefreshListRunnable(this, adapter));
				}
			}
		}
	}

	@Override
	public final void onClick(final View v) {
		if(v==backButton) {
			// Closing is left to the controller, the same path the back key takes.
			downloadController.close();
		}
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//加载控制器
		downloadController = new DownloadController(this, this);
		
		//设定内容视图为自制标题栏
		final View contentView = getLayoutInflater().inflate(R.layout.act_download_unlocker, null);
		final View titleBar = contentView.findViewById(2131493096);
		((TextView)titleBar.findViewById(R.id.titletext)).setText(2131231011);
		titleBar.findViewById(R.id.backbutton).setVisibility(View.VISIBLE);
		setContentView(contentView);
		
		backButton = findViewById(R.id.backbutton);
		backButton.setOnClickListener(this);
		downloadController.load();
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// The controller is released after the activity's own teardown.
		downloadController.destroy();
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// With no adapter the tap is ignored. Downloaded-list taps only select the item.
		if (parent.getAdapter() != null) {
			final DownloadItem item = (DownloadItem) parent.getAdapter()
					.getItem(position);
			downloadController.selectItem(item);
			// Only taps in the item list resume a task: its paused flag is cleared and downloads
			// are refreshed.
			if (parent.getAdapter() instanceof ItemListAdapter) {
				final DownloadTask task = item.getTask(MyApplication.instance.getDownloadManager());
				if (task != null) {
					task.paused = false;
					downloadController.refreshDownloads();
				}
			}
		}
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final DownloadItem item = (DownloadItem) parent.getAdapter().getItem(position);
		final DownloadManager2 dataSource = MyApplication.instance.getDownloadManager();
		final DownloadTask task = item.getTask(dataSource);
		// Items without a task get no dialog. DeleteDoneCallback is told when the deletion
		// finishes.
		if (task != null) {
			new TaskDeleteDialog(this, task, dataSource).show(new DeleteDoneCallback(this));
		}
		// Always returns true, so a long press is consumed even when no dialog opens.
		return true;
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumed here so the controller decides how the screen closes.
			downloadController.close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		// A new thread starts on every `onStart`, including returns from the background.
		new Thread(new StartupRunnable(this)).start();
	}
}
