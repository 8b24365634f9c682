/*
 * Lists mailbox sessions from the shared MailboxSessionLoader and lets a host read which sessions
 * are selected. onViewCreated finds the views, registers this fragment as the loader's callback
 * and as a MessageNotifier listener, then fetches. The start, finish and empty callbacks each post
 * a view change that makes exactly one of loading, list or no-data text visible, with the error
 * view hidden. A new message, a connection event or a tap on the error view each starts another
 * fetch. release unregisters both delegates.
 */
package co.jaldera.showshow.ui.mailbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.Controller;
import co.jaldera.showshow.fetch.MailboxSessionCallback;
import co.jaldera.showshow.fetch.MailboxSessionLoader;
import co.jaldera.showshow.list.MailboxSessionAdapter;
import co.jaldera.showshow.model.profile.MessageItem;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.NewMessageListener;
import co.jaldera.showshow.util.usersystem.OnConnectedListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Switches among loading, network-error, empty and list views as the session loader reports fetch
 * progress.
 */
public class FragMailboxSessionList extends BaseFragment implements MailboxSessionCallback, NewMessageListener, OnConnectedListener {

	MailboxSessionLoader _store;
	ListView mailboxList;
	TextView noDataTxt;
	View loading;
	View errorBtn;

	MailboxSessionAdapter adapter;

	/**
	 * Returns null in every case.
	 */
	public  Controller getController() {
		return null;
	}
	
	public MailboxSessionAdapter getAdapter() {
		return this.adapter;
	}
	
	private void initComponents() {
		noDataTxt = (TextView)getView().findViewById(2131493676);
		mailboxList = (ListView)getView().findViewById(R.id.mailboxList);
		loading = getView().findViewById(R.id.loading);
		errorBtn = getView().findViewById(R.id.netError);
		errorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries with the same _store.fetch() call made in onViewCreated.
				_store.fetch();
			}
		});
		// adapter is non-null only after an earlier successful fetch has finished; it is told to
		// redraw here.
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * useCallback(this) sets this fragment as the loader's callback, and useCallback(null) in
	 * unregistAllDelegate clears it.
	 */
	private void registAllDelegate() {
		this._store.useCallback(this);
        MessageNotifier.getInstance(getActivity()).addListener(this);
	}

	private void unregistAllDelegate() {
		this._store.useCallback(null);
        MessageNotifier.getInstance(getActivity()).removeListener(this);
	}

	/**
	 * Returns true when no session is selected, including when no fetch has finished yet and
	 * adapter is still null.
	 */
	public boolean getIsUnSelectedSessions() {
		int selectedCount = 0;
		if (this.adapter != null) {
			for (MessageItem bean : (List<MessageItem>) this.adapter.getSessions()) {
				if (bean.getSelected())
					selectedCount++;
			}
		}
		return selectedCount == 0;
	}
	
	/**
	 * Collects the thread of each selected session, in the adapter's order, rather than the
	 * MessageItem itself.
	 */
	public List getSelectedSessions() {
		LinkedList beans = new LinkedList();
		for (MessageItem bean : (List<MessageItem>) this.adapter.getSessions()) {
			if (bean.getSelected())
				beans.add(bean.getThread());
		}
		return beans;
	}

	@Override
	public void onConnected() {
		// A reconnect starts a new fetch, posted rather than run inside the connection callback.
		this.post(new Runnable() {
			@Override
			public void run() {
				_store.fetch();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.mailbox_session_list, container, false);
	}

	@Override
	public void onFinishFetchMilaboxSessionData(final List datas) {
		post(new Runnable() {
			@Override
			public void run() {
				noDataTxt.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				errorBtn.setVisibility(View.GONE);
				mailboxList.setVisibility(View.VISIBLE);
				// Each successful fetch replaces the adapter and click listener with a new adapter
				// built over datas as received.
				adapter = new MailboxSessionAdapter(getActivity(), datas);
				mailboxList.setAdapter(adapter);
				mailboxList.setOnItemClickListener(adapter);
			}
		});
	}

	@Override
	public void onNoMailboxSessionData() {
		post(new Runnable() {
			@Override
			public void run() {
				// An empty result also hides two views of the host activity: the top-right control
				// and the view found by the raw id.
				getActivity().findViewById(R.id.layout_top_right).setVisibility(View.GONE);
				getActivity().findViewById(2131494127).setVisibility(View.GONE);
				noDataTxt.setVisibility(View.VISIBLE);
				loading.setVisibility(View.GONE);
				errorBtn.setVisibility(View.GONE);
				mailboxList.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initComponents();
		_store = MailboxSessionLoader.getInstance();
		// Delegates are registered before the first _store.fetch() call, so that request's start and
		// finish callbacks reach this fragment.
		registAllDelegate();
		// Every later refresh, whether from the error view, a reconnect or a new message, repeats
		// this same call.
		this._store.fetch();
	}

	@Override
	protected void release() {
		super.release();
		// After this call, loader callbacks and new-message events no longer reach this fragment.
		unregistAllDelegate();
	}

	@Override
	public void onStartFetchMailboxSessionData() {
		post(new Runnable() {
			@Override
			public void run() {
				loading.setVisibility(View.VISIBLE);
				errorBtn.setVisibility(View.GONE);
				mailboxList.setVisibility(View.GONE);
				noDataTxt.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onReceiveNewMessage(List beans) {
		// Unlike onConnected, fetch runs directly inside the notifier callback; the loader
		// callbacks it triggers post their own view changes.
		this._store.fetch();
	}
}
