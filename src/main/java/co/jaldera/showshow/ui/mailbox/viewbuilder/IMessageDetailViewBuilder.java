/*
 * Contract for turning one notice into the view that shows its details.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.view.View;

import co.jaldera.showshow.model.message.ActionNotice;

public interface IMessageDetailViewBuilder {

	public View generate(ActionNotice item);
}
