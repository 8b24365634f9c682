/*
 * Shows a user's comments in a MyCommentListView with a sticky group header, loading them through
 * a CommentPresenter and reacting to its callbacks. onViewCreated resolves the user id, starts the
 * fetch and installs a CommentAdapter that holds one placeholder loading group. Results arrive
 * through the CommentListCallback methods: onDataLoaded parses JSON into groups, and
 * onStatusChanged picks a follow-up step by status. Every view update is wrapped in a small
 * Runnable and handed to post, so the adapter, the retry view and the refresh view are only
 * touched inside those run bodies.
 */
package co.jaldera.showshow.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.comment.adapter.CommentAdapter;
import co.jaldera.showshow.comment.callback.CommentListCallback;
import co.jaldera.showshow.comment.model.CommentBean;
import co.jaldera.showshow.comment.model.CommentGroup;
import co.jaldera.showshow.comment.model.CommentItem;
import co.jaldera.showshow.comment.view.MyCommentListView;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.view.BaseFragment;
import co.jaldera.showshow.web.block.post.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragMyComment extends BaseFragment implements
		View.OnClickListener,CommentListCallback {
	CommentAdapter adapter;
	MyCommentListView listView;
	List commentList;
	View retryView;
	
	CommentPresenter presenter;
	
	private ProgressBar getProgressBar() {
		return (ProgressBar) getView().findViewById(2131492959);
	}
	
	final PullToRefreshView getRefreshView(){
		PullToRefreshView refreshView=(PullToRefreshView) getView().findViewById(R.id.pullToRefreshView);
		return refreshView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.frag_mycomment, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// This list is only passed on to the adapter below.
		commentList = EmojiUtil.getAll();
		
		PullToRefreshView refreshView=getRefreshView();
		refreshView.setIsFooterViewLoadingAysc(false);
		refreshView.b(true);
		
		// The empty-data view doubles as a retry button; tapping it runs fetchComments again
		// through onClick.
		retryView = getView().findViewById(R.id.noContent);
		((TextView)retryView.findViewById(R.id.noContentTxt)).setText(R.string.abc_null_data);
		retryView.setOnClickListener(this);
		
		listView=(MyCommentListView) this.getView().findViewById(R.id.commentlist);
		
		View headerView=getActivity().getLayoutInflater().inflate(R.layout.item_commentitem_header, listView,false);
		listView.setHeaderView(headerView);
		
		FragmentActivity activity=this.getActivity();
		String userID = activity.getIntent().getStringExtra("userid");
		// Without a userid extra the signed-in user's id is used; if nobody is signed in, the
		// presenter is built with null.
		if (userID == null) {
			LDUserInfo user = LDUserInfo.getCurrentUser();
			if (user != null) {
				userID = user.getUserId();
			}
		} 
		presenter=new CommentPresenter(activity,this,userID);
		// The fetch is started before the adapter is created; results are applied later by the
		// posted handlers, which read the adapter field when they run.
		presenter.fetchComments();
		
		// 数据加载前显示的占位内容
		ArrayList<CommentItem> items=new ArrayList<CommentItem>();
		// The placeholder is one group holding one item with isLoading set; it is replaced when
		// CommentsLoadedHandler calls setComments.
		CommentItem loadingItem;
		{
			loadingItem=new CommentItem();
			loadingItem.location="位置";
			loadingItem.isLoading=true;
			loadingItem.type=1;
			loadingItem.commentId="12121";
			loadingItem.resId="454545";
			loadingItem.level=1;
			loadingItem.levelName="学前班";
		}
		items.add(loadingItem);
		CommentGroup group=new CommentGroup("数据", "加载中..", items);
		
		ArrayList<CommentGroup> groups=new ArrayList<CommentGroup>();
		groups.add(group);
		
		adapter = new CommentAdapter(listView,getActivity(),groups,presenter,this.commentList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v == retryView) {
			// 重新加载
			presenter.fetchComments();
		}
	}

	class SendSuccessHandler implements Runnable {
		final FragMyComment model;
		SendSuccessHandler(FragMyComment model) {
			this.model = model;
		}
		@Override
		public void run() {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public final void onRefresh() {
		// A refresh only redraws the current data; it does not call the presenter.
		post(new SendSuccessHandler(this));
	}
	
	class SendErrorHandler implements Runnable {
		final FragMyComment model;
		SendErrorHandler(FragMyComment model) {
			this.model = model;
		}
		@Override
		public void run() {
			// Reached on the NODATA status: the retry view is shown so that the user can fetch
			// again.
			retryView.setVisibility(View.VISIBLE);
			this.model.getRefreshView().c();
		}
	}
	
	class CommentsLoadedHandler implements Runnable {
		final FragMyComment model;
		private ArrayList<CommentGroup> commentGroups;
		CommentsLoadedHandler(FragMyComment model,ArrayList<CommentGroup> commentGroups) {
			this.model = model;
			this.commentGroups=commentGroups;
		}
		@Override
		public void run() {
			// Replaces the whole group list, including the placeholder, and then redraws.
			this.model.adapter.setComments(commentGroups);
			this.model.adapter.notifyDataSetChanged();
		}
	}
	
	class NoMoreDataHandler implements Runnable {
		final FragMyComment model;
		NoMoreDataHandler(FragMyComment model) {
			this.model = model;
		}
		@Override
		public void run() {
			this.model.getRefreshView().setFooterViewText(
					R.string.abc_no_more_load);
			this.model.getRefreshView().a();
		}

	}
	 class OtherStatusHandler implements Runnable {
	     final FragMyComment model;
	     OtherStatusHandler(FragMyComment model) {
	          this.model = model;
	     }
	     @Override
	     public void run() {
	     }

	}
	 
	@Override
	public final void onStatusChanged(CommentBean presenterStatus) {
		// NODATA shows the retry view, FETCHMOREDATA redraws the list, NOMOREDATA sets the no-more
		// footer text, and any other status posts a Runnable whose run does nothing.
		if (presenterStatus == CommentBean.NODATA) {
			post(new SendErrorHandler(this));
		} else if (presenterStatus == CommentBean.FETCHMOREDATA) {
			post(new BatchSendTask(this));
		} else if (presenterStatus == CommentBean.NOMOREDATA) {
			this.post(new NoMoreDataHandler(this));
		} else {
			this.post(new OtherStatusHandler(this));
		}
	}
	
	class BatchSendTask implements Runnable {
		final FragMyComment model;

		BatchSendTask(FragMyComment model) {
			this.model = model;
		}

		@Override
		public void run() {
			model.adapter.notifyDataSetChanged();
			this.model.getRefreshView().a();
		}

	}

	@Override
	public final void onError(String arg0) {
		
	}

	@Override
	public final void onDataLoaded(String data) {
		// Example: {"result":[g1,g2]} gives two groups built by CommentGroup.fromJson. If the JSON
		// is malformed or has no result array, the exception is printed and the groups parsed so
		// far, possibly none, are still posted and replace the list.
		ArrayList<CommentGroup> commentGroups = new ArrayList<CommentGroup>();
		try {
			JSONObject obj=new JSONObject(data);
			JSONArray arr = obj.getJSONArray("result");
			int num = arr.length();
			for (int i = 0; i < num; i++) {
				CommentGroup group = CommentGroup.fromJson(arr.getJSONObject(i));
				commentGroups.add(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(new CommentsLoadedHandler(this, commentGroups));
	}

}
