/*
 * Builds the detail view for a level-up event notice: its spanned description plus one action
 * button, whose label and click handler depend on whether the notice is active and available. Like
 * the default system builder, it keeps the notice and the button in fields for the holder getters,
 * which return null until generate runs.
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

public class LevelUpViewBuilder implements IMessageDetailViewBuilder,
		IMessageViewComponentHolder {

	@Override
	public Activity getActivity() {
		return _caller;
	}

	@Override
	public EventNotice getMessage() {
		return _msg;
	}

	@Override
	public TextView getMediumBtn() {
		return _talkBtn;
	}

	@Override
	public View getLoadingGroup() {
		return _caller.findViewById(R.id.id_progressbar);
	}

	private EventNotice _msg;
	private final Activity _caller;
	private Button _talkBtn;

	public LevelUpViewBuilder(Activity caller) {
		_caller = caller;
	}

	@Override
	public View generate(ActionNotice item) {

		_msg = (EventNotice) item;

		View view = _caller.getLayoutInflater().inflate(
				R.layout.view_mailbox_level_up, null);

		// The description goes into the view with id btn_info1_txt; unlike the default builder, no
		// link movement method is set, so links in it are not tappable.
		TextView head = (TextView) view.findViewById(R.id.btn_info1_txt);
		_talkBtn = (Button) view.findViewById(R.id.id_button);
		final CharSequence descr = ((EventNotice)item).getSpannedDescription();
		head.setText(descr);

		if (_msg.isActive()) {
			if (_msg.isAvailable()) {
				_talkBtn.setText("已领取");
			} else {
				_talkBtn.setText("领取");
				_talkBtn.setOnClickListener(new ReceivedItemOnClickListener(
						this));
			}
		} else {
			_talkBtn.setText("对话记录");
			_talkBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goBack();
				}
			});
		}

		return view;
	}

	/**
	 * Closes the hosting activity; the transition call right after finish sets its exit animation.
	 */
	final void goBack() {
		_caller.finish();
		_caller.overridePendingTransition(R.anim.msgdetail_in_from_left,
				R.anim.eventbtn_out);
	}
}
