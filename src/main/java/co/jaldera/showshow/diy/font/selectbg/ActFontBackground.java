/*
 * Shows a paged grid of downloadable background pictures for a font wallpaper and turns a tap into
 * the chosen background. onCreate builds a Controller that fetches pages and reports back through
 * the OnBackgroundActListener callbacks. Each callback posts a small Runnable that either switches
 * between the loading view, the no-network view and the grid, or fills the grid adapter. Binding
 * the second-to-last cell asks the controller for the next page, and a tap on a downloaded picture
 * is stored in DiyInfoHolder through UpdateShowImg. The boolean extra set by show decides where
 * leaving this screen goes.
 */
package co.jaldera.showshow.diy.font.selectbg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.download.DownloadDialog;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.font.inputfont.ActInputFont;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActFontBackground extends BaseActivity implements View.OnClickListener,
        OnBackgroundActListener {
    /**
     * Extra key written by show and read by getIsModify; when the extra is missing, the flag reads
     * as false.
     */
    private static final String Is_Modify = "isModify";

    /**
     * Created in onCreate; finish and onDestroy both call relase on it.
     */
    Controller _controller;
    private View backBtn;
    private View reconnectionBtn;

    /**
     * Replaced by ShowPageRunnable for each first page and appended to for later pages.
     */
    MyAdapter myAdapter;

    /**
     * Rebuilds DiyInfoHolder's background and template entries from the given lists, then leaves
     * this screen. The holder is cleared first, so entries from an earlier pass never mix with the
     * new ones; a null list simply leaves that part empty.
     */
    final void UpdateShowImg(CopyOnWriteArrayList bgbeans,
            CopyOnWriteArrayList special, int curPosition, String prevPic) {
        DiyInfoHolder.getInstance().removeAllCustomizeInfos();
        DiyInfoHolder.getInstance().removeAllTemplatePkgInfos();

        // save select img bg
        if (bgbeans != null) {
            for (Iterator it = bgbeans.iterator(); it.hasNext();) {
                CombineBgBean bean = (CombineBgBean) it.next();
                String bgpath = bean.getBgpath();
                // Entries with a null or empty path are skipped and add nothing to the holder.
                if (bgpath == null || bgpath.length() == 0)
                    continue;
                DiyInfoHolder.CustomizeBgInfo bgInfo = new DiyInfoHolder.CustomizeBgInfo(bean.getWidth(),
                        bean.getHeight(), bgpath);
                DiyInfoHolder.getInstance().addCustomizeInfo(bgInfo);
                // The duration comes from the CombineBgBean singleton, not from the entry, so it
                // is the same on every pass and is set only when at least one entry has a path.
                int duration = CombineBgBean.getInstance().getCuttime();
                DiyInfoHolder.getInstance().setBackgroundDuration(duration);
            }
        }

        // save special select
        if (special != null) {
            for (Iterator it = special.iterator(); it.hasNext();) {
                CombineSpecialBean bean = (CombineSpecialBean) it.next();
                DiyInfoHolder.TemplatePkgInfo pkgInfo = new DiyInfoHolder.TemplatePkgInfo(bean.getId(),
                        bean.getName(), bean.getZipPath(),
                        bean.getSpecialpath());
                DiyInfoHolder.getInstance().addTemplatePkgInfo(pkgInfo);
            }
        }

        // In the first pass the text input screen opens with the picked image path; when
        // modifying, the combine observer gets the new list starting at index 0 instead.
        if (!getIsModify()) {
            ActInputFont.show(this, false, prevPic, true);
        } else {
            CombineObserver.getInstance(this).OnAddBgImg(bgbeans, 0);
        }
        // finish also releases the controller.
        finish();
    }
    
    private void initTitleBar() {
        final View titleBar = findViewById(R.id.title_bar);
        TextView textView = (TextView)titleBar.findViewById(R.id.title_txt_title);
        textView.setText("选择背景");
        backBtn = titleBar.findViewById(R.id.title_img_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
    }

    final View getUnNetView() {
        return findViewById(R.id.full_unnet);
    }

    final View getLoadView() {
        return findViewById(R.id.full_load);
    }

    final GridView getGridView() {
        return (GridView) findViewById(R.id.diy_background_gridview);
    }

    /**
     * Read from the launching intent on each call rather than cached.
     */
    final boolean getIsModify() {
        Intent it = getIntent();
        return it.getBooleanExtra(Is_Modify, false);
    }

    /**
     * The controller is released right after the platform finish call.
     */
    @Override
    public void finish() {
        super.finish();
        _controller.relase();
    }
    
    /**
     * Starts this screen with the modify flag, optionally finishes the caller, and then applies
     * the slide-in transition through the caller.
     */
    public static void show(Activity caller, boolean isModify, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(caller, ActFontBackground.class);
        intent.putExtra(Is_Modify, isModify);
        caller.startActivity(intent);
        if (finish)
            caller.finish();
        caller.overridePendingTransition(R.anim.activity_translate_in,
                R.anim.activity_translate_out);
    }

    /**
     * This callback and the other listener callbacks do no view work themselves; each one hands a
     * Runnable to post.
     */
    @Override
    public void OnNoMoreData() {
        post(new ShowNoMoreRunnable(this));
    }

    /**
     * isFirstPage decides whether the grid gets a fresh adapter or the page is appended to the
     * existing one.
     */
    @SuppressWarnings({
            "rawtypes"
    })
    @Override
    public void onCompleteFetchData(final List lstDatas, final boolean isFirstPage) {
        post(new ShowPageRunnable(this, isFirstPage, lstDatas));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diy_background_layout);
        initComplonents();
        // The views are set up before the first fetch, because its callbacks post changes to their
        // visibility.
        _controller = new Controller(this, this);
        _controller.fetchData();
    }

    private void initComplonents() {
        initTitleBar();
        reconnectionBtn = getUnNetView();
        reconnectionBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _controller.relase();
    }

    /**
     * A failed fetch changes nothing on screen.
     */
    @Override
    public void onFailFetchData() {

    }

    /**
     * The back key is always consumed and sent to goback; other keys go to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In the first pass, going back opens the picture picker; when modifying, this screen closes
     * with the reverse transition.
     */
    private void goback() {
        if (!getIsModify()) {
            ActDiyPickPic.show(ActFontBackground.this, true);
        } else {
            finish();
            overridePendingTransition(R.anim.activity_translate_in_finishe,
                    R.anim.activity_translate_out_finishe);
        }
    }

    @Override
    public void onNoNetFetchData() {
        post(new ShowNoNetworkRunnable(this));
    }

    @Override
    public void onStartFetchData() {
        post(new ShowLoadingRunnable(this));
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            goback();
        } else if (v == reconnectionBtn) {
            // Tapping the no-network view runs fetchData again.
            _controller.fetchData();
        }
    }

    /**
     * Shows only the loading view.
     */
    static class ShowLoadingRunnable implements Runnable {
        final ActFontBackground fontBackground;
    
        ShowLoadingRunnable(ActFontBackground fontbackground) {
            fontBackground = fontbackground;
        }
    
        @Override
        public void run() {
            fontBackground.getLoadView().setVisibility(View.VISIBLE);
            fontBackground.getUnNetView().setVisibility(View.GONE);
            fontBackground.getGridView().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the grid and loads a page of data into it.
     */
    static class ShowPageRunnable implements Runnable {
        final ActFontBackground fontBackground;
        private final List datas;
        private final boolean isFirstPage;
    
        ShowPageRunnable(ActFontBackground fontbackground, boolean flag, List list) {
            fontBackground = fontbackground;
            isFirstPage = flag;
            datas = list;
        }

        @Override
        public void run() {
            fontBackground.getLoadView().setVisibility(View.GONE);
            fontBackground.getUnNetView().setVisibility(View.GONE);
            fontBackground.getGridView().setVisibility(View.VISIBLE);
        
            // A first page, or a grid with no adapter yet, gets a new adapter that also serves as
            // the grid's scroll and item-click listener. Later pages are appended to the existing
            // adapter, and a layout pass is requested.
            if(fontBackground.getGridView().getAdapter() == null || isFirstPage) {
                fontBackground.myAdapter = new MyAdapter(fontBackground, fontBackground, datas);
                fontBackground.getGridView().setAdapter(fontBackground.myAdapter);
                fontBackground.getGridView().setOnScrollListener(fontBackground.myAdapter);
                fontBackground.getGridView().setOnItemClickListener(fontBackground.myAdapter);
            } else {
                fontBackground.myAdapter.addDatas(datas);
                fontBackground.getGridView().requestLayout();
            }
        }
    }

    /**
     * Shows only the no-network view.
     */
    static class ShowNoNetworkRunnable implements Runnable {
        final ActFontBackground fontBackground;
    
        ShowNoNetworkRunnable(ActFontBackground fontbackground) {
            fontBackground = fontbackground;
        }

        @Override
        public void run() {
            fontBackground.getLoadView().setVisibility(View.GONE);
            fontBackground.getUnNetView().setVisibility(View.VISIBLE);
            fontBackground.getGridView().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the grid without adding data, hiding the loading and no-network views.
     */
    static class ShowNoMoreRunnable implements Runnable {
        final ActFontBackground fontBackground;
    
        ShowNoMoreRunnable(ActFontBackground fontbackground) {
            fontBackground = fontbackground;
        }


        @Override
        public void run() {
            fontBackground.getLoadView().setVisibility(View.GONE);
            fontBackground.getUnNetView().setVisibility(View.GONE);
            fontBackground.getGridView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grid adapter that loads each cell's picture through AsyncImageAdapter's displayImage, starts
     * fetching the next page, and handles taps.
     */
    static class MyAdapter extends AsyncImageAdapter implements
            AdapterView.OnItemClickListener {
    
        final ActFontBackground fontBackground;
        private final Activity _caller;
        private final List _datas;
        /**
         * Cached item count, refreshed only in the constructor and in addDatas, so getCount
         * follows those calls rather than the list itself.
         */
        private int _count;
        private final DownloadManager2 downloadProxy;

        MyAdapter(ActFontBackground background, Activity caller, List datas) {
            super();
            fontBackground = background;
            _caller = caller;
            _datas = datas;
            _count = _datas.size();
            downloadProxy = MyApplication.instance.getDownloadManager();
        }

        /**
         * Adds to the list that was passed to the constructor, so that list grows with every page.
         */
        public void addDatas(List lstDatas) {
            _datas.addAll(lstDatas);
            _count = _datas.size();
        }

        @Override
        public int getCount() {
            return _count;
        }

        @Override
        public FontBackgroundBean getItem(int position) {
            return (FontBackgroundBean) _datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(_caller).inflate(R.layout.diy_background_item, null);
                holder = new ViewHolder(this);
                holder._img = (ImageView) convertView.findViewById(R.id.diy_background_item_img);
                // Cell width assumes two cells across with three paddings. Example: a 1080 px
                // screen and a 20 px padding give (1080 - 60) / 2 = 510 px wide and 510 * 420 /
                // 480 = 446 px high, which keeps a 480 by 420 ratio.
                float expectedWidth = _caller.getResources().getDimension(R.dimen.diy_background_item_padding) * 3.0F;
                int width = (DensityUtil.getScreenWidth(fontBackground) - (int) expectedWidth) / 2;
                int height = width * 420 / 480;
                holder._img.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            displayImage(getItem(position)._showImg, holder._img, R.drawable.rec_loading);

            // Binding the second-to-last cell asks for the next page when the controller has more;
            // with 20 items that happens at position 18.
            if (position == _count - 2) {
                if (fontBackground._controller.hasMoreData()) {
                    fontBackground._controller.fetchMoreData();
                }
            }

            return convertView;
        }

        /**
         * A downloaded picture becomes the only background; otherwise a download dialog opens for
         * the item, along with the modify flag.
         */
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            FontBackgroundBean item = getItem(position);
            boolean exist = downloadProxy.isDownloaded(item._id, ResourceType.Pic);
            if (exist) {
                String imgFile = item._imgpath;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                // reads only the image bounds into opt
                BitmapFactory.decodeFile(imgFile, opt);

                // The width and height come from the file's bounds alone and are passed on as the
                // background size.
                int width = opt.outWidth;
                int height = opt.outHeight;
                int curPic = 0;
                // The singleton's earlier backgrounds are cleared so that the picked image is the
                // only one, at index 0.
                CombineBgBean.getInstance().removeAllBgBeans();
                CopyOnWriteArrayList bgbeans = CombineBgBean.getInstance().addBgBean(fontBackground, imgFile, curPic, width, height);
                // The current special beans are passed along unchanged, and imgFile also serves as
                // the image handed to the text input screen.
                fontBackground.UpdateShowImg(bgbeans,  CombineSpecialBean.getInstance().getcombineSpecialBeans(), curPic, imgFile);
            } else {
                DownloadDialog dialog = new DownloadDialog(_caller, downloadProxy, item, fontBackground.getIsModify());
                dialog.show();
            }
        }

        /**
         * Holds the cell's already sized image view, so recycled cells skip both the lookup and
         * the sizing.
         */
        static class ViewHolder {
            final MyAdapter adapter;
    
            ViewHolder(MyAdapter myadapter) {
                adapter = myadapter;
            }
    
            ImageView _img;
        }
    }
}
