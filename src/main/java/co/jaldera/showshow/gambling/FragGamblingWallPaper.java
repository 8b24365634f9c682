/*
 * Shows a paged grid of the user's works that can be entered into a competition, and sends the
 * chosen work to ActConfirmGambling. onViewCreated creates a
 * FragGamblingWallpaperChooserController and registers this fragment as its listener. Each
 * listener callback posts a Runnable that switches between the progress, content and empty-state
 * views, looking the view up again each time. MyAdapter builds up the pages as they arrive and
 * asks the controller for the next page when a row near the end is bound. onDestroyView detaches
 * the listener and the grid adapter.
 */
package co.jaldera.showshow.gambling;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.utilTools.ItemSize;
import co.jaldera.showshow.utilTools.ItemSizeHelper;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;

import java.util.LinkedList;
import java.util.List;

public class FragGamblingWallPaper extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnFragLocalDiyEventListener {

    /**
     * Assigned only in onViewCreated, so onDestroyView depends on onViewCreated having run first.
     */
    FragGamblingWallpaperChooserController _controller;

    /**
     * Assigned only in onObtainDatas. It is rebuilt for the first page, or when the grid has no
     * adapter, and is appended to for every later page.
     */
    MyAdapter adapter;

    /**
     * Called from onObtainDatas only when the server reports more than one page. onNoMoreData
     * disables the footer again.
     */
    final void enableFooterView() {
        PullToRefreshView pv = getPullToRefreshView();
        pv.setIsFooterViewLoadingAysc(false);
        pv.setFooterViewEnabled(true);
    }

    /**
     * Relies on getView() being non-null. Both callers run inside a view-null check.
     */
    final PullToRefreshView getPullToRefreshView() {
        return (PullToRefreshView) getView().findViewById(R.id.gridview_pulltorefresh);
    }

    @Override
    public void onClick(View v) {
        // Both buttons get this listener only in onNoData, so clicks reach here only from the
        // empty-state panel.
        switch (v.getId()) {
            case R.id.effect_manage_no_data_diy_area_button:
                int aspectX = -1;
                ActDiyPickPic.show(getActivity(), true, false, aspectX);
                break;
            case R.id.effect_manage_no_data_action_really_diy:
                ActDownloadWallPaper.show(getActivity(), ActDownloadWallPaper.SwitchViewPageByType.day, true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_gambling_wallpaper, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Swapping in the controller's Null listener means network responses that arrive after the
        // view is gone no longer reach this fragment.
        _controller.removeLocalEventListener();
        View view = getView();
        if (view != null) {
            GridView grid = (GridView) view.findViewById(R.id.gridview);
            // Clearing the adapter makes onObtainDatas see a null adapter if data arrives for a
            // recreated view, so it builds a fresh MyAdapter instead of appending to this one.
            grid.setAdapter(null);
        }
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        Adapter adp = adapterview.getAdapter();
        GamblingWallPaperBean iten_item = (GamblingWallPaperBean) adp.getItem(position);
        // Taps act only on works whose _isUsed is 0. Rows with _isUsed == 1 show the cant-use
        // overlay in getView, and tapping them does nothing.
        if (iten_item._isUsed == 0) {
            // Competition parameters pass through unchanged from the host activity's intent. A
            // missing "_from" becomes FROM_STARTED, and other missing extras arrive as null.
            String uuid = getActivity().getIntent().getStringExtra("_uuid");
            String ssid = getActivity().getIntent().getStringExtra("_ssid");
            String showcoin = getActivity().getIntent().getStringExtra("_showcoin");
            String gambling_id = getActivity().getIntent().getStringExtra("_gid");
            int from = getActivity().getIntent().getIntExtra("_from", ActWallpaperChooser.FROM_STARTED);
            String seat = getActivity().getIntent().getStringExtra("_seat");
            // The bean supplies the title, preview URL and id, and the intent extras supply the
            // rest.
            ActConfirmGambling.show(getActivity(), uuid, ssid, iten_item._title, iten_item._previewUrl, showcoin,
                    iten_item._id, from, seat, gambling_id);
        }
    }

    @Override
    public void onNoData() {
        // The view is fetched inside the Runnable because it may already be destroyed by the time
        // the posted code runs.
        post(new Runnable() {
            @Override
            public void run() {
                View view = getView();
                if (view != null) {
                    View content = view.findViewById(R.id.content);
                    View progress = view.findViewById(R.id.progress_small_parent);
                    View nodata = view.findViewById(R.id.effect_manage_no_data);
                    TextView nodata_tip = (TextView) view.findViewById(R.id.effect_manage_no_data_text);

                    content.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);

                    nodata_tip.setText("您暂时没有可用于比拼的作品\n您可以");

                    View action_gup = view.findViewById(R.id.effect_manage_no_data_action_gup);
                    Button action_and_diy = (Button) view.findViewById(R.id.effect_manage_no_data_diy_area_button);
                    Button action_really_diy = (Button) view.findViewById(R.id.effect_manage_no_data_action_really_diy);
                    // Of the two buttons, only the DIY one ends up visible. The second still gets
                    // its label and listener, but it is hidden right after.
                    action_gup.setVisibility(View.VISIBLE);
                    action_and_diy.setText("立即DIY");
                    action_really_diy.setText("抢夺作品");
                    action_really_diy.setVisibility(View.GONE);
                    action_and_diy.setOnClickListener(FragGamblingWallPaper.this);
                    action_really_diy.setOnClickListener(FragGamblingWallPaper.this);
                }
            }
        });
    }

    @Override
    public void onNoLogin() {
        post(new Runnable() {
            @Override
            public void run() {
                // goBack finishes the host activity with a slide-out transition.
                _controller.goBack();
            }
        });
    }

    @Override
    public void onNoMoreData() {
        post(new Runnable() {
            @Override
            public void run() {
                View view = getView();
                if (view != null) {
                    View content = view.findViewById(R.id.content);
                    View progress = view.findViewById(R.id.progress_small_parent);
                    View nodata = view.findViewById(R.id.effect_manage_no_data);
                    content.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    // Earlier pages stay on screen, so content stays visible and only the footer
                    // is turned off, which stops further page requests from the pull view.
                    getPullToRefreshView().setFooterViewEnabled(false);
                }
            }
        });
    }

    @Override
    public void onObtainDatas(final List datas, final boolean isFirstTime, final int totalPage) {
        post(new Runnable() {
            @Override
            public void run() {
                View view = getView();
                if (view != null) {
                    View content = view.findViewById(R.id.content);
                    View progress = view.findViewById(R.id.progress_small_parent);
                    View nodata = view.findViewById(R.id.effect_manage_no_data);
                    GridView view1 = (GridView) view.findViewById(R.id.gridview);
                    nodata.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    // The first page always replaces the adapter. A later page also does so if
                    // onDestroyView cleared the adapter, and otherwise the new beans are appended
                    // and the grid is notified.
                    if (isFirstTime ||  view1.getAdapter() == null) {
                        adapter = new MyAdapter(datas);
                        view1.setAdapter(adapter);
                        // The adapter also receives scroll events. Its inherited mFlying flag
                        // controls whether getView loads images.
                        view1.setOnScrollListener(adapter);
                        view1.setOnItemClickListener(FragGamblingWallPaper.this);
                    } else {
                        adapter.addDatas(datas);
                        view1.requestLayout();
                        adapter.notifyDataSetChanged();
                    }
                    // With totalPage 3, the footer is enabled on every page. After page 3 the
                    // controller also calls onNoMoreData, which posts after this Runnable and
                    // disables the footer again. With totalPage 1 the footer is never enabled.
                    if (totalPage > 1) {
                        enableFooterView();
                    }
                }
            }
        });
    }

    @Override
    public void onObtainMoreDatas() {
        post(new Runnable() {
            @Override
            public void run() {
                View view = getView();
                if (view != null) {
                    View content = view.findViewById(R.id.content);
                    View progress = view.findViewById(R.id.progress_small_parent);
                    View nodata = view.findViewById(R.id.effect_manage_no_data);
                    content.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onStartObtainData() {
        // Triggered by the controller at the start of a full reload. The grid is hidden until
        // onObtainDatas or an empty-state callback arrives.
        post(new Runnable() {
            @Override
            public void run() {
                View view = getView();
                if (view != null) {
                    View content = view.findViewById(R.id.content);
                    View progress = view.findViewById(R.id.progress_small_parent);
                    View nodata = view.findViewById(R.id.effect_manage_no_data);
                    content.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _controller = new FragGamblingWallpaperChooserController(getActivity());
        // The listener must be set before the first load. Otherwise onStartObtainData and the
        // results go to the controller's default Null listener.
        _controller.setOnLocalEventListener(this);
        _controller.obtainDiyWallPaperLocalDatas();
    }


    /**
     * Grid adapter over the accumulated beans. It sizes each cell from the grid spacing and
     * triggers the next page load.
     */
    class MyAdapter extends AsyncImageAdapter {

        /**
         * Cached size of _datas. It is refreshed after every addAll and must stay in step with
         * _datas, because getCount returns it directly.
         */
        private int _count;

        private final ItemSize itemParams;

        private final ImageLoader _imageManager;

        /**
         * This cast requires the fragment to be hosted by ActWallpaperChooser. Under any other
         * activity, building the adapter throws ClassCastException.
         */
        final ActWallpaperChooser caller;

        private final LinkedList _datas = new LinkedList<>();

        @SuppressWarnings("unchecked")
        MyAdapter(List list) {
            _imageManager = ((MyApplication) getActivity().getApplication()).getImageManager();
            _datas.addAll(list);
            _count = _datas.size();
            caller = (ActWallpaperChooser) getActivity();
            float hor_space = getResources().getDimension(R.dimen.grid_wallpaper_horizontal_spacing);
            // Computed once per adapter and applied to every newly inflated cell's inner layout.
            itemParams = ItemSizeHelper.computeItemSize(getActivity(), hor_space);
        }

        @SuppressWarnings("unchecked")
        public void addDatas(List list) {
            _datas.addAll(list);
            _count = _datas.size();
        }

        @Override
        public int getCount() {
            return _count;
        }

        @Override
        public GamblingWallPaperBean getItem(int position) {
            return (GamblingWallPaperBean) _datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable across a rebuilt adapter.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                LayoutInflater inflt = getLayoutInflater(getArguments());
                // With a null parent, the layout's root params are not applied, which is why the
                // inner layout's size is set explicitly below.
                convertView = inflt.inflate(R.layout.grid_wallpaper_item, null);
                assert convertView != null;

                vh.userCount = (TextView) convertView.findViewById(R.id.grid_wallpaper_usercount);
                vh.title = (TextView) convertView.findViewById(R.id.grid_wallpaper_title);
                vh.preView = (ImageView) convertView.findViewById(R.id.grid_wallpaper_preview_view);
                vh.cantUsedView = (ImageView) convertView.findViewById(R.id.grid_wallpaper_cantuse);
                View small_view = convertView.findViewById(R.id.grid_wallpaper_layout);
                small_view.setLayoutParams(new LinearLayout.LayoutParams(itemParams.width, itemParams.height));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            GamblingWallPaperBean bean = (GamblingWallPaperBean) _datas.get(position);
            // While mFlying is set, the preview is blanked and nothing is loaded. A cached
            // bitmap is shown directly. Otherwise the URL is stored as the view's tag and a load
            // is started. The tag is cleared in the other two branches.
            if (mFlying) {
                vh.preView.setTag(null);
                vh.preView.setImageBitmap(null);
            } else if (_imageManager.isCached(bean._previewUrl)) {
                vh.preView.setTag(null);
                Bitmap map = _imageManager.getCachedBitmap(bean._previewUrl);
                if (map != null) {
                    vh.preView.setImageBitmap(map);
                }
            } else {
                vh.preView.setImageBitmap(null);
                vh.preView.setTag(bean._previewUrl);
                _imageManager.displayImage(bean._previewUrl, vh.preView);
            }
            vh.title.setText(bean._title);
            // The download count is formatted into the grid_wallpaper_usercount string resource.
            vh.userCount.setText(getActivity().getString(R.string.grid_wallpaper_usercount,bean._userDownCount));
            if(bean._isUsed==1){
                vh.cantUsedView.setVisibility(View.VISIBLE);
            }else{
                vh.cantUsedView.setVisibility(View.GONE);
            }
            // Prefetch trigger. With 20 rows, binding position 17 asks for the next page, and the
            // controller's _isLoadingData guard drops repeat calls while a request is running.
            // With fewer than 3 rows the target position is negative, so this never fires.
            if (position == _count - 3) {
                _controller.obtainMoreDiyWallPaper();
            }
            return convertView;
        }

        /**
         * Holds the looked-up child views for a row. It is stored as the row view's tag, so
         * recycled rows skip findViewById.
         */
        class ViewHolder {

            ImageView preView;

            TextView title;

            TextView userCount;

            ImageView cantUsedView;

        }
    }
}
