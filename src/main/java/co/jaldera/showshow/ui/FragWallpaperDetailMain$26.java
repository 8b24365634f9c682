/*
 * Runnable that reacts to the result code of a like request.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.e.a.j;

class FragWallpaperDetailMain$26 implements Runnable {
    private final int resultCode;
    final FragWallpaperDetailMain fragment;

    FragWallpaperDetailMain$26(FragWallpaperDetailMain fragWallpaperDetailMain, int i) {
        fragment = fragWallpaperDetailMain;
        resultCode = i;
    }

    public void run() {
        j dialog = new j(fragment.getActivity());
        // Code 1 means the like was accepted, and a dialog then offers confirm or view. Code -1
        // goes straight to go2AllZan. Any other code shows nothing.
        if (resultCode == 1) {
            // Only the displayed value goes up: for example, a _zanCount of 7 shows as 8 and the
            // comment fragment gets 8 too. _zanCount itself is not changed.
            int i = this.fragment._zanCount + 1;
            fragment.zanTxt.setText(new StringBuilder(String.valueOf(i)).toString());
            fragment.updateCommentFragZan(i);
            dialog.setDialogContent("已提交赞成功！");
            dialog.setOnDialogEventListener(new FragWallpaperDetailMain$26$1(this));
            dialog.visableCancelBtn();
            dialog.setConfirmBtnName("确认");
            dialog.setCancelBtnName("查看");
            dialog.show();
        } else if (resultCode == -1) {
            fragment.go2AllZan(new StringBuilder(String.valueOf(fragment.dBean.p())).toString());
        }
    }
}
