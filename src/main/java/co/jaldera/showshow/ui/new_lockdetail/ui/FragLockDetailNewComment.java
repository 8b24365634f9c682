/*
 * Shows the comment list for one picture id taken from its arguments, loading pages through a
 * WallpaperNewCommentStore whose delegate it becomes. onViewCreated allocates the store and starts
 * the first fetch; the store's callbacks post the view updates. The first or a refreshed result
 * builds a new CommentAdapter and registers this fragment with the host activity for bottom-scroll
 * loading and refetching; later pages are appended. The sign of the comment-count argument decides
 * which activity class the host is cast to. release detaches from the store and from the host.
 */
package co.jaldera.showshow.ui.new_lockdetail.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.CommentAdapter;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.ZanCommentListener;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.new_wallpaperdetail.NotifyDataSetChangedListener;
import co.jaldera.showshow.ui.new_wallpaperdetail.store.WallpaperNewCommentStore;
import co.jaldera.uikit.view.NoScrollListView;

import java.util.List;

public class FragLockDetailNewComment extends BaseFragment
		implements BottomActionListener, ZanCommentListener, NotifyDataSetChangedListener, WallpaperNewCommentStore.WallpaperNewCommentDelegate {
	private static final String EXTRA_COMMENT_COUNT = "_comment_count";
	private static final String EXTRA_PIC_ID = "_pic_id";
	CommentAdapter adapter;
	View bottomLoadingView;
	NoScrollListView commentListView;
	WallpaperNewCommentStore commentStore;
	List emoticons;

	/**
	 * The comment count serves both as the limit passed to fetchData and as the host selector.
	 */
	public static FragLockDetailNewComment getInstance(long picId, int commentCount) {
		FragLockDetailNewComment frag = new FragLockDetailNewComment();
		Bundle args = new Bundle();
		args.putLong(EXTRA_PIC_ID, picId);
		args.putInt(EXTRA_COMMENT_COUNT, commentCount);
		frag.setArguments(args);
		return frag;
	}

	// A positive comment limit means the host is ActLockDetailNew, otherwise ActLockComment.
	final View getLoadingView() {
		return getMaxCommentCount() > 0 ? ((ActLockDetailNew) getActivity()).loadingView
				: ((ActLockComment) getActivity()).loadingView;
	}

	final int getMaxCommentCount() {
		// The default of -2 is not positive, so a missing argument selects ActLockComment as the
		// host.
		return getArguments().getInt(EXTRA_COMMENT_COUNT, -2);
	}

	private long getPicId() {
		// Defaults to -1 when no picture id was given.
		return getArguments().getLong(EXTRA_PIC_ID, -1);
	}

	private void initComplonents(View view) {
		this.commentListView = (NoScrollListView) view.findViewById(R.id.commentlistview);
		this.bottomLoadingView = view.findViewById(R.id.comment_bottom_loading_view);
	}

	private void regiestDelegate() {
		// One store is allocated per picture id with the comment type; setting this fragment as
		// delegate routes every store callback here.
		this.commentStore = WallpaperNewCommentStore.allocStore(getPicId(), WallpaperNewCommentStore.COOMMENT_TYPE);
		this.commentStore.setDelegate(this);
	}

	final void regiestMoveToBottomDelegate() {
		// The same sign rule as getLoadingView picks which activity class to cast to.
		if (getMaxCommentCount() > 0) {
			((ActLockDetailNew) getActivity()).setMoveToBottomDelegate(this);
		} else {
			((ActLockComment) getActivity()).setMoveToBottomDelegate(this);
		}
	}

	final void regiestNotifyDataDelegate(int commentCount) {
		if (getMaxCommentCount() > 0) {
			((ActLockDetailNew) getActivity()).setNotifyDataDelegate(this, commentCount);
		} else {
			((ActLockComment) getActivity()).setNotifyDataDelegate(this, commentCount);
		}
	}

	private void unRegiestDelegate() {
		// The store is null if onViewCreated never ran; in that case there is nothing to release.
		if (this.commentStore != null) {
			this.commentStore.setDelegate(null);
			this.commentStore.release();
		}
	}

	private void unRegiestMoveToBottomDelegate() {
		// The host setters are skipped when the fragment is no longer attached to an activity.
		if (getActivity() != null) {
			if (getMaxCommentCount() > 0) {
				((ActLockDetailNew) getActivity()).setMoveToBottomDelegate(null);
			} else {
				((ActLockComment) getActivity()).setMoveToBottomDelegate(null);
			}
		}
	}

	private void unRegiestNotifyDataDelegate() {
		if (getActivity() != null) {
			if (getMaxCommentCount() > 0) {
				((ActLockDetailNew) getActivity()).setNotifyDataDelegate(null, 0);
			} else {
				((ActLockComment) getActivity()).setNotifyDataDelegate(null, 0);
			}
		}
	}

	@Override
	public void notifyDataSetChangedAdapter() {
		post(new Runnable() {
			@Override
			public void run() {
				// Refetches from the first page with the same limit; the null check covers the
				// case where the view was never created.
				if (FragLockDetailNewComment.this.commentStore != null) {
					FragLockDetailNewComment.this.commentStore
							.fetchData(FragLockDetailNewComment.this.getMaxCommentCount());
				}
			}
		});
	}

	@Override
	public void onCompleteZanComment(int position) {
		post(new Runnable() {
			@Override
			public void run() {
				// Zan callbacks drive the host's loading cover: start shows it, while complete,
				// fail, no-net and no-login each hide it.
				FragLockDetailNewComment.this.getLoadingView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onCompletedFetchCommentData(final List comments, final boolean refresh) {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.bottomLoadingView.setVisibility(View.GONE);
				FragLockDetailNewComment.this.commentListView.setVisibility(View.VISIBLE);
				// A refresh flag or a missing adapter builds a new adapter; any other result is
				// appended to the existing one.
				if (refresh || FragLockDetailNewComment.this.commentListView.getAdapter() == null) {
					FragLockDetailNewComment.this.commentListView.setFocusable(false);
					FragLockDetailNewComment.this.adapter = new CommentAdapter(FragLockDetailNewComment.this.getActivity(),
							"defualt_uuid", comments, FragLockDetailNewComment.this.emoticons);
					FragLockDetailNewComment.this.adapter.setClickListener(FragLockDetailNewComment.this);
					FragLockDetailNewComment.this.adapter.setDeleteListener(null);
					// Registration happens only once the first data has arrived, so host scroll
					// and refresh calls reach this fragment only when a list exists.
					FragLockDetailNewComment.this.regiestMoveToBottomDelegate();
					// The host setter also hides its loading cover; the count passed is the number
					// of rows in the new adapter.
					FragLockDetailNewComment.this.regiestNotifyDataDelegate(FragLockDetailNewComment.this.adapter.getCount());
					FragLockDetailNewComment.this.commentListView.setAdapter(FragLockDetailNewComment.this.adapter);
					// Returning here skips the append path below.
					return;
				}
				FragLockDetailNewComment.this.adapter.addComments(comments);
				FragLockDetailNewComment.this.adapter.notifyDataSetChanged();
				// Requests a layout pass so the list is measured again with the appended rows.
				FragLockDetailNewComment.this.commentListView.requestLayout();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragcomment_new, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears and drops the adapter and detaches it from the list when the view goes away.
		if (this.adapter != null) {
			this.adapter.clear();
			this.adapter = null;
		}
		if (this.commentListView != null) {
			this.commentListView.setAdapter(null);
		}
	}

	@Override
	public void onFailFetchCommentData() {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.bottomLoadingView.setVisibility(View.GONE);
				ToastUtil.show(FragLockDetailNewComment.this.getActivity(), "\u7f51\u7edc\u5f02\u5e38");
			}
		});
	}

	@Override
	public void onFailZanComment(String errorMsg) {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.getLoadingView().setVisibility(View.GONE);
				ToastUtil.show(FragLockDetailNewComment.this.getActivity(), "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
			}
		});
	}

	@Override
	public void onMoreFetchCommentData() {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.bottomLoadingView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onMoveToBottom() {
		// More data is fetched only while the store reports more pages; the store then signals
		// onMoreFetchCommentData, which shows the bottom spinner.
		if (this.commentStore.hasMoreData()) {
			this.commentStore.fetchMoreData();
		}
	}

	@Override
	public void onNoData() {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.bottomLoadingView.setVisibility(View.GONE);
				// With no comments at all, both the spinner and the list are hidden.
				FragLockDetailNewComment.this.commentListView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onNoLogin() {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.getLoadingView().setVisibility(View.GONE);
				// Called for its effect on the activity; the returned flag is not used.
				LoginManager.checkLoggedIn(FragLockDetailNewComment.this.getActivity());
			}
		});
	}

	@Override
	public void onNoMoreData() {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.bottomLoadingView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onNoNet() {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.getLoadingView().setVisibility(View.GONE);
				ToastUtil.show(FragLockDetailNewComment.this.getActivity(), "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
			}
		});
	}

	@Override
	public void onStartFetchCommentData() {
	}

	@Override
	public void onStartZanComment() {
		post(new Runnable() {
			@Override
			public void run() {
				FragLockDetailNewComment.this.getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initComplonents(view);
		regiestDelegate();
		// Emoticons are set before the fetch starts, so the adapter built from the first result
		// receives them.
		this.emoticons = Emoticon.defaultEmoticons();
		this.commentStore.fetchData(getMaxCommentCount());
	}

	@Override
	protected void release() {
		// Detaches from the store first, then clears both host delegates, which also hides the
		// host's loading cover.
		super.release();
		unRegiestDelegate();
		unRegiestMoveToBottomDelegate();
		unRegiestNotifyDataDelegate();
	}
}
