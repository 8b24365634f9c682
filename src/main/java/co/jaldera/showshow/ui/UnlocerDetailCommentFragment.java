/*
 * Shows and manages the comment list under an unlocker detail item. It pages comments through a
 * CommentFetcher, submits new comments, sends likes, deletes comments and shows reward dialogs.
 * The host passes the item to setDetailBean, which stores the item's paperId in the arguments so
 * getPicId can read it, and then requests the current page. onCompletedFetchCommentData builds the
 * adapter, header and footer for page 1 and appends rows for later pages; scrolling to the end or
 * tapping the footer moves currentPage forward and fetches again. Task callbacks do their view
 * work inside posted runnables, and the fetcher is created in onCreate and released in onDestroy.
 */
package co.jaldera.showshow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.show.detail.CommentAdapter;
import co.jaldera.showshow.comment2.CommentFetchListener;
import co.jaldera.showshow.comment2.CommentFetcher;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.ZanCommentListener;
import co.jaldera.showshow.livewallpaper.WallpaperSwitchHelper;
import co.jaldera.showshow.model.comment.UserProfile;
import co.jaldera.showshow.model.show.ShowDetail;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.CommentSubmitListener;
import co.jaldera.showshow.social.DeleteCommentRewardDelegate;
import co.jaldera.showshow.social.KeyValueRequestTask;
import co.jaldera.showshow.social.SubmitCommentTask;
import co.jaldera.showshow.social.ZanListener;
import co.jaldera.showshow.social.ZanTask;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.ConfirmDialog;
import co.jaldera.showshow.view.ConfirmDialogListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the listener for every task it starts, so results for comment submit, like,
 * delete, comment like and comment fetch all come back through the interface methods below.
 */
@SuppressLint("ValidFragment")
public class UnlocerDetailCommentFragment extends BaseFragment implements
		OnClickListener, CommentSubmitListener, ZanListener,
		DeleteCommentRewardDelegate, ZanCommentListener, CommentFetchListener {
	/**
	 * Page size used both in requests and in hasNextPage, where a page with fewer than 10 rows
	 * ends paging.
	 */
	private final int EVERY_PAGE_COUNT = 10;
	/**
	 * One-based page index. fetchMoreComment increments it before requesting, and a completed
	 * delete sets it back to 1.
	 */
	private int currentPage = 1;
	/**
	 * Last "love" value read from a fetch response; it is pushed into the header's like count
	 * through updateMainFragZan.
	 */
	int love;
	EmojiExproessFragment emojis;
	CommentAdapter adapter;
	/**
	 * Item being shown, which setDetailBean assigns. The click, header, like and fetch handlers
	 * read its paperId, uuid, ownUuid and zanCount.
	 */
	ShowDetail targetBean;

	/**
	 * Default emoticons, handed both to the emoji panel and to every CommentAdapter built on page
	 * 1.
	 */
	private List _eBeans;
	
	ListView commentList;
	/**
	 * Single footer row, used as the load-more button, as the empty-list message and as the
	 * loading text while a page is requested.
	 */
	TextView footerView;
	/**
	 * Assigned on the first page-1 result only, so later page-1 results reuse it instead of adding
	 * a second header.
	 */
	View headerView;


	CommentFetcher commentStore;
	
	private Button commontBtn;
	private ScrollView rootScrollView;

	private static final String PICID = "_picId";
	private static final String TYPE = "_type";

	/**
	 * Stores "11" as the TYPE argument. PICID is absent until setDetailBean writes it, so getPicId
	 * returns 0 before then.
	 */
	public static Fragment getInstance(String type) {
		Fragment frag = new UnlocerDetailCommentFragment();
		Bundle fragArg = new Bundle();
		fragArg.putString(TYPE, "11");
		frag.setArguments(fragArg);
		return frag;
	}
	
	/**
	 * Requests the next page with add and clearOld both false; the rows come back through
	 * onCompletedFetchCommentData, whose currentPage > 1 branch appends them. When offline, the
	 * no-net view is shown and currentPage stays unchanged.
	 */
	final void fetchMoreComment() {
		if(DeviceInfo.getInstance().isNetworkConnected()){
			currentPage++;
			startGetComment(false,false);
			setViewText("加载中...");
		} else {
			onNoNet();
		}
	}
	
	EditText editText;

	final View getLoadingView() {
		View root = getView();
		return root != null ? root.findViewById(R.id.viewLoading) : null;
	}
	
	private View getNonetView() {
		View root = getView();
		return root != null ? root.findViewById(R.id.viewNoNet) : null;
	}

	final void go2AllZan(String paperId) {
		ActAppreciate.show(getActivity(), paperId, String.valueOf(11), "1");
	}



	/**
	 * Counts footers as "footer attached". Only footerView is ever added as a footer here, so this
	 * reads as "more pages may follow", and the scroll listener pages only while it is true.
	 */
	final boolean hasFootView() {
		if (commentList != null) {
			return commentList.getFooterViewsCount() == 1;
		}
		return false;
	}

	/**
	 * Example: size 10, totalpage 3 and currentPage 2 give true; currentPage 3 gives false; a size
	 * of 7 gives false whatever totalpage is. Bad JSON or a missing "totalpage" also gives false.
	 */
	private boolean hasNextPage(String jsonData, int size) {
		boolean result = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			if (size >= EVERY_PAGE_COUNT && jsonObject.has("totalpage")) {
				int totalPage = jsonObject.getInt("totalpage");
				if (currentPage < totalPage) {
					result = true;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}




	private void initControlBtns() {
		initedHeaderView();
		return;
	}

	/**
	 * Looks up the emoji panel in the host activity's fragment manager by container id; initViews
	 * then calls setEmojiData on it.
	 */
	private void initEmojis() {
		emojis = (EmojiExproessFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(R.id.viewPagerEmojis);
		_eBeans = Emoticon.defaultEmoticons();
	}
	/**
	 * Set when a page-1 result shows more pages. When it is false, the single-comment result path
	 * removes the footer.
	 */
	boolean showFooterView;

	/**
	 * Runs from onViewCreated, after onCreateView has inflated the layout. initEmojis must run
	 * before emojis.setEmojiData, and commontBtn must be found before setEditStatu reads it.
	 */
	private void initViews(View frag) {
		initEmojis();
		commentList = (ListView)frag.findViewById(R.id.commentList);
		commontBtn = (Button) frag.findViewById(R.id.buttonCommentSubmit);
		commontBtn.setOnClickListener(this);
		// Inflated with no parent; it is attached to the list only when a page-1 result calls for
		// it.
		footerView = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_item_footview,null);
		footerView.setOnClickListener(this);
		
		commentList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Once the footer is removed on the last page, reaching the bottom of the list
				// fetches nothing more.
				if (hasFootView()) {
					switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						// The position count includes the header and footer rows, so this holds
						// when the footer row itself is on screen.
						if (commentList.getLastVisiblePosition() == (commentList
								.getCount() - 1)) {
							fetchMoreComment();
						}
						break;
					default:
						break;
					}
				}
			}
		});

		editText = (EditText) frag.findViewById(R.id.editTextCommentContent);
		// Sets the submit button's starting enabled state from whatever text the field already
		// has.
		setEditStatu(editText.getText().toString());
		editText.setOnClickListener(this);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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

		ImageView faceswitchbtn = (ImageView) frag
				.findViewById(R.id.imageViewFaceSwitchBtn);
		faceswitchbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		emojis.setEmojiData(_eBeans, editText);
		if (!DeviceInfo.getInstance().isNetworkConnected()) {
			onNoNet();
		}

	}

	/**
	 * Inflates a new header on each call. Only the one created in onCompletedFetchCommentData is
	 * attached and kept in headerView. It reads targetBean.ownUuid whenever a current user exists.
	 */
	final View initedHeaderView() {
		View controlBtnLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_header_unlocker_comment_list, null);
		
		TextView guardBtn = (TextView)controlBtnLayout.findViewById(R.id.buttonGuard);
		guardBtn.setText("抢夺版权");
		guardBtn.setBackgroundResource(R.drawable.common_dialog_edit_selector);
		guardBtn.setOnClickListener(this);
		controlBtnLayout.findViewById(R.id.buttonZan).setOnClickListener(this);
		TextView textViewZan = (TextView) controlBtnLayout.findViewById(R.id.textViewZanCount);

		// Shows 0 until updateMainFragZan writes the fetched love count.
		textViewZan.setText(String.valueOf(0));
		LDUserInfo userInfo = LDUserInfo.getCurrent();
		if (userInfo != null) {
			// When the current user owns the item, the guard button gets the selectable background
			// instead of the selector.
			if (targetBean.ownUuid.equals(userInfo.getUuid())) {
				guardBtn.setBackgroundResource(R.drawable.common_dialog_edit_selectable);
			}else{
				guardBtn.setBackgroundResource(R.drawable.common_dialog_edit_selector);
			}
		}
		return controlBtnLayout;
	}

	private void initialize() {
		registStores();
	}


	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		// Logged-in users submit the field's text as a type-1 comment on the paper. Users who are
		// not logged in are sent to platform login, and when there is no current user at all,
		// nothing happens.
		case R.id.buttonCommentSubmit:
			LDUserInfo userInfo = LDUserInfo.getCurrent();
			if (userInfo !=null) {
				if(userInfo.isLoggedIn()){
					String comment = editText.getText().toString();
					execute(SubmitCommentTask.create(1, targetBean.paperId, comment).setListener(this));
					return;
				}
				new WallpaperSwitchHelper();
				ActLoginPlatformSelection.show(ContextHolder.appContext, null);
			}
			break;

		case R.id.editTextCommentContent:
			if (emojis != null) {
				emojis.refreshView();
			}
			break;
		case R.id.buttonZan:
			// Like request for the paper; the result arrives in onCompleteZan or onFailZan.
			execute(ZanTask.create(String.valueOf(targetBean.paperId)).setListener(this));
			break;
		case R.id.textViewFootView:
			fetchMoreComment();
			break;
		// onNoNet registers this listener on the no-net view, so tapping it retries through
		// reloadData.
		case R.id.viewNoNet:
			reloadData();
			break;

		default:
			break;
		}
	}
	/**
	 * Formats the current user's Name into the zan_complete HTML string and shows it in a confirm
	 * dialog; the dialog's cancel button opens the likers list.
	 */
	@Override
	public void onCompleteZan(int zancount) {
		setLoadingVisiblity(View.GONE);
		this.post(new Runnable() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				String spannableStringText=getActivity().getString(R.string.zan_complete);
				String text = String.format(spannableStringText,LDUserInfo.getCurrent().Name);
				SpannableString spannable = new SpannableString(Html.fromHtml(text));
				
				ConfirmDialog dialog = new ConfirmDialog(getActivity());
				dialog.setDialogContent(spannable);
				dialog.setListener(new UnlocerDetailCommentFragment$16$1(UnlocerDetailCommentFragment.this));
				dialog.show();
			}
		});
	}

	@Override
	public void onCompleteZanComment(int arg0) {
		setLoadingVisiblity(View.GONE);
	}

	/**
	 * Resets to page 1 and refetches with clearOld true. With both rewards nonzero, the dialog
	 * shows both numbers and a relogin broadcast is sent; a coin reward alone sends
	 * updateCoinCount; a level reward alone sends relogin; with both at zero no dialog is shown.
	 */
	@Override
	public void onCompletedDeleteComment(int position, final int coinCount,
			final int levelCount) {
		try {
			currentPage = 1;
			commentStore.fetchComments(String.valueOf(getPicId()), "11", EVERY_PAGE_COUNT, currentPage, false, true);
			setLoadingVisiblity(View.GONE);
			this.post(new Runnable() {
				
				@Override
				public void run() {
					adapter.getComments().remove(targetBean);
					adapter.notifyDataSetChanged();
					if (coinCount != 0 && levelCount != 0) {
						MessageDialog dialog = new MessageDialog(getActivity());
						String content = getString(R.string.del_comment_reward_grurd,
								coinCount, levelCount);
						SpannableString spannable = new SpannableString(content);
						// Colours the text from the first "[" through the first "]" inclusive
						// because of the +1. In "got [5] coins" that is indices 4 to 7, which
						// covers "[5]".
						int idxStart = content.indexOf("[");
						int idxEnd = content.indexOf("]") + 1;
						spannable.setSpan(new ForegroundColorSpan(getResources()
								.getColor(R.color.comment_reward_text)),
								idxStart, idxEnd,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						dialog.setDialogContent(spannable);
						dialog.show();
					
						Intent intent = new Intent();
						intent.setAction("co.jaldera.showshow.relogin");
						getActivity().sendBroadcast(intent);
					} else {
						if (coinCount != 0) {
							MessageDialog dialog = new MessageDialog(getActivity());
							String content = getString(R.string.del_comment_reward_coin,
									coinCount);
							SpannableString spannable = new SpannableString(content);
							int idxStart = content.indexOf("[");
							int idxEnd = content.indexOf("]") + 1;
							spannable.setSpan(new ForegroundColorSpan(getResources()
									.getColor(R.color.comment_reward_text)),
									idxStart, idxEnd,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							dialog.setDialogContent(spannable);
							dialog.show();
							if (coinCount != 0) {
								Intent intent = new Intent();
								intent.setAction("co.jaldera.showshow.updateCoinCount");
								getActivity().sendBroadcast(intent);
							}
						} else if (levelCount != 0) {
							MessageDialog dialog = new MessageDialog(getActivity());
							String content = getString(R.string.del_comment_reward_grurd,
									levelCount);
							SpannableString spannable = new SpannableString(content);
							int idxStart = content.indexOf("[");
							int idxEnd = content.indexOf("]")+1;
							spannable.setSpan(new ForegroundColorSpan(getResources()
									.getColor(R.color.comment_reward_text)),
									idxStart, idxEnd,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							dialog.setDialogContent(spannable);
							dialog.show();
							Intent intent = new Intent();
							intent.setAction("co.jaldera.showshow.relogin");
							getActivity().sendBroadcast(intent);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A result with isFullInt true adds only the first parsed comment, as after a submit.
	 * Otherwise the result is a page: page 1 rebuilds the list, and later pages append to it.
	 */
	@Override
	public void onCompletedFetchCommentData(String data, boolean isFullInt) {
		final List list = UserProfile.parseList(data);
		if (isFullInt) {
			if (!list.isEmpty()) {
				adapter.addComment((UserProfile) list.get(0));
				post(new Runnable() {

					@Override
					public void run() {
						adapter.notifyDataSetChanged();
						if (!showFooterView) {
							if (hasFootView()) {
								commentList.removeFooterView(footerView);
							}
						}
					}
				});
			}
		} else {
			// Evaluated when the result arrives, using currentPage as it stands at that moment.
			final boolean hasNext = hasNextPage(data, list.size());
			// Page 1 always gets a new adapter. The footer shows either a non-clickable empty-list
			// message or load-more when more pages follow; with exactly one page, no footer is
			// added and scroll paging stays off.
			if (currentPage == 1) {
				adapter = new CommentAdapter(getActivity(), list,
						targetBean.uuid, _eBeans, this, this);
				post(new Runnable() {
					@Override
					public void run() {
						if(commentList !=null){
							if (list.isEmpty()) {
								commentList.addFooterView(footerView);
								footerView.setClickable(false);
								footerView.setText("还没有评论,快来抢沙发啊!");
							} 
							else {
								if (hasNext) {
									commentList.addFooterView(footerView);
									footerView.setText("点击加载更多");
									showFooterView = true;
								} 
							}
							// The header and footer are added before setAdapter, which older
							// ListView versions require.
							if(headerView ==null){
								headerView = initedHeaderView();
								commentList.addHeaderView(headerView);
							}
							commentList.setFocusable(false);
							commentList.setAdapter(adapter);
						}
					}
				});
			} else {
				// On the last page the footer is removed, which also stops the scroll listener
				// from paging.
				if (adapter != null) {
					adapter.addComments(list);
					post(new Runnable() {
						
						@Override
						public void run() {
							if(!hasNext){
								if(hasFootView()){
									commentList.removeFooterView(footerView);
								}
							}
							adapter.notifyDataSetChanged();

						}
					});
					
				}
			}
		}
		// Runs for both result kinds. A response without "love" is logged, and the like count
		// stays unchanged.
		try {
			love = new JSONObject(data).getInt("love");
			updateMainFragZan(love);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		removeLoadingView();
		removeNoNetView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fetcher must exist before setDetailBean or any view handler asks it for comments.
		registStores();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View frag = inflater.inflate(R.layout.act_layout_show_details,null);
		return frag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the listener before releasing the fetcher.
		unregistStores();
	}

	/**
	 * Redraws the list after a failed delete.
	 */
	@Override
	public void onFailDelete(int id) {
		this.post(new Runnable() {
			
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				
			}
		});
	}

	@Override
	public void onFailDeleteComment(String msg) {

	}

	/**
	 * Only the "nonet" error, compared case-insensitively, brings up the no-net view and toast;
	 * any other error just hides loading.
	 */
	@Override
	public void onFailFetchCommentData(String error) {
		setLoadingVisiblity(View.GONE);
		if (!TextUtils.isEmpty(error)) {
			if (error.equalsIgnoreCase("nonet")) {
				onNoNet();
				ToastUtil.show(
						getActivity(),
						"网络无连接,请稍后再试!");
			}
		}
	}

	/**
	 * Code -98 sends the user to login; other failures show the server message, or a fixed failure
	 * text when msg is null.
	 */
	@Override
	public void onFailSubmitComment(final int code, final String msg) {
		setLoadingVisiblity(View.GONE);
		this.post(new Runnable() {
			
			@Override
			public void run() {
				if(code==-98){
					new WallpaperSwitchHelper();
					ActLoginPlatformSelection.show(ContextHolder.appContext, null);
				}else{
					if(msg !=null){
					ToastUtil.show(getActivity(),  msg);
					}else{
						ToastUtil.show(getActivity(),  "评论失败！");
					}
				}
				
			}
		});
	}

	@Override
	public void onFailZan(String desc) {
		setLoadingVisiblity(View.GONE);
		this.post(new Runnable() {
			
			@Override
			public void run() {
				ConfirmDialog dialog = new ConfirmDialog(getActivity());
				SpannableString content = new SpannableString("点赞失败！");
				dialog.setDialogContent(content);
				dialog.setListener(new ConfirmDialogListener() {

					public void onConfirmBtnPressed() {

					}

					@Override
					public void onCancelBtnPressed() {
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void onFailZanComment(String arg0) {

	}

	@Override
	public void onNoLogin() {
		post(new Runnable() {

			@Override
			public void run() {
				ActLoginPlatformSelection.show(getActivity(), false);
			}
		});
	}

	/**
	 * Makes the no-net view visible and clickable; tapping it reaches the viewNoNet case in
	 * onClick.
	 */
	@Override
	public void onNoNet() {

		View view = getNonetView();
		if (view != null) {
			setViewState(view, View.VISIBLE);
			view.setOnClickListener(this);
		}
		setLoadingVisiblity(View.GONE);
	}


	/**
	 * Builds the delete request from the pic id, album id and comment id; the result arrives in
	 * onCompletedDeleteComment or onFailDelete.
	 */
	@Override
	public void onStartDeleteComment(String albumId, int id) {
		setLoadingVisiblity(View.VISIBLE);
		KeyValueRequestTask delCmtTask = KeyValueRequestTask.create(String.valueOf(getPicId()), albumId, id);
		execute(delCmtTask.setListener(this));
	}

	/**
	 * Shows the spinner only for the first fetch; later pages rely on the footer's loading text.
	 */
	@Override
	public void onStartFetchCommentData(boolean initialFetch) {
		if (initialFetch) {
			setLoadingVisiblity(View.VISIBLE);
		}
	}

	@Override
	public void onStartSubmitComment() {
		setLoadingVisiblity(View.VISIBLE);
	}

	@Override
	public void onStartZan() {
	}

	@Override
	public void onStartZanComment() {
		setLoadingVisiblity(View.VISIBLE);
	}

	/**
	 * A coin reward shows a highlighted dialog and saves the stored coin plus coinCount; with no
	 * coins, the no-reward dialog is shown. A level reward overwrites guardCount. Each nonzero
	 * reward sends its own broadcast.
	 */
	@Override
	public void onSuccessSubmitComment(final int coinCount, int paperId,
			final int levelCount) {
		setLoadingVisiblity(View.GONE);
		this.post(new Runnable() {
			
			@Override
			public void run() {
				if(emojis !=null){
					emojis.refreshView();
				}
				if (coinCount != 0) {
					MessageDialog dialog = new MessageDialog(getActivity());
					String content = getString(R.string.submit_comment_reward_coin,
							coinCount);
					String src = content.toString();
					SpannableString spannable = new SpannableString(content);
					int idxStart = src.indexOf("[");
					int idxEnd = src.indexOf("]")+1;
					spannable.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.comment_reward_text)),
							idxStart, idxEnd,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					dialog.setDialogContent(spannable);
					dialog.show();
					UserInfoBuilder builder = LDUserInfo.edit();
					builder.charm = LDUserInfo.getCurrent().getCoin() + coinCount; // charm carries the coins
					builder.save();
				} else {
					MessageDialog dialog = new MessageDialog(getActivity());
					String content = getString(R.string.submit_comment_none_reward);
					dialog.setDialogContent(content);
					dialog.show();
				}
				if(levelCount !=0){
					UserInfoBuilder builder = LDUserInfo.edit();
					builder.guardCount =levelCount;
					builder.save();
				}
				boolean levelChange = false;
				boolean coinChange = false;
				coinChange = coinCount != 0 ? true : false;
				levelChange = levelCount != 0 ? true : false;
				if(coinChange){
					Intent coinIntent = new Intent();
					coinIntent.setAction("co.jaldera.showshow.updateCoinCount");
					getActivity().sendBroadcast(coinIntent);
				}
				if(levelChange){
					Intent levelIntent = new Intent();
					levelIntent.setAction("co.jaldera.showshow.relogin");
					getActivity().sendBroadcast(levelIntent);
				}
				// Asks for one comment from page 1 with both flags true, to pick up the comment
				// just posted.
				commentStore.fetchComments(String.valueOf(getPicId()), getType(), 1, 1, true, true);
				// Clearing the field fires the TextWatcher, which disables the submit button
				// again.
				editText.setText("");
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	/**
	 * Does nothing when offline. Otherwise it hides the no-net view and, when the host is a live
	 * ActUnlockerDetail, shows loading and asks the host to reload.
	 */
	private void reloadData() {
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			setViewState(getNonetView(), View.GONE);
			Activity a = getActivity();
			if (a != null && !a.isFinishing() && a instanceof ActUnlockerDetail) {
				setViewState(getLoadingView(), View.VISIBLE);
				((ActUnlockerDetail) a).reloadData();
			}

		}
	}

	private void registStores() {
		commentStore = new CommentFetcher();
		commentStore
				.setListener(this);
	}

	private void removeLoadingView() {
		setLoadingVisiblity(View.GONE);
	}

	private void removeNoNetView() {
		this.post(new Runnable() {

			@Override
			public void run() {
				setViewState(getNonetView(), View.GONE);
			}
		});
	}

	/**
	 * A null bean is ignored. getView must be non-null here. The paperId is cast to int and stored
	 * under PICID, and then the current page is fetched with clearOld true.
	 */
	public void setDetailBean(ShowDetail targetBean) {
		if (targetBean != null) {
			// This local is the fragment's root view; it is not the footer field.
			View footerView = getView();
			setViewState(footerView.findViewById(R.id.viewFootActions), View.VISIBLE);
			setViewState(rootScrollView, View.VISIBLE);
			this.targetBean = targetBean;
			Bundle bundle = getArguments();
			if (bundle != null) {
				bundle.putInt(PICID, (int) this.targetBean.paperId);
			} 
			startGetComment(false,true);
			initedHeaderView();
		}
	}

	/**
	 * Enables the submit button only for non-empty text; the text colour is white in both states.
	 */
	final void setEditStatu(CharSequence text) {
		if (text.toString().length() > 0) {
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
	 * Posted so that background callbacks can call it; the change is skipped once the fragment is
	 * detached.
	 */
	final void setLoadingVisiblity(final int visibility) {
		this.post(new Runnable() {

			@Override
			public void run() {
				if (!isDetached()) {
					setViewState(getLoadingView(), visibility);
				}
			}
		});
	}

	/**
	 * Writes the count to the bean and the header, then, when the host holds more than one
	 * fragment, casts fragment 0 to UnlockerDetailMainFragment and passes the count on.
	 */
	void setZanCount(final int zanfullCount) {
		post(new Runnable() {

			@Override
			public void run() {
				targetBean.zanCount = zanfullCount;
				TextView view = (TextView)headerView.findViewById(R.id.textViewZanCount);
				view.setText(String
						.valueOf(zanfullCount));
			}
		});
		
		List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
		if (fragments != null &&fragments.size()>1) {
			UnlockerDetailMainFragment fragment = (UnlockerDetailMainFragment)fragments.get(0);
			if (fragment != null) {
				fragment.updateZan(zanfullCount);
			}
		}
	}
	
	private void setShareFrag() {
	}

	/**
	 * GONE also makes the view non-clickable, while any other state makes it clickable. A null
	 * view is ignored inside the runnable, so callers can pass lookups that failed.
	 */
	private void setViewState(final View view, final int visibleType) {
		this.post(new Runnable() {

			@Override
			public void run() {
				if (view != null) {
					if (visibleType == View.GONE) {
						view.setClickable(false);
					} else {
						view.setClickable(true);
					}
					view.setVisibility(visibleType);
				}
			}
		});
	}

	private void setViewText(final String text) {
		this.post(new Runnable() {
			
			@Override
			public void run() {
				((TextView)footerView).setText(text);
			}
		});
	}
	
	/**
	 * Picks a message by which rewards are nonzero; with both at zero, nothing is shown. The
	 * coloured span runs from the first "[" up to, but not including, the first "]".
	 */
	final void showRewardDialog(Context context, int coinNum,int gurdCount) {
		if (coinNum != 0 && gurdCount!=0) {
			MessageDialog dialog = new MessageDialog(context);
			String content = context.getString(
					R.string.unlocker_detail_guard_reword, coinNum,gurdCount);
			SpannableString spannable = new SpannableString(content);
			int idxStart = content.indexOf("[");
			int idxEnd = content.indexOf("]");
			spannable.setSpan(new ForegroundColorSpan(context
					.getResources()
					.getColor(R.color.unlocker_detail_reward_text)),
					idxStart, idxEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setDialogContent(spannable);
			dialog.show();
		}else if(coinNum!=0){
			MessageDialog dialog = new MessageDialog(
					context);
			String content = context.getString(
					R.string.unlocker_detail_guard_reword_coin, coinNum);
			SpannableString sp = new SpannableString(content);
			int idxstart = content.indexOf("[");
			int idxend= content.indexOf("]");
			sp.setSpan(new ForegroundColorSpan(context
					.getResources()
					.getColor(R.color.unlocker_detail_reward_text)),
					idxstart, idxend,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setDialogContent(sp);
			dialog.show();
		}else if(gurdCount !=0){
			MessageDialog dialog = new MessageDialog(
					context);
			String content=context.getString(R.string.unlocker_detail_guard_reword_count,gurdCount);
			SpannableString sp = new SpannableString(content);
			int idxstart = content.indexOf("[");
			int idxend= content.indexOf("]");
			sp.setSpan(new ForegroundColorSpan(context
					.getResources()
					.getColor(R.color.unlocker_detail_reward_text)),
					idxstart, idxend,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.setDialogContent(sp);
			dialog.show();
		}
	}

	/**
	 * Hides the no-net view, then requests page currentPage of size 10 for the stored pic id and
	 * type.
	 */
	private void startGetComment(boolean add,boolean clearOld) {
		removeNoNetView();
		commentStore.fetchComments(String.valueOf(getPicId()), getType(), EVERY_PAGE_COUNT,
				currentPage,add,clearOld);
	}

	private void unregistStores() {
		if (commentStore != null) {
			commentStore.setListener(null);
			commentStore.release();
		}
	}

	/**
	 * Updates this header, then casts fragments.get(1) to this class and calls its setZanCount,
	 * which in turn updates fragment 0.
	 */
	final void updateMainFragZan(final int zanfullCount) {
		post(new Runnable() {
			
			@Override
			public void run() {
				targetBean.zanCount = zanfullCount;
				((TextView) headerView.findViewById(R.id.textViewZanCount)).setText(String.valueOf(zanfullCount));
			}
		});
		FragmentActivity activity = getActivity();
		if (activity != null &&!activity.isFinishing()) {
			final List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
			if (fragments != null && !fragments.isEmpty()) {
				UnlocerDetailCommentFragment frag=(UnlocerDetailCommentFragment)fragments.get(1);
				frag.setZanCount(zanfullCount);
				
			}
		}
		
	}

	/**
	 * Returns 0 until setDetailBean has stored a paper id. The arguments Bundle must exist, as
	 * getInstance provides.
	 */
	public final int getPicId(){
		return getArguments().getInt(PICID, 0);
	}
	
	/**
	 * Falls back to "11" when the TYPE argument is missing or empty.
	 */
	public final String getType(){
		String type = getArguments().getString(TYPE);
		if(TextUtils.isEmpty(type)){
			type ="11";
		}
		return type;
	}

	public void updateTitleButtonsState(int index) {
	}

}
