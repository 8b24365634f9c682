/*
 * Fragment that shows a system notice. It inflates the detail layout, asks
 * MessageDetailViewFactory to build a view for the ActionNotice that ActSystemInfoDetail put in
 * the host activity's intent, and adds that view to the root.
 */
package co.jaldera.showshow.ui.mailbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.mailbox.viewbuilder.MessageDetailViewFactory;

public class FragSystemInfoDetail extends BaseFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The root is cast to ViewGroup below, so the layout's top element must be a container.
		// false leaves attaching to the fragment framework.
		View rootView = inflater.inflate(R.layout.act_mailbox_detail , container , false);

		assert(rootView != null);
		
		((ViewGroup)rootView).addView(generateDetailView());
		
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	private View generateDetailView()
	{
		return new MessageDetailViewFactory().generate(getMessageBean() , getActivity());
	}
	
	/**
	 * Works only while attached to an activity started through ActSystemInfoDetail.show, whose
	 * intent holds the notice under KEY_DATA.
	 */
	private ActionNotice getMessageBean()
	{
		return (ActionNotice) getActivity().getIntent().getSerializableExtra(ActSystemInfoDetail.KEY_DATA);
	}
}
