/*
 * Builds the detail view for an event notice, made of a text body, an optional card for the
 * unlocker and one action button. It also exposes the activity, the current notice, the button and
 * a progress view through the holder getters, so a click listener given this builder can reach
 * them. generate stores the notice and the button in fields, so those getters return null until
 * generate has run, and each call replaces them.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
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

public class DefaultSystemTextViewBuilder implements IMessageDetailViewBuilder,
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
		// Searches the activity's own layout rather than the inflated view, so this returns null
		// when that layout has no view with this id.
		return _caller.findViewById(R.id.id_progressbar);
	}

	private EventNotice _msg;
	final Activity _caller;
	private Button _talkBtn;

	public DefaultSystemTextViewBuilder(Activity caller) {
		_caller = caller;
	}

	/**
	 * Only a BitmapDrawable background is switched to repeat tiling in both directions; a null or
	 * other background is left unchanged. Mutating first stops other views that load the same
	 * resource from tiling too.
	 */
	private static void fixBackgroundRepeat(View view) {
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
	public View generate(ActionNotice item) {

		// The cast requires an EventNotice; the factory only sends event-kind notices to this
		// builder.
		_msg = (EventNotice) item;

		// Inflating with no parent means the root's layout params are not applied until the caller
		// attaches the view.
		View view = _caller.getLayoutInflater().inflate(
				R.layout.view_mailbox_default_system, null);

		TextView head = (TextView) view.findViewById(R.id.id_detail_body);

		// Lets links inside the spanned description respond to taps.
		head.setMovementMethod(LinkMovementMethod.getInstance());
		_talkBtn = (Button) view.findViewById(R.id.id_button);
		
		fixBackgroundRepeat(view.findViewById(R.id.id_b1));
		fixBackgroundRepeat(view.findViewById(R.id.id_b2));

		CharSequence descr = ((EventNotice)item).getSpannedDescription();
		head.setText(descr);

		// show the unlocker's user info
		final View authorInfor = view.findViewById(R.id.id_user_infor);
		EventNotice msg = getMessage();
		Activity act = getActivity();
		final UserInfo user = msg.getUnlocker();
		// The card is hidden unless the notice reports an unlocker and actually returns one, so
		// the user's fields are only read once both checks pass.
		if (!msg.hasUnlocker() || user == null) {
			authorInfor.setVisibility(View.GONE);
		} else {
			authorInfor.setVisibility(View.VISIBLE);
			
			TextView name = (TextView)authorInfor.findViewById(R.id.id_user_name);
			name.setText(user.name);
			name.setTextColor(LevelColorResolver.getLevelColor(user.level, getActivity().getResources()));
			UserInfoItem info1 = UserInfoItem.fromMemberProfile(user, false);
			HeadView headView= new HeadView(_caller);
			headView.setUserInfo(info1);
			ViewGroup iconCtr = (ViewGroup)authorInfor.findViewById(R.id.id_user_icon);
			// Each generate call inflates a new layout, so the head icon goes into a fresh
			// container and icons never pile up.
			iconCtr.addView(headView);

			authorInfor.findViewById(R.id.id_user_infor_contaner)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ActUserInfo.show(getActivity(), user.userId);
						}
					});

		}
		
		// Active and available sets only a label with no listener; active but not available wires
		// the claim listener; an inactive notice gets a button that closes this screen.
		if (_msg.isActive()) {
			if (_msg.isAvailable()) {
				_talkBtn.setText("已领取");
			} else {
				_talkBtn.setText("领取");
				_talkBtn.setOnClickListener(new ReceivedItemOnClickListener(this));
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
	 * overridePendingTransition has to follow finish directly, or the exit animation is not
	 * applied.
	 */
	final void goBack() {
		_caller.finish();
		_caller.overridePendingTransition(R.anim.msgdetail_in_from_left,
				R.anim.eventbtn_out);
	}
}
