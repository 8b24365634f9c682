/*
 * Builds the detail view for a notice that another user bought or unlocked a wallpaper. It fills a
 * purchase layout with the description, the owner name and a preview image. Taps open the
 * wallpaper, a mailbox conversation with the unlocking user, or a full-screen view of the preview.
 * generate stores the notice for getMessage, so it must run first. The layout has no action
 * button, so getMediumBtn returns null and callers of the holder interface must allow for that.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ActFullScreen;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.WallpaperGrabUnlockNotice;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.ui.mailbox.ActMailboxDetail;

import java.util.Arrays;

public class WallpaperWasBoughtViewBuilder implements IMessageDetailViewBuilder, IMessageViewComponentHolder {
	private final ImageLoader mImageLoader = ImageLoader.getInstance();
	private EventNotice _msg;
	final Activity _caller;

	public WallpaperWasBoughtViewBuilder(Activity context) {
		this._caller = context;
	}

	@Override
	public View generate(ActionNotice data) {
		_msg = (EventNotice) data;
		final WallpaperGrabUnlockNotice msg = (WallpaperGrabUnlockNotice) data;

		View convertView = _caller.getLayoutInflater().inflate(R.layout.type_purchase, null);

		final TextView title, owner;
		final ImageView preview;
		title = (TextView) convertView.findViewById(R.id.type_purchase_title);
		owner = (TextView) convertView.findViewById(R.id.type_purchase_owner);
		preview = (ImageView) convertView.findViewById(R.id.type_purchase_preview);
		title.setText(_msg.getDescription());
		owner.setText(msg.getOwnerName());

		convertView.findViewById(R.id.type_purchase_wpLayout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.openWallpaper(_caller);
			}
		});

		// The unlocker is read once, when the view is built. The tap checks it for null and for an
		// empty user id, so for a notice without one the row does nothing.
		final UserInfo userInfo = _msg.getUnlocker();
		convertView.findViewById(R.id.type_purchase_ownerLayout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
					ActMailboxDetail.show(_caller, userInfo.userId, userInfo.nickname);
				}
			}
		});

		// The notice content is used as the preview URL; TextUtils.isEmpty treats both null and ""
		// as empty, and either hides the preview.
		final String url = msg.getContent();
		if (TextUtils.isEmpty(url)) {
			preview.setVisibility(View.GONE);
		} else {
			mImageLoader.displayImage(url, preview);
			preview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The single URL is wrapped in a one-element list, so the full-screen screen
					// gets pending items in the same form the multi-image builders use.
					MyApplication.instance.setPendingItems(Arrays.asList(new String[] {url}));
					ActFullScreen.start(_caller, true);
				}
			});
		}

		return convertView;
	}

	@Override
	public EventNotice getMessage() {
		return _msg;
	}

	@Override
	public View getLoadingGroup() {
		return _caller.findViewById(R.id.typeDetailLoadingLayout);
	}

	@Override
	public Activity getActivity() {
		return _caller;
	}

	@Override
	public TextView getMediumBtn() {
		// The purchase layout has no action button, so there is none to expose.
		return null;
	}

}
