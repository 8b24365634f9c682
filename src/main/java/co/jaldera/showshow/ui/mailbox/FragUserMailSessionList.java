/*
 * Shows the user's mailbox sessions loaded by the MailboxSessionLoader singleton and moves between
 * loading, list, empty and error states as the loader reports through MailboxSessionCallback.
 * onViewCreated builds the views, registers this fragment with the loader and the MessageNotifier,
 * then starts a fetch. A new message, a reconnect or the error button starts another fetch. For
 * position 1, the host activity's delete action toggles a bottom bar whose button passes the
 * selected threads to BatchDownloadDialog, and its mark-all-read action clears the manager and
 * fetches again. release() unregisters both listeners.
 */
package co.jaldera.showshow.ui.mailbox;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.Controller;
import co.jaldera.showshow.dialog.BatchDownloadDialog;
import co.jaldera.showshow.fetch.MailboxSessionCallback;
import co.jaldera.showshow.fetch.MailboxSessionLoader;
import co.jaldera.showshow.list.MailboxSessionAdapter;
import co.jaldera.showshow.model.profile.MessageItem;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.NewMessageListener;
import co.jaldera.showshow.util.usersystem.OnConnectedListener;

import java.util.LinkedList;
import java.util.List;

public class FragUserMailSessionList extends BaseFragment implements View.OnClickListener, MailboxSessionCallback, OnHanelMailListener, NewMessageListener, OnConnectedListener{

	View errorBtn;

	MailboxSessionAdapter adapter;

	ListView mailboxList;

	TextView noDataTxt;

	View loading;

	/**
	 * Assigned in onViewCreated before registAllDelegate, which uses it at once.
	 */
	MailboxSessionLoader _store;

	private View bottomGroup;

	private Button bottomBtn;

	public Controller getController() {
		return null;
	}

	public MailboxSessionAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Returns true when no session is selected, and also when there is no adapter yet. For
	 * example, three sessions with one selected give selected = 1 and a result of false.
	 */
	public boolean getIsUnSelectedSessions(){
		int selected = 0;
		if (adapter != null) {
			for (MessageItem thread : (List<MessageItem>) adapter.getSessions()) {
				if (thread.getSelected()) {
					selected++;
				}
			}
		}

		return selected == 0;
	}
	
	/**
	 * Needs a non-null adapter. onClick only calls it after getIsUnSelectedSessions returned
	 * false, which means an adapter exists. The result keeps adapter order.
	 */
	public List getSelectedSessions(){
		List<MessageThread> tmp = new LinkedList<MessageThread>();
		for (MessageItem thread : (List<MessageItem>) adapter.getSessions()) {
			if (thread.getSelected()) {
				tmp.add(thread.getThread());
			}
		}
		return tmp;
	}

	/**
	 * Uses getView(), so it must run after onCreateView. The bottom bar starts hidden, which means
	 * delete mode is off. An adapter kept from an earlier view is redrawn.
	 */
	private void initComponents() {
		View frameView = getView();

		bottomGroup = frameView.findViewById(R.id.bottom_group);
		bottomGroup.setVisibility(View.GONE);
		bottomBtn = (Button) frameView.findViewById(R.id.bottom_btn);

		bottomBtn.setText("删除会话");
		bottomBtn.setOnClickListener(this);
		noDataTxt = (TextView) frameView.findViewById(R.id.no_data_txt);

		mailboxList = (ListView) frameView.findViewById(R.id.mailbox_list);

		loading = frameView.findViewById(R.id.loading);

		errorBtn = frameView.findViewById(R.id.error_btn);
		errorBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_store.fetch();
			}
		});

		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private void registAllDelegate() {
		_store.useCallback(this);
		MessageNotifier.getInstance(getActivity()).addListener(this);
	}

	private void unregistAllDelegate() {
		_store.useCallback(null);
		MessageNotifier.getInstance(getActivity()).removeListener(this);
	}

	public static FragUserMailSessionList getInstance(){
		return new FragUserMailSessionList();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((ActMailboxSessionList) getActivity()).setOnHanleMailListener(this);
	}
	/**
	 * With nothing selected, a toast is shown instead of the dialog.
	 */
	@Override
	public void onClick(View v) {
		if (v == bottomBtn) {
			if(!getIsUnSelectedSessions()){
				new BatchDownloadDialog(getActivity(), getSelectedSessions()).show();
			}else{
				showToast(R.string.please_select_thread);
			}
		}
	}

	/**
	 * Passes the fetch to post instead of starting it inside the connection callback.
	 */
	@Override
	public void onConnected() {
		post(new Runnable() {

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

		View frameView = inflater.inflate(R.layout.frame_mailbox_session_list,
				container, false);

		return frameView;
	}

	/**
	 * Acts only for position 1 and switches the bottom bar between GONE and VISIBLE; other
	 * visibility states are left as they are.
	 */
	@Override
	public void onDeleteClick(int pos) {
		if (pos == 1) {
			if (bottomGroup.getVisibility() == View.GONE) {
				bottomGroup.setVisibility(View.VISIBLE);
			} else if (bottomGroup.getVisibility() == View.VISIBLE) {
				bottomGroup.setVisibility(View.GONE);
			}
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		((ActMailboxSessionList) getActivity()).removeHandleMailListener(this);
	}

	/**
	 * Each finished fetch replaces the adapter, which also drops any earlier selection.
	 */
	@Override
	public void onFinishFetchMilaboxSessionData(
			final List sessions) {
		post(new Runnable() {
			@Override
			public void run() {
				noDataTxt.setVisibility(View.GONE);
				loading.setVisibility(View.GONE);
				errorBtn.setVisibility(View.GONE);
				mailboxList.setVisibility(View.VISIBLE);

				adapter = new MailboxSessionAdapter(getActivity(), sessions);
				mailboxList.setAdapter(adapter);
				mailboxList.setOnItemClickListener(adapter);
			}
		});
	}

	/**
	 * Does nothing when the manager's count is already zero; otherwise it clears everything and
	 * reloads the sessions.
	 */
	@Override
	public void onMarkAllReadClick(int pos) {
		if (pos == 1) {
			if (MessageManager.getInstance().getCount() > 0) {
				MessageManager.getInstance().clearAll();
				MailboxSessionLoader.getInstance().fetch();
			}
		}
	}

	/**
	 * bottom_layout and bottom_group are looked up through the activity, so the toolbar and delete
	 * bar are both hidden when there are no sessions.
	 */
	@Override
	public void onNoMailboxSessionData() {
		post(new Runnable() {
			@Override
			public void run() {
				getActivity().findViewById(R.id.bottom_layout).setVisibility(View.GONE);
				getActivity().findViewById(R.id.bottom_group).setVisibility(View.GONE);
				noDataTxt.setVisibility(View.VISIBLE);

				loading.setVisibility(View.GONE);
				errorBtn.setVisibility(View.GONE);
				mailboxList.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Calls fetch directly; the loader's callbacks do their own posting.
	 */
	@Override
	public void onReceiveNewMessage(List changes) {
		_store.fetch();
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initComponents();
		_store = MailboxSessionLoader.getInstance();
		registAllDelegate();
		_store.fetch();
	}

	@Override
	protected void release() {
		super.release();
		unregistAllDelegate();
	}
}
