/*
 * Builds the mailbox detail view for a game-recommendation event notice and also serves as the
 * component holder that ReceivedItemOnClickListener reads. generate stores the notice and button
 * in fields, and the listener reads them through getMessage and getMediumBtn, so both return null
 * until generate has run.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.recomgame.ActRecomGame;

public class RecommendGameRewardBuilde implements IMessageDetailViewBuilder,
		IMessageViewComponentHolder {

	Activity _caller;
	private EventNotice _msg;
	private Button _talkBtn;

	public RecommendGameRewardBuilde(Activity context) {
		super();
		this._caller = context;
	}

	@Override
	public View generate(ActionNotice notice) {
		_msg = (EventNotice) notice;
		View view = _caller.getLayoutInflater().inflate(
				R.layout.mail_item_activity_game, null);
		TextView messagecontent = (TextView) view
				.findViewById(R.id.messagecontent);
		TextView bottom_tv = (TextView) view.findViewById(R.id.bottom_tv);
		messagecontent.setText(_msg.getSpannedDescription());
		bottom_tv.setText(Html.fromHtml("<u>更多游戏试玩</u>"));
		bottom_tv.setTextColor(_caller.getResources().getColor(R.color.blue));
		bottom_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActRecomGame.launch(_caller);
			}
		});
		_talkBtn = (Button) view.findViewById(R.id.talkBtn);

		// Active and available shows the claimed label with no listener. Active but not available
		// gets the claim label and the reward listener. Inactive notices get a button that closes
		// the screen.
		if (_msg.isActive()) {
			if (_msg.isAvailable())
				_talkBtn.setText("已领取");
			else {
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
        return view;
	}

	@Override
	public Activity getActivity() {
		return _caller;
	}

	@Override
	public View getLoadingGroup() {
		// Looked up in the activity, not the inflated view, on every call.
		return _caller.findViewById(R.id.rl_item);
	}

	@Override
	public TextView getMediumBtn() {
		return _talkBtn;
	}

	@Override
	public EventNotice getMessage() {
		return _msg;
	}

	final void goBack() {
		_caller.finish();
		// Called after finish so that the exit uses the slide-out animation.
		_caller.overridePendingTransition(R.anim.base_slide_stay,
				R.anim.base_slide_out_to_right);
	}
}
