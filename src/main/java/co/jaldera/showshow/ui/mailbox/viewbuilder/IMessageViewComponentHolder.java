/*
 * Exposes a builder's activity, current event notice, action button and loading view, so click
 * listeners can act on them.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.model.message.EventNotice;

public interface IMessageViewComponentHolder {
	
	Activity getActivity();
	EventNotice getMessage();
	TextView getMediumBtn();
	View getLoadingGroup();
}
