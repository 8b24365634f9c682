/*
 * Builds the detail card for an event saying a topic reply was deleted, and acts as the component
 * holder for ReceivedItemOnClickListener. generate inflates the card and wires taps on the title
 * to the linked user's profile and taps on the content to the reply's detail. It sets the action
 * button from the event's active and available flags. getMessage and getMediumBtn return the
 * message and button that the last generate call stored.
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
import co.jaldera.showshow.model.message.TopicReplyDeletedEvent;
import co.jaldera.showshow.ui.account.ActUserInfo;

public class TopicReplyDeletedViewBuilder implements IMessageDetailViewBuilder, IMessageViewComponentHolder{
	
	final Activity _caller;
	
	private EventNotice _msg;
	
	public TopicReplyDeletedViewBuilder(Activity caller){
		_caller =caller;
	}
	
	private Button _talkBtn;

	/* (non-Javadoc)
	 * @see co.jaldera.showshow.ui.mailbox.viewbuilder.IMessageDetailViewBuilder#generate(co.jaldera.showshow.model.message.ActionNotice)
	 */
	@Override
	public View generate(ActionNotice message) {
		// This cast and the one below name the same object, once typed for the holder interface
		// and once for the reply-specific getters, so the message must be a
		// TopicReplyDeletedEvent.
		_msg = (EventNotice)message;
		final TopicReplyDeletedEvent reply =(TopicReplyDeletedEvent) message;
		View view = _caller.getLayoutInflater().inflate(
				R.layout.mb_cardcontent_hongbao_delete, null);

		TextView target = (TextView) view.findViewById(R.id.title);
		TextView description = (TextView) view
				.findViewById(R.id.description);
		TextView content = (TextView) view.findViewById(R.id.content);
		// The listener captures the local reply, so each card opens the detail of the message it
		// was built for.
		content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reply.openDetail(_caller);
			}
		});
		TextView data = (TextView) view.findViewById(R.id.data);
		_talkBtn = (Button) view.findViewById(R.id.believe_but);

		target.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActUserInfo.show(_caller,reply.getLink());
			}
		});
		
		EventNotice msg = (EventNotice) message;
		target.setText(reply.getTarget());
		description.setText(msg
				.getSpannedDescription());
		data.setText(msg.timeAgo());
		content.setText(reply.getContent());
		// Active and available shows a label with no handler. Active but unavailable adds the
		// claim listener. Inactive makes the button close the activity.
		if (_msg.isActive()) {

			if(_msg.isAvailable()) {
				_talkBtn.setText("\u5df2\u9886\u53d6");
			} else {
				_talkBtn.setText("\u9886\u53d6");
				// Passing this lets the listener read the button and message back through
				// getMediumBtn and getMessage.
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
		// Resolved against the activity's window at call time, not the inflated card.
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
	 * The transition override has to come right after finish to replace the default exit
	 * animation.
	 */
	final void goBack(){
		_caller.finish();
		_caller.overridePendingTransition(R.anim.picture_commentdetailout, R.anim.picture_detailout);
	}
	
}
