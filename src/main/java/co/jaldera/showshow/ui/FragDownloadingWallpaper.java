/*
 * Lists wallpaper downloads in two sections, tasks in progress and completed files. Both are
 * filled by a DownloadDataManager that this fragment creates in onViewCreated and destroys in
 * onDestroyView. The manager reports through LocalDataListener callbacks, and each callback posts
 * its work and finds the views in rootView. It then either installs a fresh adapter with this
 * fragment as click and long-click listener or hides a section, and when neither section has data
 * an error group shows a no-task message. Taps open the wallpaper detail screen; long taps open a
 * DownloadPrompt whose confirmation refreshes the manager.
 */
package co.jaldera.showshow.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.DownloadTaskAdapter;
import co.jaldera.showshow.adapter.DownloadedWallpaperAdapter;
import co.jaldera.showshow.dialog.DownloadPrompt;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.wallpaper.cache.DownloadDataManager;
import co.jaldera.showshow.wallpaper.cache.LocalDataListener;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.WallpaperFileItem;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.view.ConfirmDialogListener;

import cn.seltavex.framework.model.DownloadInfo;

import java.util.List;

public final class FragDownloadingWallpaper extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, LocalDataListener {

    /**
     * Created in onViewCreated and null before that; callbacks and click handlers all use it.
     */
    DownloadDataManager _actStore;

    private View _backBtn;

    /**
     * Does nothing when the fragment is detached or the activity is already finishing. Otherwise
     * it finishes with the left/right slide transition.
     */
    private final void goBack() {

        FragmentActivity act = getActivity();
        if (act == null || act.isFinishing())
            return;

        act.finish();
        act.overridePendingTransition(R.anim.from_left_enter,
                R.anim.from_right_exit);
    }

    private final void gotoDetail(long resId) {

        ActWallpaperDetailNew.show(getActivity(), resId);
    }

    @Override
    public final void onClick(View v) {

        if (v == _backBtn) {
            goBack();
        }
    }

    /**
     * Does the same as the completed-list branch of onItemClick. It opens the detail screen, and
     * if the item still maps to a download record, it clears needsRestore and reloads the
     * completed list.
     */
    public final void onCompleteItemClicked(WallpaperFileItem item) {
        gotoDetail(item.id);

        DownloadInfo info = item.toDownloadInfo(MyApplication.instance.getDownloadManager());
        if (info != null) {
            info.needsRestore = false;
            _actStore.loadCompleteAsync();
        }
    }

    /**
     * Set in onCreateView and read by every posted callback to find the sections.
     */
    View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ds_downloading_wallpaper,
                container, false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Stops the manager together with the view, since the manager's callbacks write into
        // rootView.
        _actStore.destroy();
    }

    /**
     * On each progress update, copies the manager's progress into the tasks held by the current
     * adapter and redraws. Nothing happens if no downloading adapter has been set yet.
     */
    @Override
    public final void onDownloadingDatasUpdate() {

        post(new Runnable() {
            @Override
            public void run() {
                ListView ds_downloading_list = (ListView) rootView
                        .findViewById(R.id.listViewForDownloading);
                DownloadTaskAdapter adapter = (DownloadTaskAdapter) ds_downloading_list
                        .getAdapter();
                if (adapter != null) {
                    _actStore.syncDownloadProgress(adapter.getTasks());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Any row opens the detail screen, but only rows of the completed list also clear needsRestore
     * on their download record and reload the completed data. A tap is ignored when the list has
     * no adapter.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {

        if (parent.getAdapter() != null) {

            final WallpaperFileItem item = (WallpaperFileItem) parent
                    .getAdapter().getItem(position);

            gotoDetail(item.id);

            if (parent.getAdapter() instanceof DownloadedWallpaperAdapter) {

                DownloadInfo info = item
                        .toDownloadInfo(MyApplication.instance
                                .getDownloadManager());
                if (info != null) {
                    info.needsRestore = false;
                    _actStore.loadCompleteAsync();
                }
            }
        }
    }

    /**
     * Returning true consumes the long press, so the ordinary click handler does not also run.
     */
    @Override
    public final boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {

        final WallpaperFileItem item = (WallpaperFileItem) parent.getAdapter()
                .getItem(position);

        final DownloadManager2 manager = MyApplication.instance
                .getDownloadManager();
        // A null record means the task is gone from the download manager. In that case a toast
        // says so and the data is refreshed.
        final DownloadInfo info = item.toDownloadInfo(manager);
        if (info != null) {
            new DownloadPrompt(getActivity(), info, manager)
                    .setCallback(new ConfirmDialogListener() {

                        @Override
                        public void onCancelBtnPressed() {

                        }

                        @Override
                        public void onConfirmBtnPressed() {

                            _actStore.refresh();
                        }
                    });

        } else {
            ToastUtil.show(getActivity(), "下载任务已经不存在!");
            if (_actStore != null)
                _actStore.refresh();
        }

        return true;
    }

    /**
     * Hides only the completed section and drops its adapter; the downloading section and the
     * error group are left as they are.
     */
    @Override
    public final void onNoCompleteDatas() {
        post(new Runnable() {
            @Override
            public void run() {
                View oldPhoneGroup = rootView
                        .findViewById(R.id.oldPhoneGroup);
                ListView ds_old_phone_list = (ListView) rootView
                        .findViewById(R.id.listViewForOldPhone);
                oldPhoneGroup.setVisibility(View.GONE);
                ds_old_phone_list.setAdapter(null);
            }
        });
    }

    // 没有下载任务相关内容
    @Override
    public final void onNoDatas() {
        post(new Runnable() {
            @Override
            public void run() {

                View oldPhoneGroup = rootView
                        .findViewById(R.id.oldPhoneGroup);
                ListView ds_old_phone_list = (ListView) rootView
                        .findViewById(R.id.listViewForOldPhone);
                oldPhoneGroup.setVisibility(View.GONE);
                ds_old_phone_list.setAdapter(null);

                View downloadingGroup = rootView
                        .findViewById(R.id.downloadingGroup);
                ListView ds_downloading_list = (ListView) rootView
                        .findViewById(R.id.listViewForDownloading);
                downloadingGroup.setVisibility(View.GONE);
                ds_downloading_list.setAdapter(null);

                // Only this callback shows the error group; both obtain callbacks hide it again.
                View errorGroup = rootView
                        .findViewById(R.id.errorGroup);
                errorGroup.setVisibility(View.VISIBLE);
                TextView errorTxt = (TextView) errorGroup
                        .findViewById(R.id.error_txt);
                errorTxt.setText(R.string.no_download_task_normal_view);
            }
        });

    }

    /**
     * Hides only the downloading section and drops its adapter.
     */
    @Override
    public final void onNoDownloadingDatas() {
        post(new Runnable() {
            @Override
            public void run() {
                View downloadingGroup = rootView
                        .findViewById(R.id.downloadingGroup);
                ListView ds_downloading_list = (ListView) rootView
                        .findViewById(R.id.listViewForDownloading);
                downloadingGroup.setVisibility(View.GONE);
                ds_downloading_list.setAdapter(null);
            }
        });
    }

    /**
     * Each call installs a new adapter over the given list instead of updating the old one, and
     * hides the error group.
     */
    @Override
    public final void onObtainCompleteDatas(final List datas) {

        post(new Runnable() {
            @Override
            public void run() {
                View oldPhoneGroup = rootView
                        .findViewById(R.id.oldPhoneGroup);
                oldPhoneGroup.setVisibility(View.VISIBLE);
                ListView ds_old_phone_list = (ListView) rootView
                        .findViewById(R.id.listViewForOldPhone);
                ds_old_phone_list.setAdapter(new DownloadedWallpaperAdapter(
                        FragDownloadingWallpaper.this, datas));
                ds_old_phone_list.setOnItemLongClickListener(FragDownloadingWallpaper.this);
                ds_old_phone_list.setOnItemClickListener(FragDownloadingWallpaper.this);
                View errorGroup = rootView
                        .findViewById(R.id.errorGroup);
                errorGroup.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final void onObtainDownloadingDatas(final List datas) {
        post(new Runnable() {
            @Override
            public void run() {
                View downloadingGroup = rootView
                        .findViewById(R.id.downloadingGroup);
                downloadingGroup.setVisibility(View.VISIBLE);
                ListView ds_downloading_list = (ListView) rootView
                        .findViewById(R.id.listViewForDownloading);
                ds_downloading_list.setAdapter(new DownloadTaskAdapter(
                        getActivity(), datas));
                ds_downloading_list.setOnItemLongClickListener(FragDownloadingWallpaper.this);
                ds_downloading_list.setOnItemClickListener(FragDownloadingWallpaper.this);
                TextView downloadCount = (TextView) downloadingGroup
                        .findViewById(R.id.binding_phone_number_txt);
                // The label shows how many tasks this list holds; for a list of 3 tasks the count
                // string is filled with "3".
                downloadCount.setText(getString(
                        R.string.ds_downloading_count,
                        String.valueOf(datas.size())));
                View errorGroup = rootView
                        .findViewById(R.id.errorGroup);
                errorGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The manager is created only once the view exists, so its first refresh results can be posted
     * to rootView.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _actStore = new DownloadDataManager(this);
        _actStore.refresh();
    }
}
