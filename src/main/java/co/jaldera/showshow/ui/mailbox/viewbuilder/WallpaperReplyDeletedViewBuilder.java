/*
 * Builds the detail view for a notice that a wallpaper reply was deleted, inflating a shared
 * reward-comment layout and filling it from the notice. generate must run first: it stores the
 * notice and the action button in fields that getMessage and getMediumBtn return, so before that
 * call both give null. One notice object is read through two types: EventNotice supplies the
 * title, description and state, and WallpaperReplyDeletedEvent supplies the reply id, author,
 * images and wallpaper. Taps open the wallpaper, a user page or a full-screen image view, or they
 * close the activity.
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
import co.jaldera.showshow.model.message.WallpaperReplyDeletedEvent;
import co.jaldera.showshow.ui.account.ActUserInfo;

import java.util.Arrays;

public class WallpaperReplyDeletedViewBuilder implements IMessageDetailViewBuilder, IMessageViewComponentHolder {
	private final ImageLoader mImageLoader = ImageLoader.getInstance();

	private EventNotice _msg;
	private Button _talkBtn;
	final Activity _caller;

	public WallpaperReplyDeletedViewBuilder(Activity context) {
		this._caller = context;
	}

	/**
	 * Closes the host activity and replaces the default exit with the detail swipe-out animation;
	 * the button uses it when the notice is not active.
	 */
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
		// Kept in a field so the holder methods, and the claim listener built below, can reach the
		// notice after this call returns.
		_msg = (EventNotice) data;
		final WallpaperReplyDeletedEvent msg = (WallpaperReplyDeletedEvent) data;

		View convertView = _caller.getLayoutInflater().inflate(R.layout.type_in_wallpaper_rewardcomment, null);
		assert convertView != null;

		convertView.findViewById(R.id.type_in_wallpaper_rewardLayout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.openWallpaper(_caller);
			}
		});

		final TextView contentView = (TextView) convertView.findViewById(R.id.type_in_wallpaper_rewardContent);
		// The head row is hidden for this notice type, and the author is shown in the reply-author
		// row made visible below.
		convertView.findViewById(R.id.type_in_wallpaper_rewardHeadLayout).setVisibility(View.GONE);
		final TextView title = (TextView) convertView.findViewById(R.id.type_in_wallpaper_rewardTitle);
		_talkBtn = (Button) convertView.findViewById(R.id.type_in_wallpaper_rewardOperation);
		final TextView replyId = ((TextView) convertView.findViewById(R.id.type_in_wallpaper_rewardAuthor));

		EventNotice replyNotice = (EventNotice) data;
		contentView.setText(replyNotice.getDescription());
		title.setText(replyNotice.getTitle());

		replyId.setText(msg.getReplyId());

		convertView.findViewById(R.id.type_in_wallpaper_replyAuthorLayout).setVisibility(View.VISIBLE);
		final TextView authorView = (TextView) convertView.findViewById(R.id.type_in_wallpaper_replyAuthor);
		authorView.setText(msg.getAuthor());
		// A tap on the author opens the user page keyed by the notice content, not by the author
		// text.
		authorView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActUserInfo.show(_caller, msg.getContent());
			}
		});
		ImageView preview = (ImageView) convertView.findViewById(R.id.type_in_wallpaper_preview);
		final String [] arrs = msg.getImages();
		// An empty image array hides the preview. Otherwise the first URL is shown, and a tap
		// stores the whole array as the application's pending items before starting the
		// full-screen screen, so that screen has them when it starts.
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

		// There are three button states. When inactive, the label is "对话记录" and a tap closes the
		// activity. When active and available, it shows "已领取" with no listener. When active but
		// not available, it shows "领取" and gets a listener built on this builder, which exposes
		// the message, button, loading view and activity.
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
		// This view is looked up in the host activity's layout, not in the view inflated by
		// generate.
		return _caller.findViewById(R.id.typeDetailLoadingLayout);
	}

	@Override
	public TextView getMediumBtn() {
		return _talkBtn;
	}

}
