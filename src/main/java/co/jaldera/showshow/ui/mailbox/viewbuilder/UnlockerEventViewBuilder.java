package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.AuthorObtainUnlockNotice;
import co.jaldera.showshow.model.message.BoughtUnlockNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.FirstUnlockNotice;
import co.jaldera.showshow.model.message.ObtainType;
import co.jaldera.showshow.model.message.OwnedUnlockNotice;
import co.jaldera.showshow.model.message.OwnerUnlockNotice;
import co.jaldera.showshow.model.message.UnlockNotice;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.mailbox.ActMailboxDetail;
import co.jaldera.showshow.view.HeadView;

public class UnlockerEventViewBuilder implements
		IMessageDetailViewBuilder, IMessageViewComponentHolder{

	/**
	 * The activity that inflates the layout, supplies resources and is finished by goBack; it is
	 * fixed at construction.
	 */
	final Activity _caller;
	public UnlockerEventViewBuilder(Activity caller) {
		this._caller = caller;
	}
	
	/**
	 * Set by generate and null until then; getMediumBtn returns it.
	 */
	private Button _talkBtn;
	
	/**
	 * The last notice passed to generate, cast to UnlockNotice; getMessage returns it, and the
	 * unlock-panel listener reads it when tapped.
	 */
	UnlockNotice _msg;
	
	/**
	 * Re-tiles a bitmap background in both directions; a view with no background or a non-bitmap
	 * background is left unchanged.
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
		// Throws ClassCastException for any notice that is not an UnlockNotice.
		_msg = (UnlockNotice) msg;
		
		// Inflated with no parent, so the caller must add the returned view to its own container.
		View itemView = _caller.getLayoutInflater().inflate(R.layout.mailbox_unlock_event, null);
		
		TextView title = (TextView) itemView.findViewById(R.id.unlock_title);
		_talkBtn = (Button) itemView.findViewById(R.id.medium_btn);
		
		fixBackgroundRepeat(itemView.findViewById(R.id.top_layout));
		fixBackgroundRepeat(itemView.findViewById(R.id.bottom_layout));	
		
		title.setText(_msg.getSpannedDescription());
		TextView content = (TextView) itemView.findViewById(R.id.txt_introduce);
		// Only these four subclasses set the intro text; any other UnlockNotice keeps the layout's
		// default text.
		if (msg instanceof FirstUnlockNotice)
			content.setText("您的DIY作品的动画锁屏版权被获取。");
		else if (msg instanceof AuthorObtainUnlockNotice)
			content.setText("您的DIY作品的动画锁屏版权被更高价夺取。");
		else if (msg instanceof OwnerUnlockNotice)
			content.setText("您的动画锁屏版权已被更高价夺取。");
		else if (msg instanceof BoughtUnlockNotice)
			content.setText("您的动画锁屏获得豆油的购买！");
		
		final View userPanel = itemView.findViewById(R.id.user_panel);
		final UnlockerEventViewBuilder __v = this;
		final UnlockNotice msg0 = _msg;
		final Activity caller = _caller;
		// findUnlocker must return a user here, because its name, level and userId are read
		// directly below.
		final UserInfo info = msg0.findUnlocker();
		userPanel.setVisibility(View.VISIBLE);
		
		// Bought notices relabel the user as the buyer; every other type keeps the layout's label.
		if (msg instanceof BoughtUnlockNotice)
			((TextView)userPanel.findViewById(R.id.txt_userLabel)).setText("购买人:");
		
		TextView userName = (TextView) userPanel.findViewById(R.id.user_name);
		userName.setText(info.name);
		userName.setTextColor(LevelColorResolver.getLevelColor(info.level, _caller.getResources()));
		
		userPanel.findViewById(R.id.user_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActUserInfo.show(__v._caller, info.userId);
			}
		});
		
		// A transferable obtain type assumes the notice is an OwnedUnlockNotice, since the casts
		// below throw otherwise; a non-transferable type leaves the owner panel at its layout
		// visibility.
		if (ObtainType.isTransferable(_msg.getObtainType())) {
			itemView.findViewById(R.id.owner_panel).setVisibility(View.VISIBLE);
			((TextView) itemView.findViewById(R.id.owner_id)).setText(((OwnedUnlockNotice)_msg).getOwnerId());
			((TextView) itemView.findViewById(R.id.owner_name)).setText(((OwnedUnlockNotice)_msg).getOwnerName());
		}
		
		// Each generate call adds a new HeadView, but it goes into a freshly inflated container,
		// so head views never pile up.
		UserInfoItem user = UserInfoItem.fromMemberProfile(info, false);
		HeadView uhead = new HeadView(_caller);
		uhead.setUserInfo(user);
		((ViewGroup)userPanel.findViewById(R.id.user_container)).addView(uhead);

		// Reads the _msg field at tap time rather than the local copy, so it opens whichever
		// notice the latest generate call stored.
		itemView.findViewById(R.id.unlock_panel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_msg.openUnlocker(_caller);
			}
		});
		
		TextView uname = (TextView) itemView.findViewById(R.id.unlock_name);
		uname.setText(_msg.getSubject());
		
		ImageView preview = (ImageView) itemView.findViewById(R.id.unlock_preview);
		
		// The notice content is passed to the image loader as the preview image address.
		ImageLoader.getInstance().displayImage(_msg.getContent(), preview);
		
		// Bought notices get a thanks button that opens a mail conversation with the buyer.
		// Otherwise an active and available notice shows the claimed label with no listener, an
		// active but unavailable one offers a claim, and an inactive one shows the
		// conversation-history label and closes the activity.
		if (msg instanceof BoughtUnlockNotice) {
			_talkBtn.setText("发信感谢");
			_talkBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActMailboxDetail.show(__v._caller, info.userId, info.name);
				}
			});
		} else {
			if (_msg.isActive()) {
				if (_msg.isAvailable()) {
					_talkBtn.setText("已领取");
				} else {
					_talkBtn.setText("领取");
					// The listener gets this builder as its holder, whose getters expose the
					// button, the notice, the activity and the loading view.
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
		}
		
		return itemView;
	}
	
	/**
	 * Closes the hosting activity; overridePendingTransition must follow finish directly so the
	 * custom exit animation replaces the default one.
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
		// Searches the activity's own layout, not the generated view, so the loading view must
		// live in the activity layout; returns null if it is absent.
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
