/*
 * Builds the detail card for a deleted-topic event and also serves as the holder that
 * ReceivedItemOnClickListener works through. generate inflates the card, fills it from the event,
 * and picks the action button's label and click behaviour from the event's active and available
 * flags. It stores the message and button that getMessage and getMediumBtn return, so both give
 * null until generate has run.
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
import co.jaldera.showshow.model.message.TopicDeletedEvent;
import co.jaldera.showshow.ui.account.ActUserInfo;

public class TopicDeletedViewBuilder implements IMessageDetailViewBuilder, IMessageViewComponentHolder {
		
	private TopicDeletedEvent _msg;
	final Activity _caller;
	private Button _talkBtn;
	
	public TopicDeletedViewBuilder(Activity caller){
		_caller = caller;
	}



	@Override
	public View generate(final ActionNotice message) {
		// A message of any other type fails here with ClassCastException.
		_msg = (TopicDeletedEvent) message;
		View view = _caller.getLayoutInflater().inflate(R.layout.mb_cardcontent_delete, null);

		TextView target = (TextView) view.findViewById(R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView description = (TextView) view.findViewById(R.id.description);
		TextView data = (TextView) view.findViewById(R.id.data);
		// Kept in a field because getMediumBtn hands this same button to the claim listener.
		_talkBtn = (Button) view.findViewById(R.id.believe_but);
		final TopicDeletedEvent deleted = (TopicDeletedEvent) message;
		
		target.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActUserInfo.show(_caller, deleted.getLink());
			}
		});
		target.setText(deleted.getTarget());
		EventNotice msg = (EventNotice) message;
		description.setText((msg.getSpannedDescription()));
		data.setText(msg.timeAgo());
		content.setText(_msg.getContent());
		// There are three outcomes. Active and available gets a label and no click handler. Active
		// but unavailable gets a label plus the claim listener. Inactive gets a label that closes
		// the screen.
		if(_msg.isActive()) {
			
			if(_msg.isAvailable()) {
				_talkBtn.setText("\u5df2\u9886\u53d6");
			} else {
				_talkBtn.setText("\u9886\u53d6");
				// The listener is given this builder, so it reaches the activity, loading view,
				// button and message only through the holder methods.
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
		// Looked up in the activity's own layout, not in the card that generate inflated.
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
	 * overridePendingTransition must follow finish directly, or the default exit animation is used
	 * instead.
	 */
	final void goBack(){
		_caller.finish();
		_caller.overridePendingTransition(R.anim.picture_commentdetailout, R.anim.picture_detailout);
	}

	

}
