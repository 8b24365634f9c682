/*
 * Opens the wallpaper detail screen for the ThreadRef attached to the tapped chat row's notice.
 */
package co.jaldera.showshow.list;

import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;

final class WallpaperClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    WallpaperClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Fires only for LinearLayout views and only when the notice has a ThreadRef; its threadId
        // selects the wallpaper to open.
        if (v instanceof LinearLayout) {
            int position = (Integer)v.getTag();
            UserNotice msg = (UserNotice)adapter.getMessage(position);
            ThreadRef content = msg.getUser();
            if (content != null) {
                ActWallpaperDetailNew.show(adapter.activity, content.threadId);
            }
        }
    }
}
