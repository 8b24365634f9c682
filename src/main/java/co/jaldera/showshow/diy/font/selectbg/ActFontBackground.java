package co.jaldera.showshow.diy.font.selectbg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.font.inputfont.ActInputFont;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.ui.base.BaseActivity;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Picks a downloaded background for a font wallpaper. It either starts font input or, when opened
 * to modify, hands the picture back to the combine observer.
 */
public class ActFontBackground extends BaseActivity implements View.OnClickListener,
        OnBackgroundActListener {
    /**
     * Intent extra key. getIsModify reads it with false as the default.
     */
    private static final String Is_Modify = "isModify";

    Controller _controller;
    private View backBtn;
    private View reconnectionBtn;

    ActFontBackground$MyAdapter myAdapter;

    /**
     * Replaces all customize and template info held by DiyInfoHolder with the given beans, then
     * moves on and finishes this activity.
     */
    final void UpdateShowImg(CopyOnWriteArrayList bgbeans,
            CopyOnWriteArrayList special, int curPosition, String prevPic) {
        // Clearing first keeps earlier selections from piling up with the new ones.
        DiyInfoHolder.getInstance().removeAllCustomizeInfos();
        DiyInfoHolder.getInstance().removeAllTemplatePkgInfos();

        // save select img bg
        if (bgbeans != null) {
            for (Iterator it = bgbeans.iterator(); it.hasNext();) {
                CombineBgBean bean = (CombineBgBean) it.next();
                String bgpath = bean.getBgpath();
                // Beans without a path are skipped. The background duration is set only when at
                // least one bean has a path.
                if (bgpath == null || bgpath.length() == 0)
                    continue;
                DiyInfoHolder.CustomizeBgInfo bgInfo = new DiyInfoHolder.CustomizeBgInfo(bean.getWidth(),
                        bean.getHeight(), bgpath);
                DiyInfoHolder.getInstance().addCustomizeInfo(bgInfo);
                int duration = CombineBgBean.getInstance().getCuttime();
                DiyInfoHolder.getInstance().setBackgroundDuration(duration);
            }
        }

        // save special select
        if (special != null) {
            // Template packages are copied in list order with no filtering.
            for (Iterator it = special.iterator(); it.hasNext();) {
                CombineSpecialBean bean = (CombineSpecialBean) it.next();
                DiyInfoHolder.TemplatePkgInfo pkgInfo = new DiyInfoHolder.TemplatePkgInfo(bean.getId(),
                        bean.getName(), bean.getZipPath(),
                        bean.getSpecialpath());
                DiyInfoHolder.getInstance().addTemplatePkgInfo(pkgInfo);
            }
        }

        if (!getIsModify()) {
            ActInputFont.show(this, false, prevPic, true);
        } else {
            // In modify mode the beans go back through the observer, starting at index 0, instead
            // of opening input.
            CombineObserver.getInstance(this).OnAddBgImg(bgbeans, 0);
        }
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

    final boolean getIsModify() {
        Intent it = getIntent();
        return it.getBooleanExtra(Is_Modify, false);
    }

    /**
     * The controller is released here and again in onDestroy, so relase runs twice on a normal
     * close.
     */
    @Override
    public void finish() {
        super.finish();
        _controller.relase();
    }
    
    public static void show(Activity caller, boolean isModify, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(caller, ActFontBackground.class);
        intent.putExtra(Is_Modify, isModify);
        caller.startActivity(intent);
        if (finish)
            caller.finish();
        // Set right after startActivity and finish, as overridePendingTransition requires.
        caller.overridePendingTransition(R.anim.activity_translate_in,
                R.anim.activity_translate_out);
    }

    @Override
    public void OnNoMoreData() {
        // All fetch callbacks hand their view changes to post instead of touching views directly.
        post(new ActFontBackground$4(this));
    }

    @SuppressWarnings({
            "rawtypes"
    })
    @Override
    public void onCompleteFetchData(final List lstDatas, final boolean isFirstPage) {
        post(new ActFontBackground$2(this, isFirstPage, lstDatas));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diy_background_layout);
        // Views and listeners are set up before the controller exists, so its first callbacks find
        // them ready.
        initComplonents();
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
     * A failed fetch leaves the views unchanged.
     */
    @Override
    public void onFailFetchData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so the default handling does not run; goback picks the destination.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goback() {
        // Outside modify mode, back returns to the picture picker. In modify mode it just closes
        // with the reverse transition.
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
        post(new ActFontBackground$3(this));
    }

    @Override
    public void onStartFetchData() {
        post(new ActFontBackground$1(this));
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            goback();
        } else if (v == reconnectionBtn) {
            _controller.fetchData();
        }
    }

}
