/*
 * Runs the UI work after a comment is submitted successfully. It resets the emoji panel, shows a
 * dialog about the coin reward, and stores the new coin total and level in the user info. It then
 * sends update broadcasts and refreshes the comment list and download view.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

class ActWallpaperDetailNew$15$1
implements Runnable {
    final ActWallpaperDetailNew$15 parent;
    private final int coin;
    private final int level;

    ActWallpaperDetailNew$15$1(ActWallpaperDetailNew$15 outer, int n2, int n3) {
        this.parent = outer;
        this.coin = n2;
        this.level = n3;
    }

    @Override
    public void run() {
        // n2 starts at 1 and is later reused as the level-changed flag.
        int n2 = 1;
        if (this.parent.activity.emojisFrag != null) {
            this.parent.activity.emojisFrag.reset();
        }
        // A nonzero coin reward shows a message with the amount highlighted. A zero reward shows a
        // plain message from another string resource.
        if (this.coin != 0) {
            String string3 = this.parent.activity.getString(2131624263, new Object[]{this.coin});
            String string4 = string3.toString();
            SpannableString spannableString = new SpannableString(string3);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.parent.activity.getResources().getColor(2131296309));
            // The highlight runs from '[' through ']' inclusive, hence the +1. For "got [5] coins"
            // the span covers indexes 4 to 7. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            int n3 = string4.indexOf("[");
            int n4 = 1 + string4.indexOf("]");
            spannableString.setSpan(foregroundColorSpan, n3, n4, 33);
            MessageDialog messageDialog = new MessageDialog(this.parent.activity);
            messageDialog.setDialogContent(spannableString);
            messageDialog.show();
            UserInfoBuilder userInfo = LDUserInfo.edit();
            // The reward is added to the stored coins, which the builder's charm carries.
            userInfo.charm = LDUserInfo.getCurrent().getCoin() + this.coin;
            userInfo.commit();
        } else {
            String string5 = this.parent.activity.getString(2131624264);
            MessageDialog messageDialog = new MessageDialog(this.parent.activity);
            messageDialog.setDialogContent(string5);
            messageDialog.show();
        }
        // A level of 0 is not written, so the stored level stays as it was.
        if (this.level != 0) {
            UserInfoBuilder userInfo = LDUserInfo.edit();
            userInfo.level = this.level;
            userInfo.commit();
        }
        // n5 records whether coins changed and n2 whether the level changed. Each flag controls
        // one broadcast: the coin count update or the relogin.
        int n5 = this.coin != 0 ? n2 : 0;
        if (this.level == 0) {
            n2 = 0;
        }
        if (n5 != 0) {
            Intent intent = new Intent();
            intent.setAction("co.jaldera.showshow.updateCoinCount");
            this.parent.activity.sendBroadcast(intent);
        }
        if (n2 != 0) {
            Intent intent = new Intent();
            intent.setAction("co.jaldera.showshow.relogin");
            this.parent.activity.sendBroadcast(intent);
        }
        // Whatever the branches above did, the comment adapter is refreshed, the input-view flag
        // is cleared and the download view visibility is recomputed.
        this.parent.activity.notifyDataListener.notifyDataSetChangedAdapter();
        this.parent.activity.isChangeCommentInputView = false;
        this.parent.activity.setVisibilityDownloadView();
    }
}
