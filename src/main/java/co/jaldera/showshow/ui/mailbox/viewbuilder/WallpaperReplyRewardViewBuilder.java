/*
 * Builds the detail view for a notice that a wallpaper reply earned a reward. It uses the same
 * reward-comment layout as the deleted-reply builder but keeps the head row visible. generate
 * stores the notice and the action button in fields that getMessage and getMediumBtn return, so it
 * must run before them. Both the wallpaper block and the head text open the wallpaper, and the
 * preview opens a full-screen view over all images. Depending on the notice state, the action
 * button claims the item, shows a claimed label, or closes the activity.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ActFullScreen;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.WallpaperReplyRewardEvent;

import java.util.Arrays;

public class WallpaperReplyRewardViewBuilder implements IMessageDetailViewBuilder, IMessageViewComponentHolder {
	private final ImageLoader mImageLoader = ImageLoader.getInstance();
	private EventNotice _msg;
	private Button _talkBtn;
	final Activity _caller;

	public WallpaperReplyRewardViewBuilder(Activity context) {
		this._caller = context;
	}

	final void goBack() {
		_caller.finish();
		_caller.overridePendingTransition(R.anim.message_detail_stay, R.anim.message_detail_swipe_out);
	}

	@Override
	public Activity getActivity() {
		return _caller;
	}

	@Override
	public View generate(ActionNotice data) {
		_msg = (EventNotice) data;
		final WallpaperReplyRewardEvent msg = (WallpaperReplyRewardEvent) data;

		View convertView = _caller.getLayoutInflater().inflate(R.layout.type_in_wallpaper_rewardcomment, null);

		convertView.findViewById(R.id.type_in_wallpaper_rewardLayout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.openWallpaper(_caller);
			}
		});

		final TextView contentView = (TextView) convertView.findViewById(R.id.type_in_wallpaper_rewardContent);
		final TextView title = (TextView) convertView.findViewById(R.id.type_in_wallpaper_rewardTitle);

		// authorView is the head row's text. It shows the author and, like the outer block, opens
		// the wallpaper when tapped.
		final TextView authorView = (TextView) convertView.findViewById(R.id.type_in_wallpaper_rewardHead);
		authorView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.openWallpaper(_caller);
			}
		});
		_talkBtn = (Button) convertView.findViewById(R.id.type_in_wallpaper_rewardOperation);
		final TextView replyId = ((TextView) convertView.findViewById(R.id.type_in_wallpaper_rewardAuthor));

		EventNotice replyNotice = (EventNotice) data;

		contentView.setText(replyNotice.getDescription());
		title.setText(replyNotice.getTitle());
		// The layout's author field receives the notice content here, while the author text goes
		// to the head view.
		replyId.setText(msg.getContent());
		authorView.setText(msg.getAuthor());

		ImageView preview = (ImageView) convertView.findViewById(R.id.type_in_wallpaper_preview);
		final String [] arrs = msg.getImages();
		// With no images the preview is hidden. Otherwise the first URL is loaded, and a tap sets
		// the whole array as pending items before opening full screen.
		if (arrs.length == 0) {
			preview.setVisibility(View.GONE);
		} else {
			String preSrc = arrs[0];
			mImageLoader.displayImage(preSrc, preview);
			preview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MyApplication.instance.setPendingItems(Arrays.asList(arrs));
					ActFullScreen.start(_caller, true);
				}
			});
		}

		// These are the same three states as in the deleted-reply builder. Inactive closes the
		// activity. Active and available shows "已领取" with no listener. Active but not available
		// shows "领取" with a listener that takes this builder as its component holder.
		if (_msg.isActive()) {
			if (_msg.isAvailable()) {
				_talkBtn.setText("已领取");
			} else {
				_talkBtn.setText("领取");
				_talkBtn.setOnClickListener(new ReceivedItemOnClickListener(this));
			}
		} else {
			_talkBtn.setText("对话记录");
			_talkBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goBack();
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
		// This view is found in the host activity's own layout, not in the view built by generate.
		return _caller.findViewById(R.id.typeDetailLoadingLayout);
	}

	@Override
	public TextView getMediumBtn() {
		return _talkBtn;
	}

}
