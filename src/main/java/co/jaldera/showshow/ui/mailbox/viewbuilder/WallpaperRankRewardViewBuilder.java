/*
 * Builds the mailbox detail view for a wallpaper rank event. Tapping the event area opens the
 * wallpaper, the first preview image is shown and opens a full-screen gallery of all previews, and
 * the action button either claims a reward or closes the screen. generate must receive a
 * WallpaperRankEvent and must run before the holder getters, which return the notice and the
 * button it stores for ReceivedItemOnClickListener.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ActFullScreen;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.WallpaperRankEvent;

import java.util.Arrays;

public class WallpaperRankRewardViewBuilder implements
		IMessageDetailViewBuilder, IMessageViewComponentHolder{

	private EventNotice _msg;
	final Activity _caller;
	
	public WallpaperRankRewardViewBuilder(Activity _caller) {
		this._caller = _caller;
	}
	
	private Button _talkBtn;
	
	@Override
	public View generate(final ActionNotice msg) {
		_msg = (EventNotice) msg;
		// Any other notice type throws ClassCastException here.
		final WallpaperRankEvent rankEvent = (WallpaperRankEvent)msg;
		
		View itemView = _caller
				.getLayoutInflater().inflate(
						R.layout.mailbox_example_v2, null);
		
		// The listener captures rankEvent, so it always opens the wallpaper of the notice this
		// view was built for.
		itemView.findViewById(R.id.v_event).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				rankEvent.openWallpaper(_caller);
			}
		});
		
		TextView title = (TextView) itemView.findViewById(R.id.tv_eventTitle);
		TextView des = (TextView) itemView
				.findViewById(R.id.tv_eventDescription);
		_talkBtn = (Button) itemView.findViewById(R.id.medium_btn);
		TextView subject = (TextView) itemView.findViewById(R.id.subject_name);
		title.setText(((EventNotice) msg).getSpannedDescription());
		des.setText(((EventNotice) msg).getDescription());
		// The event content fills the subject line.
		subject.setText(rankEvent.getContent());
		
		ImageView show = (ImageView) itemView.findViewById(R.id.show_image);
		final String[] previews = rankEvent.getImages();
		// With no previews, the image view is hidden and gets no click listener.
		if (previews.length == 0) {
			show.setVisibility(View.GONE);
		} else {
			// For example, with three previews the first appears as the thumbnail, and a tap hands
			// all three to the full-screen screen.
			String rankerImage = previews[0];
			ImageLoader.getInstance().displayImage(rankerImage, show);
			show.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					// The pending items must be set before ActFullScreen starts, since the list is
					// not passed to it directly.
					MyApplication.instance.setPendingItems(Arrays.asList(previews));
					ActFullScreen.start(_caller, true);
				}
			});
		}
		
		// Active and available shows the claimed label with no listener, active but unavailable
		// offers a claim, and inactive shows the conversation-history label and closes the
		// activity.
		if (_msg.isActive()) {
			if (_msg.isAvailable()) {
				_talkBtn.setText("已领取");
			} else {
				_talkBtn.setText("领取");
				_talkBtn.setOnClickListener(new ReceivedItemOnClickListener(this));
			}
		} else {
			_talkBtn.setText("对话记录");
			_talkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		}
		
		return itemView;
	}
	
	/**
	 * Finishes the activity and applies the custom exit animation right after finish.
	 */
	final void goBack() {
		_caller.finish();
		_caller.overridePendingTransition(R.anim.progress_round, R.anim.activity_over_down_out);
	}
	
	@Override
	public Activity getActivity() {
		return _caller;
	}

	@Override
	public View getLoadingGroup() {
		// Looks the loading view up in the activity layout, not in the generated view; returns
		// null if it is absent.
		return _caller.findViewById(R.id.loading_anim);
	}

	@Override
	public TextView getMediumBtn() {
		return _talkBtn;
	}

	@Override
	public EventNotice getMessage() {
		return _msg;
	}
}
