/*
 * Runnable that shows the error button and makes the fragment its click listener, so a tap reaches
 * the fragment's onClick.
 */
package co.jaldera.showshow.ui;

import android.view.View;

import co.jaldera.showshow.R;

class FragWallpaperDetailMain$22 implements Runnable {
    final FragWallpaperDetailMain fragment;
    View view;

    FragWallpaperDetailMain$22(FragWallpaperDetailMain fragWallpaperDetailMain) {
        fragment = fragWallpaperDetailMain;
        // The view is fetched at construction, so run() works on the view the fragment had when
        // this runnable was created.
        this.view = fragWallpaperDetailMain.getView();
    }

    public void run() {
        View findViewById = this.view.findViewById(R.id.btWallPaperError);
        findViewById.setOnClickListener(this.fragment);
        findViewById.setVisibility(0);
    }
}
