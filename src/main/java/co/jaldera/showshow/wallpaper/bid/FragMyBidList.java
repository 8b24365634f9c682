/*
 * Fragment that acts as the MyBidListView of a MyBidPresenter. The presenter drives it through the
 * show methods, each of which posts a runnable instead of changing views at once. onViewCreated
 * creates the presenter, wires the loading view, the upload and next-bid buttons and the time
 * counter, then starts the first load. Clicks reload, send the user to pick a picture, or open
 * ActNextBidList. Both destroy callbacks detach the list adapter and stop the counter.
 */
package co.jaldera.showshow.wallpaper.bid;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.global.LoginChecker;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.view.BaseFragment;
import co.jaldera.showshow.view.RefreshableFragment;
import co.jaldera.showshow.view.TimeCounterView;

import java.util.List;

public class FragMyBidList extends BaseFragment implements View.OnClickListener, RefreshableFragment, MyBidListView
{
	final View getLoadingView()
	{
		// Both getters look the view up on each call, so they need getView() to be non-null.
		return getView().findViewById(R.id.loadingview);
	}

	final ListView getListView()
	{
		return (ListView) getView().findViewById(R.id.mylistview);
	}

	@Override
	public final void showLoading()
	{
		post(new ShowLoadingRunnable(this));
	}

	@Override
	public final void showCounter(long remaining)
	{
		post(new ShowCounterRunnable(this, remaining));
	}

	@Override
	public final void showBids(List bids, boolean hasMore, long myUnGetBids)
	{
		post(new ShowBidsRunnable(this, hasMore, myUnGetBids, bids));
	}

	public final void showEmpty()
	{
		post(new ShowEmptyRunnable(this));
	}

	@Override
	public final void showError()
	{
		post(new ShowErrorRunnable(this));
	}

	@Override
	public final void showNetError()
	{
		post(new ShowNetErrorRunnable(this));
	}

	@Override
	public final void showRetry()
	{
		post(new ShowRetryRunnable(this));
	}

	@Override
	public final void showContent()
	{
		post(new ShowContentRunnable(this));
	}

	public final void loadMore()
	{
		// presenter is assigned only in onViewCreated, so this must not run before that.
		presenter.loadMore(this);
	}

	@Override
	public final void goLogin()
	{
		ActUserSystemLogin.launch(getActivity());
	}

	private View acceptButton;
	private View uploadButton;
	private View nextBidButton;

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view)
	{
		if (view == acceptButton)
		{
			// The loading view doubles as a retry button, and tapping it reruns the first load.
			presenter.load(this);
		}
		else if (view == uploadButton)
		{
			// A user who is not logged in only gets the login prompt. Otherwise the host activity
			// finishes and the picker starts in a new task with _position set to -1.
			if (!LoginChecker.isLoggedIn(getActivity()))
			{
				LoginChecker.promptLogin();
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActDiyPickPic.class);
				intent.putExtra("_position", -1);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().finish();
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(2130968621, 2130968622);
			}
		}
		else if (view == nextBidButton)
		{
			ActNextBidList.start(getActivity());
		}
	}

	/*
	 * @see co.jaldera.showshow.view.BaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(2130903256, container, false);
		// The static page counter is shared by all instances and goes back to 0 each time a view
		// is built.
		sCurrentPage = 0;
		return view;
	}

	/*
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The view may already be gone here, so the adapter is detached only while getView() still
		// returns one.
		if (getView() != null) getListView().setAdapter(null);

		// The counter is stopped before it is released; onDestroyView does the same under the same
		// null check.
		if (timeCounter != null)
		{
			timeCounter.stop();
			timeCounter.release();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (getView() != null) getListView().setAdapter(null);

		if (timeCounter != null)
		{
			timeCounter.stop();
			timeCounter.release();
		}
	}

	/*
	 * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The presenter must exist before the load call at the end of this method.
		// setListener(this) makes this fragment the counter's listener.
		presenter = new MyBidPresenter(getActivity());

		final Animation animation = new AlphaAnimation(1, 0.1f);
		animation.setDuration(1000);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Integer.MAX_VALUE);

		acceptButton = getLoadingView();
		acceptButton.setOnClickListener(this);
		uploadButton = getView().findViewById(R.id.upload);
		uploadButton.setOnClickListener(this);
		nextBidButton = getView().findViewById(R.id.nextBid);
		nextBidButton.setOnClickListener(this);

		timeCounter = (TimeCounterView) view.findViewById(R.id.timeButton);
		timeCounter.setListener(this);

		presenter.load(this);
	}

	/**
	 * Static, so every instance sees the same value; reset in onCreateView.
	 */
	static int sCurrentPage = 0;

	MyBidPresenter presenter;
	TimeCounterView timeCounter;
}
