/*
 * Shows the comment list under a wallpaper detail screen, with a header row holding the like count
 * and an unlock button, plus an edit box, emoji button and submit button. onCreate hands this
 * fragment to commentStore, and onViewCreated binds the views. The first page is requested one
 * second after onViewCreated (when targetBean is already set) or after setWallPaperBean. Results
 * come back through onCompletedFetchCommentData, which builds the adapter on page 1 and appends on
 * later pages. currentPage, showLoadMoreView, love and targetBean are shared between click
 * handling and these callbacks, and most view changes are deferred through post.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.a.el;
import co.jaldera.showshow.a.en;
import co.jaldera.showshow.a.ex;
import co.jaldera.showshow.a.ez;
import co.jaldera.showshow.a.m;
import co.jaldera.showshow.a.o;
import co.jaldera.showshow.c.u_2;
import co.jaldera.showshow.e.a.j;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.global.av;
import co.jaldera.showshow.global.r;
import co.jaldera.showshow.j.d.a.c;
import co.jaldera.showshow.j.d.a.g;
import co.jaldera.showshow.j.d.a.i;
import co.jaldera.showshow.model.a.a_2;
import co.jaldera.showshow.model.j.b.b;
import co.jaldera.showshow.model.k.e;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ad;

import java.util.List;

import org.json.JSONObject;

/**
 * Comment tab of the wallpaper detail screen; it is also the listener passed to commentStore and
 * to the tasks started from onClick.
 */
public class FragWallpaperDetailComment extends BaseFragment implements View.OnClickListener, en, ez, o,
		r, i {

	/**
	 * 未登录处理类
	 */
	c noLoginStore;
	/**
	 * 加载评论业务处理接口类
	 */
	g commentStore;

	/**
	 * Page size sent with each paged request; hasNextPage also uses it as the minimum item count
	 * for a page to count as full.
	 */
	private static final int EVERY_PAGE_COUNT = 10;
	/**
	 * Argument key written by getInstance and read by getPicId.
	 */
	private static final String EXTRA_PIC_ID = "_pic_id";
	private View rootView;
	/**
	 * Starts at 1 and is only raised by fetchMoreData; the value 1 makes
	 * onCompletedFetchCommentData build a new adapter instead of appending.
	 */
	private int currentPage = 1;

	/**
	 * 评论列表
	 */
	ListView commentList;
	/**
	 * 评论列表底部的状态提示信息的view
	 */
	TextView footerView;
	/**
	 * 评论列表的头部view
	 */
	View headerView;
	/**
	 * 评论列表adapter
	 */
	u_2 adapter;
	/**
	 * 相关评论的表情视图
	 */
	EmojiExproessFragment emojis;
	/**
	 * 表情数据列表
	 */
	private List emojiBeans;
	/**
	 * 评论列表中是否需要显示加载更多的view
	 */
	boolean showLoadMoreView;

	/**
	 * 当前浏览壁纸信息的接口类
	 */
	b targetBean;
	/**
	 * 评论edittext
	 */
	EditText editText;
	/**
	 * 显示表情视图的btn
	 */
	private ImageView expressBtn;
	/**
	 * 发布按钮
	 */
	private Button commontBtn;
	/**
	 * 壁纸的赞数量
	 */
	int love;

	/**
	 * Asks for the next page when the check co.jaldera.a.c.b.c.a().i() passes; otherwise onNoNet
	 * hides the loading view and shows a toast.
	 */
	final void fetchMoreData() {
		if (co.jaldera.a.c.b.c.a().i()) {
			// Raised before the request so startGetComment sends the new page number, e.g. 1
			// becomes 2.
			currentPage++;
			startGetComment(false, false);
			setViewText("加载中...");
		} else {
			onNoNet();
		}
	}

	/**
	 * Puts picId into the arguments bundle so getPicId can read it back after the fragment is
	 * recreated.
	 */
	public static FragWallpaperDetailComment getInstance(int picId) {
		FragWallpaperDetailComment f = new FragWallpaperDetailComment();
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_PIC_ID, picId);
		f.setArguments(bundle);
		return f;
	}

	final View getLoadingView() {
		View parent = getView();
		return parent != null ? parent.findViewById(R.id.loading_header) : null;
	}

	final int getPicId() {
		Bundle bundle = getArguments();
		// Returns -1 when the key is absent.
		int picId = bundle.getInt(EXTRA_PIC_ID, -1);
		return picId;
	}

	final void go2AllZan(String id) {
		ActAppreciate.show(getActivity(), id, String.valueOf(11), "1");
	}

	/**
	 * True only when exactly one footer is attached; footerView is the only footer this class
	 * adds, so this tells whether the footer is currently shown.
	 */
	final boolean hasFootView() {
		boolean result = false;
		if (commentList != null && footerView != null) {
			int footViewCount = commentList.getFooterViewsCount();
			result = footViewCount == 1;
		}

		return result;
	}

	/**
	 * Returns true only when the page just received has at least EVERY_PAGE_COUNT items and the
	 * JSON has a "totalpage" greater than currentPage. Example: currentPage 2, totalpage 3 and 10
	 * items gives true; 7 items gives false whatever totalpage is. Any parse error also gives
	 * false.
	 */
	private boolean hasNextPage(String jsonData, int everyPageCount) {
		boolean result = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			if (everyPageCount >= EVERY_PAGE_COUNT) {
				if (jsonObject.has("totalpage")) {
					if (currentPage < jsonObject.getInt("totalpage")) {
						result = true;
					}
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	private final void initEmojis() {
		FragmentActivity activity = getActivity();
		FragmentManager fm = activity.getSupportFragmentManager();
		// The emoji fragment is looked up in the activity's fragment manager, so it must be
		// declared in the host activity's layout.
		emojis = (EmojiExproessFragment) fm.findFragmentById(R.id.fragment_emojis);
		emojiBeans = e.a();
	}

	/**
	 * Binds every view of the tab; a null rootView skips all setup.
	 */
	private void initViews(View rootView) {
		if (rootView != null) {
			initEmojis();
			commentList = (ListView) rootView.findViewById(R.id.list_comment);
			commontBtn = (Button) rootView.findViewById(R.id.btn_commont);
			commontBtn.setOnClickListener(this);
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// Inflated without a parent and not attached here; onCompletedFetchCommentData adds it
			// to the list only when needed.
			footerView = (TextView) inflater.inflate(R.layout.footer_list_view, null);
			footerView.setOnClickListener(this);
			commentList.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Loading more on scroll only happens while the footer is attached, so once it
					// is removed the end of the list stops triggering requests.
					if (hasFootView()) {
						switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							int lastItemPosition = commentList.getLastVisiblePosition();
							// getCount includes the header and footer, so with a header, 10 rows
							// and a footer the count is 12 and the footer sits at position 11.
							if (lastItemPosition == commentList.getCount() - 1) {
								fetchMoreData();
							}
							break;
						default:
							break;
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});

			editText = (EditText) rootView.findViewById(R.id.edittext);
			String value = editText.getText().toString();
			// Sets the submit button's starting state from whatever text the box already has.
			setEditStatu(value);
			editText.setOnClickListener(this);

			editText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					setEditStatu(s);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			expressBtn = (ImageView) rootView.findViewById(R.id.imgbtn_expression);
			expressBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					emojis.a(emojiBeans, editText);
				}
			});

			// When the check fails at creation, the reload view is shown and the loading view
			// hidden, waiting for a tap that calls reloadData.
			if (!co.jaldera.a.c.b.c.a().i()) {
				View reloadView = rootView.findViewById(R.id.view_nonet_reload_no);
				reloadView.setOnClickListener(this);
				setViewState(reloadView, View.VISIBLE);
				setLoadingVisiblity(View.GONE);
			}
		}
	}

	/**
	 * Builds the list header; the caller adds it only once, when headerView is still null.
	 */
	final View initedHeaderView() {
		final LayoutInflater inflater = LayoutInflater.from(getActivity());
		View rootView = inflater.inflate(R.layout.fragment_wallpaper_detail_header, null);

		View flag_lock_unlock = rootView.findViewById(R.id.flag_lock_unlock);
		flag_lock_unlock.setBackgroundResource(R.drawable.common_unlock_btn_bg_unlock_normal);
		flag_lock_unlock.setOnClickListener(this);

		rootView.findViewById(R.id.layout_zan).setOnClickListener(this);

		TextView loveTextView = (TextView) rootView.findViewById(R.id.text_love);
		// Starts at "0"; setZanCount and onCompleteZan later write the real count.
		loveTextView.setText("0");

		// Overrides the background set above according to targetBean, which must already be set.
		setUnlockBtnBg(flag_lock_unlock);
		return rootView;
	}

	private final void initialize() {
		registDelegate();
	}

	private boolean isUnlocker() {
		// Reads a flag from the host activity's launch intent, false when absent.
		return getActivity().getIntent().getBooleanExtra("isUnlocker", false);
	}

	/**
	 * 注册各个委托的接口
	 */
	private void registDelegate() {
		// commentStore receives this fragment here, and unRegistDelegate later passes it null
		// before releasing it.
		commentStore = new g();
		commentStore.a(this);

		noLoginStore = new c();
	}

	/**
	 * Does nothing while the network check fails; otherwise it hides the reload view and, only for
	 * an ActWallPaperDetail host that isn't finishing, shows loading and asks the host to reload.
	 */
	private void reloadData() {
		if (co.jaldera.a.c.b.c.a().i()) {
			setViewState(rootView.findViewById(R.id.view_nonet_reload_no), View.GONE);
			Activity activity = getActivity();
			if (activity != null && !activity.isFinishing()) {
				if (activity instanceof ActWallPaperDetail) {
					setLoadingVisiblity(View.VISIBLE);
					ActWallPaperDetail p = (ActWallPaperDetail) activity;
					p.reloadData();
				}
			}
		}
	}

	private void removiewLoadingView() {
		setLoadingVisiblity(View.GONE);
	}

	/**
	 * 设置编辑框是否为空设置各个btn的状态
	 * 
	 * @param text
	 */
	final void setEditStatu(CharSequence text) {
		String content = text.toString();
		int length = content.length();
		if (length > 0) {
			commontBtn.setClickable(true);
			commontBtn.setEnabled(true);
			commontBtn.setTextColor(0xffffffff);
		} else {
			commontBtn.setClickable(false);
			commontBtn.setEnabled(false);
			commontBtn.setTextColor(0xffffffff);
		}
	}

	/**
	 * 设置Loading视图的显示或隐藏
	 * 
	 * @param visableable
	 */
	final void setLoadingVisiblity(final int visableable) {
		// getLoadingView is called inside the runnable, so the view is found when the runnable
		// runs, not when it is posted.
		post(new Runnable() {

			@Override
			public void run() {
				setViewState(getLoadingView(), visableable);
			}
		});
	}

	private final void setShareFrag() {
	}

	/**
	 * 设置解锁按钮的背景
	 * 
	 * @param view
	 */
	private final void setUnlockBtnBg(View view) {
		if (view != null) {
			// targetBean.g() equal to 1 selects the unlocked background; any other value selects
			// the unlock background.
			if (targetBean.g() == 1) {
				view.setBackgroundResource(R.drawable.common_unlock_btn_bg_unlocked_normal);
			} else {
				view.setBackgroundResource(R.drawable.common_unlock_btn_bg_unlock_normal);
			}
		}
	}

	/**
	 * The visibility change is deferred through post, so callers see it applied later.
	 */
	private void setViewState(final View view, final int state) {
		post(new Runnable() {

			@Override
			public void run() {
				view.setVisibility(state);
			}
		});
	}

	private void setViewText(final String text) {
		// Needs an attached activity, since getActivity() is used directly.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				footerView.setText(text);
			}
		});
	}

	/**
	 * Picks the format string by which of coin and level are non-zero; both zero shows nothing.
	 */
	final void showRewardDialog(Context ctx, int coin, int level) {
		if (coin != 0 && level != 0) {
			j dialog = new j(ctx);
			String content = ctx.getString(R.string.id_coin_and_level_getting_formater,
					coin, level);
			SpannableString spannableContent = new SpannableString(content);
			int start = content.indexOf("[");
			int end = content.indexOf("]");
			// Colours from the first "[" up to but not including the first "]"; with "[" at 3 and
			// "]" at 6, characters 3 to 5 are coloured.
			spannableContent.setSpan(
					new ForegroundColorSpan(ctx.getResources().getColor(
							R.color.id_e_globle_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setDialogContent(spannableContent);
			dialog.show();
		} else if (coin != 0) {
			j dialog = new j(ctx);
			String content = ctx.getString(R.string.id_coin_getting_formater, coin);
			SpannableString spannableContent = new SpannableString(content);
			int start = content.indexOf("[");
			int end = content.indexOf("]");
			spannableContent.setSpan(
					new ForegroundColorSpan(ctx.getResources().getColor(
							R.color.id_e_globle_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setDialogContent(spannableContent);
			dialog.show();
		} else if (level != 0) {
			j dialog = new j(ctx);
			String content = ctx.getString(R.string.id_level_getting_formater, level);
			SpannableString spannableContent = new SpannableString(content);
			int start = content.indexOf("[");
			int end = content.indexOf("]");
			spannableContent.setSpan(
					new ForegroundColorSpan(ctx.getResources().getColor(
							R.color.id_e_globle_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setDialogContent(spannableContent);
			dialog.show();
		}
	}

	/**
	 * Sends the pic id, the fixed "11", the page size and currentPage as it is at call time, so
	 * the page requested depends on when this runs.
	 */
	final void startGetComment(boolean show, boolean databaseOperable) {
		commentStore.a(String.valueOf(getPicId()), "11",
				EVERY_PAGE_COUNT, currentPage, show, databaseOperable);
	}

	/**
	 * 解除委托的接口
	 */
	private void unRegistDelegate() {
		// The listener is cleared before release, so the store is left holding no reference to
		// this fragment.
		if (commentStore != null) {
			commentStore.a(null);
			commentStore.release();
		}
		if (noLoginStore != null) {
			noLoginStore = null;
		}
	}

	/**
	 * Does nothing when LDUserInfo.b() is null; when v() is false it opens login selection
	 * instead.
	 */
	private void unlockerClick(Activity aty) {
		LDUserInfo userInfo = LDUserInfo.b();
		if (userInfo != null) {
			if (userInfo.v()) {
				// The detail screen opens only when the launch intent flagged an unlocker or
				// targetBean.g() is 1.
				if (isUnlocker() || targetBean.g() == 1) {
					ActUnlockerDetail.show(aty, getPicId(), "paper_type", false);
				}
			} else {
				ActLoginPlatformSelection.show(co.jaldera.a.c.b.b.a, null);
			}
		}
	}

	/**
	 * Updates this fragment's header and then the first fragment in the activity's manager, which
	 * is cast to FragWallpaperDetailMain and so must be of that type.
	 */
	final void updateFragZan(int love) {
		setZanCount(love);
		FragmentActivity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			FragmentManager fm = activity.getSupportFragmentManager();
			List fragments = fm.getFragments();
			if (fragments != null && !fragments.isEmpty()) {
				Object o = fragments.get(0);
				FragWallpaperDetailMain top = (FragWallpaperDetailMain) o;
				top.setZanCount(love);
			}
		}
	}

	/**
	 * Requests after 1000 ms with both flags false, reading currentPage when the runnable fires.
	 */
	public void delayedHandlerFetch() {
		postDelayed(new Runnable() {

			@Override
			public void run() {
				startGetComment(false, false);
			}
		}, 1000L);
	}

	@Override
	public void onClick(View v) {
		Activity aty = getActivity();
		int vId = v.getId();
		switch (vId) {
		case R.id.flag_lock_unlock:
			unlockerClick(aty);
			break;
		case R.id.layout_zan:
			// Runs the like task for targetBean.p() with this fragment passed as its listener;
			// onStartZan, onCompleteZan and onFailZan handle the result.
			execute(ex
					.a(String.valueOf(targetBean.p()))
					.a(this));
			break;
		case R.id.btn_commont:
			LDUserInfo info = LDUserInfo.b();
			if (info != null) {
				// The typed text is sent only when v() is true; otherwise login selection opens
				// and the text stays in the box.
				if (info.v()) {
					String content = editText.getText().toString();
					execute(el.a(0, targetBean.p(),
							content).a(this));
				} else {
					ActLoginPlatformSelection.show(co.jaldera.a.c.b.b.a, null);
				}
			}
			break;
		case R.id.edittext:
			if (emojis != null) {
				emojis.b();
			}
			break;
		case R.id.view_nonet_reload_no:
			reloadData();
			break;
		case R.id.footer_list_view:
			fetchMoreData();
			break;
		default:
			break;
		}
	}

	/**
	 * Status 1 shows love + 1 and a dialog whose cancel button opens the like list; status -1
	 * opens the list directly; other statuses only hide loading. Example: love 41 shows 42, while
	 * love itself is left for the next fetch to overwrite.
	 */
	@Override
	public void onCompleteZan(int status) {
		setLoadingVisiblity(View.GONE);
		final int currentStatu = status;
		post(new Runnable() {

			@Override
			public void run() {
				j dialog = new j(getActivity());
				if (currentStatu == 1) {
					int newLove = love + 1;
					if (headerView != null) {
						TextView loveTextView = (TextView) headerView
								.findViewById(R.id.text_love);
						loveTextView.setText("" + newLove);
					}
					updateFragZan(newLove);
					dialog.setDialogContent("已提交赞成功！");
					dialog.setOnDialogEventListener(new ad() {

						@Override
						public void onConfirmBtnPressed() {
						}

						@Override
						public void onCancelBtnPressed() {
							go2AllZan(String.valueOf(targetBean.p()));
						}
					});
					dialog.visableCancelBtn();
					dialog.setConfirmBtnName("确认");
					dialog.setCancelBtnName("查看");
					dialog.show();
				} else if (currentStatu == -1) {
					go2AllZan(String.valueOf(targetBean.p()));
				}
			}
		});
	}

	@Override
	public void onCompleteZanComment(int status) {
		setLoadingVisiblity(View.GONE);
	}

	/**
	 * Requests page 1 again with count 5 and the last flag true, then changes the adapter by
	 * index: 0 calls b(position), 1 calls a(position, soundId), other values change nothing.
	 * Exceptions are printed, not passed on.
	 */
	@Override
	public void onCompletedDeleteComment(int position, int index, int soundId) {
		try {
			commentStore.a(String.valueOf(getPicId()), "11",
					5, 1, false, true);
			setLoadingVisiblity(View.GONE);
			final int deletePosition = position;
			final int deleteIndex = index;
			final int deleteSoundId = soundId;
			post(new Runnable() {

				@Override
				public void run() {
					switch (deleteIndex) {
					case 0:
						adapter.b(deletePosition);
						break;
					case 1:
						adapter.a(deletePosition, deleteSoundId);
						break;
					default:
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles one fetch result: with updatedComment true the first item goes to the existing
	 * adapter, which must already exist from a page-1 load; otherwise page 1 builds a new adapter
	 * and later pages append.
	 */
	@Override
	public void onCompletedFetchCommentData(String data,
			final boolean updatedComment) {
		final List list = a_2.a(data);
		// Item count of this page, used by hasNextPage.
		final int size = list.size();
		if (updatedComment) {
			if (!list.isEmpty()) {
				a_2 updatedItem = (a_2) list.get(0);
				adapter.a(updatedItem);
				post(new Runnable() {

					@Override
					public void run() {
						adapter.notifyDataSetChanged();
						if (!showLoadMoreView) {
							if (hasFootView()) {
								// Without a load-more footer in use, the footer is removed after
								// an update.
								commentList.removeFooterView(footerView);
							}
						}

						FragmentActivity activity = getActivity();
						if (activity != null
								&& activity instanceof ActWallPaperDetail) {
							ActWallPaperDetail actWallPaperDetail = (ActWallPaperDetail) activity;
							// Passes targetBean and 1 back to the host so it sees the updated
							// comment.
							actWallPaperDetail.setWallpaperBean(targetBean, 1);
						}
					}
				});
			}
		} else {
			// Example: page 1 with 10 items and totalpage 4 gives true, so the "load more" footer
			// is added.
			final boolean hasNextPage = hasNextPage(data, size);
			if (currentPage == 1) {
				String signature = targetBean.q();
				adapter = new u_2(getActivity(), signature, list, emojiBeans);
				adapter.a((r) this);
				adapter.a((o) this);
				post(new Runnable() {

					@Override
					public void run() {
						if (commentList != null) {
							if (list.isEmpty()) {
								// An empty first page adds the footer as a plain message, made not
								// clickable and not focusable so it doesn't trigger fetchMoreData.
								commentList.addFooterView(footerView);
								footerView.setClickable(false);
								footerView.setFocusable(false);
								footerView.setText("还没有评论,快来抢沙发啊!");
							} else {
								if (hasNextPage) {
									commentList.addFooterView(footerView);
									footerView.setText("点击加载更多");
									showLoadMoreView = true;
								}
							}

							// The header is built once; later page-1 loads reuse it.
							if (headerView == null) {
								headerView = initedHeaderView();
								commentList.addHeaderView(headerView);
							}
							commentList.setFocusable(false);
							commentList.setAdapter(adapter);
						}
					}
				});
			} else {
				if (adapter != null) {
					adapter.a(list);
					post(new Runnable() {

						@Override
						public void run() {
							// Once no further page exists, the footer goes, which also stops the
							// scroll listener from loading.
							if (!hasNextPage) {
								if (hasFootView()) {
									commentList.removeFooterView(footerView);
								}
							}
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}
		try {
			JSONObject jsonObject = new JSONObject(data);
			// A missing or bad "love" key prints the stack trace and leaves love unchanged.
			love = jsonObject.getInt("love");
			updateFragZan(love);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		removiewLoadingView();

		/** 在确定评论数据成功下载的情况下才隐藏无网络-点击重新加载的视图 */
		View networkReloadLayout = rootView
				.findViewById(R.id.view_nonet_reload_no);
		// Hidden only here, after a successful fetch, so a failed reload keeps it available.
		setViewState(networkReloadLayout, View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any view exists, so commentStore is ready before the first fetch is
		// scheduled.
		initialize();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent; onViewCreated does the binding.
		return inflater.inflate(R.layout.fragment_wallpaper_detail_comment,
				null);
	}

	@Override
	public void onFailDelete(int position) {
		post(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onFailDeleteComment(String message) {
		// Hides loading and shows the message as a toast.
		setLoadingVisiblity(View.GONE);
		av.a(getActivity(), message);
	}

	@Override
	public void onFailFetchCommentData(String message) {
		// 隐藏Loading视图
		setLoadingVisiblity(View.GONE);
		// An empty or null message only hides loading.
		if (TextUtils.isEmpty(message)) {
			return;
		}
		if (message.equalsIgnoreCase("nonet")) {
			/** 显示无网络-点击重新加载的视图 */
			View networkReloadLayout = getView().findViewById(
					R.id.view_nonet_reload_no);
			// Set directly rather than posted, so the reload view appears at once.
			networkReloadLayout.setVisibility(View.VISIBLE);
			av.a(getActivity(), "网络无连接,请稍后再试!");
		} else if ((message != null)
				&& message.equalsIgnoreCase("nodata")) {
			av.a(getActivity(), "没有数据,请稍后再试!");
		}
	}

	@Override
	public void onFailSubmitComment(int status, String message) {
		// The status is not used; the message alone is shown in a dialog.
		setLoadingVisiblity(View.GONE);
		final String msg = message;
		post(new Runnable() {

			@Override
			public void run() {
				j dialog = new j(getActivity());
				dialog.setDialogContent(msg);
				dialog.show();
			}
		});
	}

	@Override
	public void onFailZan(String message) {
		setLoadingVisiblity(View.GONE);
		av.a(getActivity(), "网络异常,请重试");
	}

	@Override
	public void onFailZanComment(String message) {

	}

	@Override
	public void onNoLogin() {
		setLoadingVisiblity(View.GONE);
		post(new Runnable() {

			@Override
			public void run() {
				LDUserInfo userInfo = LDUserInfo.b();
				// No user info gives a toast; a user whose v() is false is sent to login
				// selection.
				if (userInfo == null) {
					av.a(getActivity(), "请登录后操作！");
					return;
				}
				if (userInfo != null && !userInfo.v()) {
					ActLoginPlatformSelection.show(co.jaldera.a.c.b.b.a, null);
				}
			}
		});
	}

	@Override
	public void onNoNet() {
		setLoadingVisiblity(View.GONE);
		av.a(getActivity(), "网络异常,请稍后再试!");
	}

	@Override
	public void onStartDeleteComment(String commentId, int index) {
		// Shows loading, then runs the delete task with the pic id, comment id and index, passing
		// this fragment as its listener.
		setViewState(getLoadingView(), View.VISIBLE);
		execute(m.a(String.valueOf(getPicId()), commentId,
				index).a(this));
	}

	@Override
	public void onStartFetchCommentData(boolean firstLoad) {
		// 显示加载的Loading提示
		View loadingView = getLoadingView();
		// Only a first load shows the loading view; paging relies on the footer text instead.
		// getView() must exist, since loadingView is used directly.
		if (firstLoad) {
			if (loadingView.getVisibility() != View.VISIBLE) {
				setViewState(loadingView, View.VISIBLE);
			}
		}
	}

	@Override
	public void onStartSubmitComment() {
		setLoadingVisiblity(View.VISIBLE);
	}

	@Override
	public void onStartZan() {
		setViewState(getLoadingView(), View.VISIBLE);
	}

	@Override
	public void onStartZanComment() {
		setViewState(getLoadingView(), View.VISIBLE);
	}

	@Override
	public void onSuccessSubmitComment(final int coin, int value, final int level) {
		post(new Runnable() {

			@Override
			public void run() {
				if (emojis != null) {
					emojis.b();
				}
				setLoadingVisiblity(View.GONE);
				if (coin != 0) {
					String content = getString(R.string.id_message_coin, coin);
					String content2 = content.toString();
					SpannableString spannableString = new SpannableString(content);
					int startSpanPosition = content2.indexOf("[");
					// The + 1 takes in the closing "]": with "[" at 4 and "]" at 7 the span covers
					// 4 to 7.
					int endSpanPosition = content2.indexOf("]") + 1;
					spannableString.setSpan(new ForegroundColorSpan(
							getResources().getColor(R.color.id_e_coin_color)),
							startSpanPosition, endSpanPosition,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					j dialog = new j(getActivity());
					dialog.setDialogContent(spannableString);
					dialog.show();
					co.jaldera.showshow.util.usersystem.e userInfo = LDUserInfo.a();
					// Stores the coin value in user info field r and calls a() on it; level is
					// stored in t the same way below.
					userInfo.r = coin;
					userInfo.a();
				} else {
					String content = getString(R.string.id_comment_success_tip);
					j dialog = new j(getActivity());
					dialog.setDialogContent(content);
					dialog.show();
				}
				if (level != 0) {
					co.jaldera.showshow.util.usersystem.e userInfo = LDUserInfo.a();
					userInfo.t = level;
					userInfo.a();
				}

				boolean updateCoin = coin != 0;
				boolean updateLevel = level != 0;
				// Coin and level changes each send their own broadcast action.
				if (updateCoin) {
					Intent intent = new Intent();
					intent.setAction("co.jaldera.showshow.updateCoinCount");
					getActivity().sendBroadcast(intent);
				}
				if (updateLevel) {
					Intent intent = new Intent();
					intent.setAction("co.jaldera.showshow.relogin");
					getActivity().sendBroadcast(intent);
				}
				// Requests page 1 with count 1 and both flags true.
				commentStore.a(String.valueOf(getPicId()), "11",
						1, 1, true, true);
				// Clearing the box fires the TextWatcher, which disables the submit button.
				editText.setText("");
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Stored first because initViews, reloadData and the fetch callbacks read rootView.
		this.rootView = view;
		initViews(this.rootView);
		// When the bean is already set, the first fetch is delayed by one second and uses
		// currentPage as it is when the runnable runs. Otherwise setWallPaperBean starts it.
		if (targetBean != null) {
			delayedHandlerFetch();
		}
	}

	/**
	 * Frees the adapter and emoji panel, detaches the list adapter and unregisters from
	 * commentStore before the base class runs; commentList must already be bound.
	 */
	@Override
	protected void release() {
		if (adapter != null) {
			adapter.a();
			adapter = null;
		}
		if (emojis != null) {
			emojis.a();
			emojis = null;
		}
		commentList.setAdapter(null);
		unRegistDelegate();
		super.release();
	}

	/**
	 * A null bean is ignored. rootView, emojis and getView() are used directly, so this must come
	 * after onViewCreated.
	 */
	public void setWallPaperBean(b targetBean) {
		if (targetBean != null) {
			this.targetBean = targetBean;
			emojis.a(emojiBeans, editText);

			setViewState(rootView.findViewById(R.id.view_nonet_reload_no), View.GONE);
			// Passing true shows the loading view before the delayed fetch starts.
			onStartFetchCommentData(true);
			setViewState(getView().findViewById(R.id.layout_comment_content), View.VISIBLE);
			delayedHandlerFetch();
		}
	}

	/**
	 * Posted, and does nothing until the header exists.
	 */
	public void setZanCount(final int count) {
		post(new Runnable() {

			@Override
			public void run() {
				if (headerView != null) {
					TextView loveTextView = (TextView) headerView.findViewById(R.id.text_love);
					loveTextView.setText(count + "");
				}
			}
		});
	}
}
