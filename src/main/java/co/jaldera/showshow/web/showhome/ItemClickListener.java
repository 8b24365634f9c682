/*
 * Opens a screen for the tapped trend item, with the item's kind choosing which one.
 */
package co.jaldera.showshow.web.showhome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.ui.web.ActPostDetail;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final FragShowHome owner;

    ItemClickListener(FragShowHome owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter item is read at position minus one, so list position 1 maps to the first
        // adapter item.
        TrendItem mItem = (TrendItem)owner.adapter.getItem(position - 1);
        long mKind = mItem.kind;
        // Kind 2 opens the wallpaper detail for paperId. Kind 3 opens the post detail for topicId
        // only when a current user exists and is logged in; it sends a logged-out user to login
        // platform selection without animation and does nothing when there is no current user.
        // Other kinds are ignored.
        if (mKind == 2) {
            long mPaperId = mItem.paperId;
            ActWallpaperDetailNew.show(owner.getActivity(), mPaperId);
        } else if (mKind == 3) {
            LDUserInfo mUserInfo = LDUserInfo.getCurrentUser();
            if (mUserInfo != null) {
                if (mUserInfo.isLoggedIn()) {
                    long mTopicId = mItem.topicId;
                    ActPostDetail.show(owner.getActivity(), String.valueOf(mTopicId), "");
                } else {
                    Intent mIntent = new Intent(owner.getActivity(),
                            ActLoginPlatformSelection.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    owner.startActivity(mIntent);
                }
            }
        }
    }
}
