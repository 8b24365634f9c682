/*
 * Runs on the UI thread once wallpaper data has loaded and stores the bean on the fragment. If
 * dBean is then non-null, it hides the error button, gives the bean to the comment fragment and
 * the detail activity, builds the views if needed, and shows the content and the bottom button
 * bar. If dBean is null, it shows a load-error message instead.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.av;
import co.jaldera.showshow.model.j.b.b;

import java.util.List;

class FragWallpaperDetailMain$21 implements Runnable {
    private final Activity activity;
    private final b dataBean;
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$21(FragWallpaperDetailMain fragWallpaperDetailMain, b bVar, Activity activity) {
        fragment = fragWallpaperDetailMain;
        dataBean = bVar;
        this.activity = activity;
    }

    public void run() {
        this.fragment.setDBean(dataBean);
        if (this.fragment.dBean != null) {
            this.fragment.getView().findViewById(R.id.btWallPaperError).setVisibility(8);
            if (activity != null && activity instanceof ActWallPaperDetail) {
                List fragments = this.fragment.getActivity().getSupportFragmentManager().getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    // The comment fragment is taken from index 1 of the activity's fragment list,
                    // so this depends on that order.
                    this.fragment.commentFragment = (FragWallpaperDetailComment) fragments.get(1);
                    if (this.fragment.commentFragment != null) {
                        this.fragment.commentFragment.setWallPaperBean(this.fragment.dBean);
                        ((ActWallPaperDetail) this.fragment.getActivity()).setWallpaperBean(this.fragment.dBean);
                    }
                }
            }
            View view = this.fragment.getView();
            // A set isRefersh flag means the views already exist, so the flag is cleared and
            // initViews is skipped. Otherwise initViews builds them.
            if (this.fragment.isRefersh) {
                this.fragment.isRefersh = false;
            } else {
                this.fragment.initViews(view);
            }
            view.findViewById(R.id.llytWallPaperContainer).setVisibility(0);
            view.findViewById(R.id.layWallPaperBottomBtnContainer).setVisibility(0);
            return;
        }
        av.a(this.fragment.ctx, "加载出错!");
    }
}
