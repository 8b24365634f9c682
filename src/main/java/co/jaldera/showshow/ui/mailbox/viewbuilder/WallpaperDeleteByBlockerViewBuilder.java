/*
 * Builds the mailbox detail view for an event notice using the mailbox_remove_for_break_v2 layout.
 * The view holds a title with tappable links, an optional unlocker panel and a claim-or-history
 * button. generate stores the notice and the button in fields that the holder getters expose to
 * ReceivedItemOnClickListener, so it must run before those getters are used. The hideDes
 * constructor flag only controls whether the user description view is shown.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.view.HeadView;

public class WallpaperDeleteByBlockerViewBuilder implements
	IMessageDetailViewBuilder, IMessageViewComponentHolder{

	private EventNotice _msg;
	/**
	 * When true, generate hides the user description view; the one-argument constructor leaves it
	 * false.
	 */
	private boolean _hideDes = false;
	final Activity _caller;
	public WallpaperDeleteByBlockerViewBuilder(Activity caller) {
		this._caller = caller;
	}
	public WallpaperDeleteByBlockerViewBuilder(Activity caller, boolean hideDes) {
		this._caller = caller;
		_hideDes = hideDes;
	}
	
	private Button _talkBtn;
	
	/**
	 * Tiles a bitmap background in both axes after mutating it, so other views drawn from the same
	 * resource keep their own tiling; an absent or non-bitmap background is skipped.
	 */
	private final static void fixBackgroundRepeat(View view) {
		Drawable bg = view.getBackground();
		if (bg != null) {
			if (bg instanceof BitmapDrawable) {
				BitmapDrawable bmp = (BitmapDrawable) bg;
				bmp.mutate(); // make sure that we aren't sharing state anymore
				bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
		}
	}
	
	@Override
	public View generate(final ActionNotice msg) {
		_msg = (EventNotice) msg;
		
		View itemView = _caller.getLayoutInflater().inflate(R.layout.mailbox_remove_for_break_v2, null);
		
		TextView title = (TextView) itemView.findViewById(R.id.unlock_title);
		// LinkMovementMethod lets the clickable spans in the spanned description respond to taps;
		// without it the links would render but do nothing.
		title.setMovementMethod(LinkMovementMethod.getInstance());
		_talkBtn = (Button) itemView.findViewById(R.id.medium_btn);
		
		fixBackgroundRepeat(itemView.findViewById(R.id.top_layout));
		fixBackgroundRepeat(itemView.findViewById(R.id.bottom_layout));	
		
		title.setText(((EventNotice)msg).getSpannedDescription());
		
		final View userPanel = itemView.findViewById(R.id.user_panel);
		final EventNotice msg0 = _msg;
		final Activity caller = _caller;
		// This may be null, so the user panel below is filled only when it exists.
		final UserInfo info = msg0.getUnlocker();
		
		View des = itemView.findViewById(R.id.user_des);
		if (_hideDes) {
			des.setVisibility(View.GONE);
		}
		
		// For example, if hasUnlocker is true but getUnlocker returns null, the panel is hidden
		// rather than reading a missing name.
		if (_msg.hasUnlocker() && info != null) {
			userPanel.setVisibility(View.VISIBLE);
			
			final WallpaperDeleteByBlockerViewBuilder __v = this;
			TextView userName = (TextView) userPanel.findViewById(R.id.user_name);
			userName.setText(info.name);
			userName.setTextColor(LevelColorResolver.getLevelColor(info.level, _caller.getResources()));
			
			UserInfoItem user = UserInfoItem.fromMemberProfile(info, false);
			HeadView uhead = new HeadView(_caller);
			uhead.setUserInfo(user);
			((ViewGroup)userPanel.findViewById(R.id.user_container)).addView(uhead);
			
			userPanel.findViewById(R.id.user_select).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActUserInfo.show(__v._caller, info.userId);
				}
			});
		} else
			userPanel.setVisibility(View.GONE);

		// Active and available shows the claimed label with no listener, active but unavailable
		// offers a claim through the holder listener, and inactive shows the conversation-history
		// label and closes the activity.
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
	 * overridePendingTransition directly after finish swaps in the custom exit animation.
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
		// Looks the loading view up in the activity layout, not in the generated view.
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
