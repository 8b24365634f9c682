/*
 * Builds a plain mailbox detail view for an event notice. It shows a title from the spanned
 * description, a plain description, and one action button whose label and click behavior depend on
 * the notice's active and available flags. generate stores the notice and the button for the
 * holder getters used by ReceivedItemOnClickListener.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;

public class WallpaperDeletedNoticeViewBuilder implements
	IMessageDetailViewBuilder, IMessageViewComponentHolder{

	private EventNotice _msg;
	private final Activity _caller;
	public WallpaperDeletedNoticeViewBuilder(Activity caller) {
		this._caller = caller;
	}
	
	private Button _talkBtn;
	
	@Override
	public View generate(final ActionNotice msg) {
		_msg = (EventNotice) msg;
		
		View itemView = _caller.getLayoutInflater().inflate(R.layout.mailbox_example, null);
		
		TextView title = (TextView) itemView.findViewById(R.id.tv_eventTitle);
		TextView des = (TextView) itemView.findViewById(R.id.tv_eventDescription);
		_talkBtn = (Button) itemView.findViewById(R.id.medium_btn);
		// The title and the description come from the same notice, one as spanned text and one as
		// plain text.
		title.setText(((EventNotice) msg).getSpannedDescription());
		des.setText(((EventNotice) msg).getDescription());
		
		// An active and available notice gets the claimed label and no listener, so tapping it
		// does nothing.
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
		// Returns null if the activity layout has no loading view.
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
