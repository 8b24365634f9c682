package co.jaldera.showshow.mailbox.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.list.MailboxSessionAdapter;
import co.jaldera.showshow.mailbox.share.MailboxListener;
import co.jaldera.showshow.mailbox.share.MailboxManager2;
import co.jaldera.showshow.model.profile.MessageItem;
import co.jaldera.showshow.userSystem.netConnection.LoginCallback;
import co.jaldera.showshow.ui.base.BaseFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * List fragment that listens to MailboxManager2 and reloads through MailboxLoader when the list
 * changes.
 */
public class FragMailboxList extends BaseFragment implements MailboxListener,
		LoginCallback {

	View toolbarView;
	TextView titleView;
	View loadingView;
	ListView listView;
	MailboxSessionAdapter adapter;
	MailboxLoader loader;
	List<MessageItem> items;

	@Override
	public final void onDataChanged() {
		post(new DataChangedRunnable(this));
	}

	public final void updateItems(LinkedList<MessageItem> its) {
		post(new UpdateItemsRunnable(this, its));
	}

	@Override
	public final void onListChanged(List set) {
		// Any list change triggers a full reload. The changed set itself is not used.
		loader.load();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_mailbox, container,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		toolbarView = getView().findViewById(R.id.base_toolbar);
		loadingView = getView().findViewById(R.id.base_loading_include);
		loadingView.setOnClickListener(new RetryClickListener(this));
		titleView = (TextView) getView().findViewById(R.id.base_toolbar_title);

		listView = (ListView) getView().findViewById(R.id.base_feed_listview);
		// The adapter is only set elsewhere, so this refresh matters when the view is rebuilt
		// while the fragment keeps its adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loader = new MailboxLoader(this);
		loader.load();
		// The listener is removed in both onDestroyView and onDestroy, so removing one that is no
		// longer registered must be tolerated.
		MailboxManager2.getInstance(getActivity()).addListener(this);
	}

	public final MailboxSessionAdapter getAdapter() {
		return adapter;
	}
	
	public final MailboxLoader getLoader(){
		return loader;
	}

	/**
	 * Collects the data of each checked item in adapter order. Requires the adapter to be set.
	 * Returns an empty list when nothing is checked.
	 */
	final List getCheckedMessages() {
		LinkedList messages = new LinkedList();
		for (MessageItem item : (List<MessageItem>) adapter.getSessions()) {
			if (item.getSelected()) {
				messages.add(item.getThread());
			}
		}
		return messages;
	}

	/**
	 * Returns true when no item is checked, which includes an empty list.
	 */
	final boolean isNoneChecked() {
		int count = 0;
		for (MessageItem item : (List<MessageItem>) adapter.getSessions()) {
			if (item.getSelected()) {
				count++;
			}
		}
		return count == 0;
	}

	public final void scheduleRefresh() {
		post(new RefreshRunnable(this));
	}

	public final void scheduleEmptyCheck() {
		post(new EmptyCheckRunnable(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MailboxManager2.getInstance(getActivity()).removeListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MailboxManager2.getInstance(getActivity()).removeListener(this);
	}
}
