/*
 * Shows a result that carries a charm value and a coin value. It hides the loading view and opens
 * a left-aligned dialog whose message puts both values in brackets and colours them. Confirming
 * that dialog finishes the activity.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import co.jaldera.showshow.dialog2.MessageDialog;

class ActWallpaperDetailNew$21$1$1$3
implements Runnable {
    final ActWallpaperDetailNew$21$1$1 parent;
    private final int charm;
    private final int coin;

    ActWallpaperDetailNew$21$1$1$3(ActWallpaperDetailNew$21$1$1 outer, int n2, int n3) {
        this.parent = outer;
        this.charm = n2;
        this.coin = n3;
    }

    @Override
    public void run() {
        this.parent.parent.parent.activity.loadingView.setVisibility(8);
        MessageDialog messageDialog = new MessageDialog(this.parent.parent.parent.activity);
        String string2 = "[\u9b45\u529b" + this.charm + "]" + "[\u94f6\u5e01" + this.coin + "]";
        String string3 = "\u6e05\u9664\u6210\u529f!\n\u4f5c\u8005\u4f1a\u83b7\u5f97" + string2 + "\u7684\u60e9\u7f5a";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string3);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.parent.parent.parent.activity.getResources().getColor(2131296308));
        // The span starts right after the fixed prefix and ends after the bracketed values, so
        // only string2 is coloured. Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the
        // span's end would also be coloured.
        int n2 = ("\u6e05\u9664\u6210\u529f!\n\u4f5c\u8005\u4f1a\u83b7\u5f97").length();
        int n3 = ("\u6e05\u9664\u6210\u529f!\n\u4f5c\u8005\u4f1a\u83b7\u5f97" + string2).length();
        spannableStringBuilder.setSpan(foregroundColorSpan, n2, n3, 34);
        messageDialog.setDialogContent(spannableStringBuilder);
        messageDialog.SetPading(20, 0, 0, 0);
        // Gravity 3 is Gravity.LEFT, which aligns the message to the left.
        messageDialog.setDialogGravity(3);
        messageDialog.setOnDialogEventListener(new ActWallpaperDetailNew$21$1$1$3$1(this));
        messageDialog.show();
    }
}
