/*
 * Shows the comments for one picture inside a host activity. The sign of the max-comment argument
 * picks the host: negative means ActWallpaperComment, otherwise ActWallpaperDetailNew.
 * onViewCreated allocates a WallpaperNewCommentStore, sets this fragment as its delegate and
 * fetches the first page. The store's callbacks post UI work that builds or extends the
 * CommentAdapter. The first result also registers this fragment with the host, which then drives
 * paging through onMoveToBottom and refreshes through notifyDataSetChangedAdapter. Deleting a
 * comment runs a KeyValueRequestTask, hides the host's loading view and shows a reward dialog.
 * release undoes the store and host registrations.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.CommentAdapter;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.ZanCommentListener;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.DeleteCommentRewardDelegate;
import co.jaldera.showshow.social.KeyValueRequestTask;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.new_wallpaperdetail.NotifyDataSetChangedListener;
import co.jaldera.showshow.ui.new_wallpaperdetail.store.WallpaperNewCommentStore.WallpaperNewCommentDelegate;
import co.jaldera.showshow.ui.new_wallpaperdetail.store.WallpaperNewCommentStore;
import co.jaldera.uikit.view.NoScrollListView;

import java.util.List;

public class FragWallpaperDetailNewComment extends BaseFragment implements
		DeleteCommentRewardDelegate, BottomActionListener, ZanCommentListener, NotifyDataSetChangedListener,WallpaperNewCommentDelegate {
	/**
	 * Argument keys written by getInstance and read back by the getters below.
	 */
	private static final String EXTRA_PIC_ID = "_pic_id";
	private static final String EXTRA_UUID = "uuid";
	private static final String EXTRA_MAXCOMMENTCOUNT = "max_comment_count";

	/**
	 * Arguments are stored in a Bundle rather than in fields, so the getters below read them back
	 * through getArguments().
	 */
	public static FragWallpaperDetailNewComment getInstance(long picId,
			String uuid, int maxCommentCount) {
		FragWallpaperDetailNewComment frag = new FragWallpaperDetailNewComment();
		Bundle arg = new Bundle();
		arg.putLong(EXTRA_PIC_ID, picId);
		arg.putString(EXTRA_UUID, uuid);
		arg.putInt(EXTRA_MAXCOMMENTCOUNT, maxCommentCount);
		frag.setArguments(arg);
		return frag;
	}

	/**
	 * The cast depends on the max-count sign matching the real host activity; a wrong sign would
	 * throw ClassCastException.
	 */
	final View getLoadingView() {
		return getMaxCommentCount() < 0 ? ((ActWallpaperComment) getActivity()).loadingView
				: ((ActWallpaperDetailNew) getActivity()).loadingView;
	}

	/**
	 * @return 评论的最大数量
	 */
	final int getMaxCommentCount() {
		// Falls back to -2 when the argument is absent, so a bare fragment is treated as hosted by
		// ActWallpaperComment.
		return getArguments().getInt(EXTRA_MAXCOMMENTCOUNT, -2);
	}

	final long getPicId() {
		// Falls back to -1 when the argument is absent; the store and the delete request are keyed
		// by this id.
		return getArguments().getLong(EXTRA_PIC_ID, -1);
	}

	final String getUUid() {
		String uuid = getArguments().getString(EXTRA_UUID);
		// A missing uuid becomes "NO_UUID" before it reaches CommentAdapter.
		return uuid != null ? uuid : "NO_UUID";
	}

	/**
	 * Default emoticons, filled in onViewCreated and handed to every new CommentAdapter.
	 */
	List _eBeans;

	NoScrollListView commentListView;
	CommentAdapter adapter;

	View bottomLoadingView;
	/**
	 * Must run before any store callback, because those callbacks use commentListView and
	 * bottomLoadingView without null checks.
	 */
	private void initComplonents(View view) {
		commentListView = (NoScrollListView) view.findViewById(R.id.list);
		bottomLoadingView = view.findViewById(R.id.loadingmore);
	}

	WallpaperNewCommentStore commentStore;

	/**
	 * The store is keyed by picture id and comment type; setting this fragment as delegate routes
	 * every fetch result to the callbacks below.
	 */
	private void regiestDelegate() {
		commentStore = WallpaperNewCommentStore.allocStore(getPicId(),
				WallpaperNewCommentStore.COOMMENT_TYPE);
		commentStore.setDelegate(this);
	}

	/**
	 * Lets the host call onMoveToBottom, which loads the next page.
	 */
	final void regiestMoveToBottomDelegate() {
		if (getMaxCommentCount() < 0) {
			((ActWallpaperComment) getActivity())
					.setMoveToBottomDelegate(this);
		} else {
			((ActWallpaperDetailNew) getActivity())
					.setMoveToBottomDelegate(this);
		}
	}

	/**
	 * Reports the comment count to the host, which can later call notifyDataSetChangedAdapter to
	 * refetch.
	 */
	final void regiestNotifyDataDelegate(int commentCount) {
		if (getMaxCommentCount() < 0) {
			((ActWallpaperComment) getActivity()).setNotifyDataDelegate(this,
					commentCount);
		} else {
			((ActWallpaperDetailNew) getActivity()).setNotifyDataDelegate(this,
					commentCount);
		}
	}

    /**
     * 展示金币和魅力的奖励提示
     */
    final void showRewardDialog(Context context, int coins, int charms) {
        // Both rewards together use the combined string; a single nonzero reward uses its own
        // string; when both are zero no dialog appears. In each branch the colour span runs from
        // '[' up to but not including ']'. For example, in "ab[cd]" start is 2 and end is 5, so
        // "[cd" is coloured.
        if (coins != 0 && charms != 0) {
            MessageDialog dialog = new MessageDialog(context);
            String message = context.getString(R.string.comment_newspaper_reward_all, coins, charms);
            SpannableString text = new SpannableString(message);
            int start = message.indexOf("[");
            int end = message.indexOf("]");
            ForegroundColorSpan color = new ForegroundColorSpan(context.getResources().getColor(R.color.aColor4));
            text.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog.setDialogContent(text);
            dialog.show();
        } else if (coins != 0) {
            MessageDialog dialog = new MessageDialog(context);
            String message = context.getString(R.string.comment_newspaper_reward_coin, coins);
            SpannableString text = new SpannableString(message);
            int start = message.indexOf("[");
            int end = message.indexOf("]");
            ForegroundColorSpan color = new ForegroundColorSpan(context.getResources().getColor(R.color.aColor4));
            text.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog.setDialogContent(text);
            dialog.show();
        } else if (charms != 0) {
            MessageDialog dialog = new MessageDialog(context);
            String message = context.getString(R.string.comment_newspaper_reward_charm, charms);
            SpannableString text = new SpannableString(message);
            int start = message.indexOf("[");
            int end = message.indexOf("]");
            ForegroundColorSpan color = new ForegroundColorSpan(context.getResources().getColor(R.color.aColor4));
            text.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog.setDialogContent(text);
            dialog.show();
        }
    }


	private void unRegiestDelegate() {
		// The delegate is cleared before release so no further results reach this fragment.
		if (commentStore != null) {
			commentStore.setDelegate(null);
			commentStore.release();
		}
	}

	private void unRegiestMoveToBottomDelegate() {
		if (getActivity() != null) {
			if (getMaxCommentCount() < 0) {
				((ActWallpaperComment) getActivity())
						.setMoveToBottomDelegate(null);
			} else {
				((ActWallpaperDetailNew) getActivity())
						.setMoveToBottomDelegate(null);
			}
		}
	}

	private void unRegiestNotifyDataDelegate() {
		if (getActivity() != null) {
			if (getMaxCommentCount() < 0) {
				((ActWallpaperComment) getActivity()).setNotifyDataDelegate(
						null, 0);
			} else {
				((ActWallpaperDetailNew) getActivity()).setNotifyDataDelegate(
						null, 0);
			}
		}
	}

	@Override
	public void notifyDataSetChangedAdapter() {
		// Refetches from the first page with the same max count. The null check covers a post that
		// runs after the store is gone.
		post(new Runnable() {

			@Override
			public void run() {
				if (commentStore != null) {
					commentStore.fetchData(getMaxCommentCount());
				}
			}
		});

	}

	@Override
	public void onCompleteZanComment(final int index) {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onCompletedDeleteComment(final int coins, final int charms, final int index) {

		// After a successful delete, the list is refetched so the removed comment drops out, then
		// any reward is shown.
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				notifyDataSetChangedAdapter();
				showRewardDialog(getActivity(), coins, charms);
			}
		});

	}

	@Override
	public void onCompletedFetchCommentData(final List datas,
			final boolean isFirst) {
		post(new Runnable() {
			@Override
			public void run() {
				bottomLoadingView.setVisibility(View.GONE);
				commentListView.setVisibility(View.VISIBLE);
				// The first page, or a result arriving with no adapter attached, builds a new
				// adapter. Later pages are appended to the existing adapter, and requestLayout
				// resizes the non-scrolling list.
				if (isFirst || commentListView.getAdapter() == null) {
					// Keeps the list from taking focus, which could make the enclosing scroll view
					// jump.
					commentListView.setFocusable(false);
					adapter = new CommentAdapter(getActivity(), getUUid(),
							datas, _eBeans);
					adapter.setClickListener(FragWallpaperDetailNewComment.this);
					adapter.setDeleteListener(FragWallpaperDetailNewComment.this);
					// Host registration happens only here and in onNoData. The count reported is
					// the size of this first batch, or 0 for a null list.
					regiestMoveToBottomDelegate();
					int commentCount = datas != null ? datas.size()
							: 0;
					regiestNotifyDataDelegate(commentCount);
					commentListView.setAdapter(adapter);
				} else {
					adapter.addComments(datas);
					adapter.notifyDataSetChanged();
					commentListView.requestLayout();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the XML root are not applied.
		return inflater.inflate(R.layout.frag_wallpaper_detail_new_comment,
				null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears and drops the adapter with the view, so the next result after a new view builds a
		// fresh one.
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
		if (commentListView != null) {
			commentListView.setAdapter(null);
		}
	}

	@Override
	public void onFailDelete(final int code) {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				MessageDialog dialog = new MessageDialog(getActivity());
				// -1,没有此评论；-2,壁纸未找到，壁纸不是用户创建；-3,删除评论失败了；-4,由于网络原因导致删除失败

				if (code == -1) {
					dialog.setDialogContent("没有此评论");
				} else if (code == -2) {
					dialog.setDialogContent("壁纸未找到，壁纸不是用户创建 ");
				} else if (code == -3) {
					dialog.setDialogContent("删除评论失败了");
				} else if (code == -4) {
					dialog.setDialogContent("由于网络原因,删除失败");
				}
				// The dialog is shown even for a code outside -1 to -4, with no content set.
				dialog.show();
			}
		});
	}

	@Override
	public void onFailDeleteComment(final String msg) {
		post(new Runnable() {

			@Override
			public void run() {
				ToastUtil.show(getActivity(), msg);
				getLoadingView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onFailFetchCommentData() {
		post(new Runnable() {

			@Override
			public void run() {
				bottomLoadingView.setVisibility(View.GONE);
				ToastUtil.show(getActivity(), "网络异常");
			}
		});

	}

	@Override
	public void onFailZanComment(final String msg) {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				ToastUtil.show(getActivity(), "网络异常,请稍后再试!");
			}
		});
	}

	@Override
	public void onMoreFetchCommentData() {
		post(new Runnable() {

			@Override
			public void run() {
				bottomLoadingView.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public void onMoveToBottom() {
		// A page is requested only while the store reports more data; progress then arrives
		// through onMoreFetchCommentData.
		if (commentStore.hasMoreData()) {
			commentStore.fetchMoreData();
		}
	}

	@Override
	public void onNoData() {
		post(new Runnable() {

			@Override
			public void run() {
				// Reports zero comments to the host and hides both the list and the paging
				// spinner.
				regiestNotifyDataDelegate(0);
				bottomLoadingView.setVisibility(View.GONE);
				commentListView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onNoLogin() {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				LoginManager.checkLoggedIn(getActivity());
			}
		});

	}

	@Override
	public void onNoMoreData() {
		post(new Runnable() {

			@Override
			public void run() {
				bottomLoadingView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onNoNet() {
		post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				ToastUtil.show(getActivity(), "网络异常,请稍后再试!");
			}
		});
	}

	@Override
	public void onStartDeleteComment(final String commentId, final int index) {
		post(new Runnable() {

			@Override
			public void run() {
				// The loading view stays visible until a completion or failure callback hides it.
				getLoadingView().setVisibility(View.VISIBLE);
				// The request carries the picture id, comment id and list index, and reports back
				// to this fragment as its listener.
				execute(KeyValueRequestTask
						.create(String.valueOf(getPicId()), commentId, index)
						.setListener(FragWallpaperDetailNewComment.this));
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
				getLoadingView().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initComplonents(view);
		regiestDelegate();
		// Set before the fetch, because the adapter built from the first result reads it.
		_eBeans = Emoticon.defaultEmoticons();
		commentStore.fetchData(getMaxCommentCount());
	}

	@Override
	protected void release() {
		// The store delegate is cleared first, then both host registrations. getActivity checks
		// inside those steps make them no-ops once detached.
		super.release();
		unRegiestDelegate();
		unRegiestMoveToBottomDelegate();
		unRegiestNotifyDataDelegate();
	}
}
