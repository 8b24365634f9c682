/*
 * Lists the system notices of the current message item, or shows an empty view when the item, its
 * thread or its entry list is missing. The data comes from MessageItem.findCurrent() in
 * onViewCreated and is read again whenever the MessageNotifier reports new messages. Toolbar
 * actions arrive from ActMailboxSessionList through OnHanelMailListener, and only position 0 is
 * handled. The activity listener is held from onAttach to onDetach, and the notifier listener from
 * onViewCreated to onDestroyView.
 */
package co.jaldera.showshow.ui.mailbox;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.list.MessageListAdapter;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.profile.MessageItem;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.NewMessageListener;

import java.util.List;

public class FragSystemSessionList extends BaseFragment implements OnHanelMailListener, NewMessageListener{

	/**
	 * Built only when bean has entries, so it may be null and callers check it before notifying.
	 */
	private MessageListAdapter adapter;

	private MessageItem bean;
	
	private ListView showList;

	public static FragSystemSessionList getInstance(){
		return new FragSystemSessionList();
	}
	/**
	 * Any null link in bean, thread or entry list selects empty_view, but an empty non-null entry
	 * list still gets an adapter.
	 */
	private void initComponents(View frameView) {
		showList = (ListView) frameView.findViewById(R.id.show_list);
		if(bean == null || bean.getThread()==null || bean.getThread().getEntries() == null){
			frameView.findViewById(R.id.show_list).setVisibility(View.GONE);
			frameView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
		}else{
			adapter = new MessageListAdapter(getActivity(), bean);
			showList.setAdapter(adapter);
			showList.setOnItemClickListener(adapter);	
			frameView.findViewById(R.id.show_list).setVisibility(View.VISIBLE);
			frameView.findViewById(R.id.empty_view).setVisibility(View.GONE);
		}
	}

	/**
	 * The cast requires the host to be ActMailboxSessionList, or attaching throws
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((ActMailboxSessionList) getActivity()).setOnHanleMailListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View frameView = inflater.inflate(R.layout.frame_system_sessionlist,
				null);
		return frameView;
	}

	@Override
	public void onDeleteClick(int pos) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MessageNotifier.getInstance(getActivity()).removeListener(this);
	}
	@Override
	public void onDetach() {
		super.onDetach();
		((ActMailboxSessionList) getActivity()).removeHandleMailListener(this);
	}

	/**
	 * Returns early without bean or when the manager reports no unread messages. Every entry must
	 * be a Notice or the cast throws. After the flags are set, refresh updates the manager and the
	 * adapter redraws the rows.
	 */
	@Override
	public void onMarkAllReadClick(int pos) {
		if (pos == 0) {
			if (bean == null)
				return;

			if (MessageManager.getInstance().getUnreadCount() <= 0) return;

			MessageThread thread = bean.getThread();
			if (thread != null && thread.getEntries() != null) {
				for (Object entry : thread.getEntries()) {
					((Notice) entry).read = true;
				}
				MessageManager.getInstance().refresh();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.getContext();
		bean = MessageItem.findCurrent();
		initComponents(view);
		MessageNotifier.getInstance(view.getContext()).addListener(this);
	}
	
	/**
	 * Unlike initComponents, this clears the adapter and click listener when the data is gone, so
	 * stale rows cannot be clicked. It uses getView(), so it needs a live view.
	 */
	void refetchDatas() {
		getActivity();
		bean = MessageItem.findCurrent();
		if(bean == null || bean.getThread()==null || bean.getThread().getEntries() == null){
			showList.setAdapter(null);
			showList.setOnItemClickListener(null);
			getView().findViewById(R.id.show_list).setVisibility(View.GONE);
			getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
			return;
		}
		adapter = new MessageListAdapter(getActivity(), bean);
		showList.setAdapter(adapter);
		showList.setOnItemClickListener(adapter);
		getView().findViewById(R.id.show_list).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.empty_view).setVisibility(View.GONE);
	}

	/**
	 * Hands refetchDatas to post instead of rebuilding inside the notifier callback.
	 */
	@Override
	public void onReceiveNewMessage(List changes) {
		post(new Runnable(){
			@Override
			public void run() {
				refetchDatas();
			}
		});
	}
}
