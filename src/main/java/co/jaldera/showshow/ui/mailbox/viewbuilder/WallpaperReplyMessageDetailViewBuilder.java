/*
 * Builds the detail view for a reply to a comment on a wallpaper. generate inflates the reply
 * layout and adds a 48dp head image. It fills the view from the notice and from a user record that
 * the message store finds by the notice content; the same content is also the user key for the
 * profile link. The reply line comes from a string resource that embeds the reply id, goes through
 * emoticon replacement, and then has the reply id coloured. The button always closes the activity.
 * This builder keeps no per-message state and does not implement the component-holder interface.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.WallpaperReplyNotice;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageStore;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.global.ActFullScreen;

import java.util.Arrays;
import java.util.List;

public class WallpaperReplyMessageDetailViewBuilder implements IMessageDetailViewBuilder {
	private final MessageStore _mailBoxManager;
	final Activity _caller;
	/**
	 * The default emoticon set, loaded once per builder and passed to every emoticon replacement
	 * in generate.
	 */
	private final List expressionBeans;
	private final ImageLoader mImageLoader = ImageLoader.getInstance();


	public WallpaperReplyMessageDetailViewBuilder(Activity context) {
		this._caller = context;
		_mailBoxManager = MessageManager.getInstance();
		expressionBeans =Emoticon.defaultEmoticons();
		DisplayMetrics dm = new DisplayMetrics();
		_caller.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 11dp at density
	 * 1.5 is 16.5, plus 0.5 gives 17.0, so the result is 17; 10dp gives 15.5 and so 15.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public View generate(ActionNotice data) {
		final WallpaperReplyNotice msg = (WallpaperReplyNotice) data;

		View convertView = _caller.getLayoutInflater().inflate(R.layout.type_wallpaper_reply_msg, null);
		assert convertView != null;

		convertView.findViewById(R.id.type_in_wallpaper_rewardLayout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.openWallpaper(_caller);
			}
		});
		LinearLayout parentView = (LinearLayout) convertView.findViewById(R.id.type_in_wallpaper_user_head);
		HeadView headView = new HeadView(_caller);
		// 48dp is converted to pixels and used for both width and height, so the head image is
		// square.
		int width = DensityUtil.dipToPx(_caller, 48.0f);
		headView.setHeadImageLayout(width, width);
		parentView.addView(headView);

		LinearLayout aboutUser = (LinearLayout) convertView.findViewById(R.id.type_wallpaper_reply_msg_aboutUser);
		TextView type_wallpaper_reply_msg_user_nickname = (TextView) convertView
				.findViewById(R.id.type_wallpaper_reply_msg_user_nickname);
		TextView type_wallpaper_reply_msg_author = (TextView) convertView
				.findViewById(R.id.type_in_wallpaper_rewardAuthor);
		TextView type_wallpaper_reply_msg_content = (TextView) convertView
				.findViewById(R.id.type_wallpaper_reply_msg_content);
		TextView type_wallpaper_reply_msg_title = (TextView) convertView
				.findViewById(R.id.type_in_wallpaper_rewardTitle);
		ImageView type_wallpaper_reply_msg_wpMsg_preview = (ImageView) convertView
				.findViewById(R.id.type_in_wallpaper_preview);

		final String [] arrs = msg.getImages();
		if (arrs.length == 0) {
			type_wallpaper_reply_msg_wpMsg_preview.setVisibility(View.GONE);
		} else {
			String preSrc = arrs[0];
			mImageLoader.displayImage(preSrc, type_wallpaper_reply_msg_wpMsg_preview);
			type_wallpaper_reply_msg_wpMsg_preview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MyApplication.instance.setPendingItems(Arrays.asList(arrs));
					ActFullScreen.start(_caller, true);
				}
			});
		}

		Button btn = (Button) convertView.findViewById(R.id.type_in_wallpaper_rewardOperation);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();

			}
		});

		aboutUser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is attached only to aboutUser, which is a LinearLayout, so this
				// check holds for each of its taps.
				if (v instanceof LinearLayout) {
					String _userId = msg.getContent();
					Intent intent = new Intent();
					// The notice content goes under the "userid" extra; it is the same value used
					// below as the store lookup key.
					intent.putExtra("userid", _userId);
					intent.setClass(_caller, ActUserInfo.class);
					_caller.startActivity(intent);
				}

			}
		});

		// The record found for the notice content supplies the head image, the nickname and the
		// level that picks the nickname colour.
		UserInfo userInfo = _mailBoxManager.findRecordByName(msg.getContent());

		headView.setUserInfo(UserInfoItem.fromMemberProfile(userInfo, false));
		type_wallpaper_reply_msg_user_nickname.setText(userInfo.nickname);
		type_wallpaper_reply_msg_user_nickname.setTextColor(LevelColorResolver.getLevelColor(userInfo.level,
				_caller.getResources()));

		type_wallpaper_reply_msg_title.setText(msg.getTitle());
		// The reply id enters the text through the resource's format argument, so it appears
		// somewhere inside tempContent.
		String tempContent = _caller.getString(R.string.comment_reply, msg.getReplyId());

		CharSequence charSequence = ImageHelper.getInstance().toSpannable(_caller, expressionBeans, tempContent);
		SpannableString spannableString = new SpannableString(charSequence);
		// The offsets come from the first occurrence of the reply id in the plain formatted
		// string. For example, 8 characters before a 5-character id give start 8 and end 13. The
		// exclusive flags stop the colour from spreading to text inserted at either edge.
		int start = tempContent.indexOf(msg.getReplyId());
		int end = start + msg.getReplyId().length();
		spannableString.setSpan(new ForegroundColorSpan(_caller.getResources().getColor(R.color.v4_comment_user_text)),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		type_wallpaper_reply_msg_content.setText(spannableString);

		type_wallpaper_reply_msg_author.setText(msg.getAuthor());

		return convertView;
	}

	/**
	 * 退出界面
	 */
	void goBack() {
		// overridePendingTransition is called right after finish so that this exit uses the
		// swipe-out animation instead of the default one.
		_caller.finish();
		_caller.overridePendingTransition(R.anim.message_detail_stay, R.anim.message_detail_swipe_out);
	}
}
