/*
 * Keeps each session's selected flag in step with its checkbox, using the checkbox tag as the row
 * index into the owning MailboxSessionAdapter.
 */
package co.jaldera.showshow.list;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * <pre>
 * 复选框状态变化时，更新对应会话的选中状态
 * </pre>
 */
final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MailboxSessionAdapter owner;

	GroupCheckListener(MailboxSessionAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Only CheckBox views are handled; their tag must already hold an Integer position.
		if (buttonView instanceof CheckBox) {
			int index = (Integer) buttonView.getTag();
			owner.getSession(index).setSelected(isChecked);
		}
	}

}
