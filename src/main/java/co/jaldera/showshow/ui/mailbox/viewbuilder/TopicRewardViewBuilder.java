/*
 * Builds the detail card for a topic reward event and acts as the component holder used by
 * ReceivedItemOnClickListener. generate inflates the card and wires the title to the linked user's
 * profile and the content to the event's detail. It chooses the button's label and action from the
 * event's active and available flags. The event and button it stores back getMessage and
 * getMediumBtn, which return null before the first generate.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.TopicRewardEvent;
import co.jaldera.showshow.ui.account.ActUserInfo;

public class TopicRewardViewBuilder implements IMessageDetailViewBuilder, IMessageViewComponentHolder {
		
	/**
	 * Package-private and reassigned on every generate call. The content listener reads it when
	 * clicked, not when the card is built.
	 */
	TopicRewardEvent _msg;;
	final Activity _caller;
	private Button _talkBtn;
	
	public TopicRewardViewBuilder(Activity caller){
		_caller = caller;
	}



	@Override
	public View generate(ActionNotice message) {
		_msg = (TopicRewardEvent)message;
		View view = _caller.getLayoutInflater().inflate(R.layout.mb_cardcontent_award, null);

		TextView target = (TextView) view.findViewById(R.id.title);
		TextView description = (TextView) view.findViewById(R.id.description);
		TextView data = (TextView) view.findViewById(R.id.data);
		TextView content = (TextView)view.findViewById(R.id.content);
		content.setText(_msg.getContent());
		content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_msg.openDetail(_caller);
			}
		});
		// Stored in a field so getMediumBtn can hand it to the claim listener.
		_talkBtn = (Button) view.findViewById(R.id.believe_but);
		final TopicRewardEvent reward = (TopicRewardEvent) message;
		target.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActUserInfo.show(_caller, reward.getLink());
			}
		});
		target.setText(reward.getTarget());
		EventNotice msg = (EventNotice) message;
		description.setText(msg.getSpannedDescription());
		data.setText(msg.timeAgo());
		
		// Active and available shows a label only. Active but unavailable attaches the claim
		// listener with this builder as holder. Inactive turns the button into a close action.
		if(_msg.isActive()) {
			
			if(_msg.isAvailable()) {
				_talkBtn.setText("\u5df2\u9886\u53d6");
			} else {
				_talkBtn.setText("\u9886\u53d6");
				_talkBtn.setOnClickListener(new ReceivedItemOnClickListener(this));
			}
			
		} else {
			_talkBtn.setText("\u5bf9\u8bdd\u8bb0\u5f55");
			_talkBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		}
		return view;
	}

	@Override
	public Activity getActivity() {
		return _caller;
	}
	
	/* (non-Javadoc)
	 * @see co.jaldera.showshow.ui.mailbox.viewbuilder.IMessageViewComponentHolder#getLoadingGroup()
	 */
	@Override
	public View getLoadingGroup() {
		// Searched in the activity's view hierarchy, not in the card returned by generate.
		return _caller.findViewById(R.id.loading_layout);
	}
	
	/* (non-Javadoc)
	 * @see co.jaldera.showshow.ui.mailbox.viewbuilder.IMessageViewComponentHolder#getMediumBtn()
	 */
	@Override
	public TextView getMediumBtn() {
		return _talkBtn;
	}

	@Override
	public EventNotice getMessage() {
		return _msg;
	}

	/**
	 * finish comes first and the transition override immediately after, which is when Android
	 * applies the given exit animation.
	 */
	final void goBack(){
		_caller.finish();
		_caller.overridePendingTransition(R.anim.picture_commentdetailout, R.anim.picture_detailout);
	}

	



	

}
