/*
 * Builds the detail card for a topic-reply notice, showing the replying user's avatar, nickname,
 * level and a tip that names the replied-to user. generate looks up that user's record in the
 * shared MessageStore by the notice's subject. It then fills the head view, colours the nickname
 * by level, and renders the tip through the emoticon converter with the target name highlighted.
 * Taps on the card open the notice's detail, taps on the name row open the user's profile, and the
 * button closes the activity.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.TopicReplyNotice;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageStore;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

public class TopicReplyMessageDetailViewBuilder implements
		IMessageDetailViewBuilder {

	/**
	 * Obtained once from the MessageManager singleton, and used to resolve the notice's subject
	 * into a UserInfo record.
	 */
	private final MessageStore _mailBoxManager;
	/**
	 * Emoticon set passed to ImageHelper when the tip text is converted to a spannable.
	 */
	private final List expressionBeans;
	final Activity _caller;

	public TopicReplyMessageDetailViewBuilder(Activity caller) {
		_caller = caller;
		_mailBoxManager = MessageManager.getInstance();
		expressionBeans = Emoticon.defaultEmoticons();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * co.jaldera.showshow.ui.mailbox.viewbuilder.IMessageDetailViewBuilder#generate
	 * (co.jaldera.showshow.model.message.ActionNotice)
	 */
	@Override
	public View generate(final ActionNotice message) {
		View view = _caller.getLayoutInflater().inflate(
				R.layout.mb_detail_hongbao_content, null);

		// The whole-card listener opens the notice's detail. Child views that set their own
		// listeners, the name row and the button, handle their taps themselves.
		view.findViewById(R.id.card_totaldetail_layout).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						((TopicReplyNotice)message).openDetail(_caller);
					}
				});

		LinearLayout headViewLayout = (LinearLayout) view.findViewById(R.id.foot_pic);
		HeadView head = new HeadView(_caller);
		// 48 dp is converted to pixels for the current screen density. At density 2.0 that gives
		// 96 px for both width and height of the avatar.
		int size = DensityUtil.dipToPx(_caller, 48F);
		head.setHeadImageLayout(size, size);
		headViewLayout.addView(head);
		LinearLayout usernameLayout = (LinearLayout) view
				.findViewById(R.id.card_card_username_layout);
		TextView username = (TextView) view
				.findViewById(R.id.message_detail_mail_username);
		TextView levelTxv = (TextView) view.findViewById(R.id.userpage_level_layout_levelnumber);
		TextView msgTxv = (TextView) view.findViewById(R.id.hongbao_detail_msg);
		TextView timeTxv = (TextView) view.findViewById(R.id.data);
		
		Button okButton = (Button)view.findViewById(R.id.believe_but);
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		usernameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is attached only to usernameLayout, which is a LinearLayout, so
				// this check passes for the clicks it receives.
				Object obj = v;
				if (obj instanceof LinearLayout) {

					String userName = ((TopicReplyNotice)message).getSubject();
					Intent intent = new Intent();
					// The profile screen receives the notice's subject under the "userid" key, the
					// same value used for the MessageStore lookup.
					intent.putExtra("userid", userName);
					intent.setClass(_caller, ActUserInfo.class);
					_caller.startActivity(intent);
				}
			}
		});
		
		TopicReplyNotice msg = (TopicReplyNotice) message;
		UserInfo user = _mailBoxManager.findRecordByName(msg.getSubject());
		// A user without a profession gets the literal placeholder "noProfession" passed to
		// ItemFactory in its place.
		String occupation = user.hasProfession ? user.getProfession() : "noProfession";
		head.setUserInfo(ItemFactory.createNormal(user.uid, user.avatar, occupation, user.level));
		username.setText(user.nickname);
		username.setTextColor(LevelColorResolver.getLevelColor(user.level, _caller.getResources()));
		String target = msg.getTarget();
		// The target name is inserted into the dy_reply_user string resource as its format
		// argument.
		String tip = _caller.getString(R.string.dy_reply_user, target);
		CharSequence text = ImageHelper.getInstance()
				.toSpannable(_caller, expressionBeans, tip);
		String plain = tip.toString();
		// Highlight the replied user's name inside the tip text
		SpannableString sb = new SpannableString(text);
		// The span offsets come from the plain tip. For example, if the target "Amy" starts at
		// index 5, the span covers 5 to 8 of the converted text.
		int index = plain.indexOf(target);
		int end = index + target.length();
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name from taking the
		// highlight colour.
		sb.setSpan(new ForegroundColorSpan(_caller.getResources().getColor(R.color.f111111)), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msgTxv.setText(sb);
		levelTxv.setText(String.valueOf(user.level));
		timeTxv.setText(msg.timeAgo());
		
		return view;
	}

	/**
	 * The transition is overridden straight after finish so the custom exit animation applies.
	 */
	void goBack() {
		_caller.finish();
		_caller.overridePendingTransition(R.anim.picture_commentdetailout,
				R.anim.picture_detailout);
	}

}
