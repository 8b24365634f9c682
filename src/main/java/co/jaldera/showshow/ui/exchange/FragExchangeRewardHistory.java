/*
 * Shows a paged list of reward records and lets the user confirm that an issued reward has
 * arrived. onViewCreated requests page 1 through RewardHistoryFetcher, and the fetch callbacks
 * switch between the loading, error, tips and list views through post. The first response reads
 * the page count and builds Myadapter. Later responses, requested from the adapter's getView as
 * the last rows are bound, are appended to that adapter. Myadapter holds the same list object as
 * the fragment. Confirming a row with state 2 runs ReceiveRewardTask, and its finish callback sets
 * that record to state 3 and refreshes the rows.
 */
package co.jaldera.showshow.ui.exchange;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.recharge.RechargeRecord;
import co.jaldera.showshow.social.ReceiveRewardTask;
import co.jaldera.showshow.social.RewardDelegate;
import co.jaldera.showshow.social.RewardHistoryFetcher;
import co.jaldera.showshow.social.RewardHistoryListener;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.dialog2.MessageDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragExchangeRewardHistory extends BaseFragment implements View.OnClickListener, RewardHistoryListener, RewardDelegate{

	View loadingView, _errorView;
	ListView listView;
	TextView tipsTxt;
	List<RechargeRecord> rewardHistoryModels;
	/**
	 * page is the last page requested, starting at 1. totalPage comes from the first response's
	 * "pagenum". totalSize is the number of records loaded so far, which getView compares against
	 * to decide when to fetch more.
	 */
	int page = 1, totalSize = 0, totalPage = 0;

	/**
	 * Depends on getView() returning the inflated root, so it may only run from onViewCreated or
	 * later.
	 */
	private void initView() {
    	View rootView = getView();
    	loadingView = rootView.findViewById(R.id.loading_view);
		_errorView = rootView.findViewById(R.id.error_view);
		_errorView.setOnClickListener(this);
		listView = (ListView) rootView.findViewById(R.id.list_view);
		tipsTxt = (TextView) rootView.findViewById(R.id.tips_txt);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_exchange_reward_history, container, false);
	}

	/**
	 * Like the finish callbacks, this changes visibility inside a Runnable handed to the base
	 * fragment's post rather than directly in the callback.
	 */
	private void showErrorView() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	private void showLoadingView() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.VISIBLE);
				_errorView.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		// The fragment is the listener, so results arrive in onStartFetchRewardHistory,
		// onFinishFetchRewardHistory and onFailFetchRewardHistory.
		execute(RewardHistoryFetcher.create(page).setListener(this));
	}
	
	@Override
	public void onClick(View v) {
		if (v == _errorView) {
			// The retry sets page back to 1 and clears the list, so the next finish callback takes
			// the first-page branch and builds a new adapter.
			page = 1;
			rewardHistoryModels = null;
			execute(RewardHistoryFetcher.create(page).setListener(this));
		}
	}
	
	@Override
	public void onStartFetchRewardHistory() {
		showLoadingView();
	}

	@Override
	public void onFinishFetchRewardHistory(final String rewardHistory, String referralCode) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.GONE);
				tipsTxt.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// A null list is how a first-page response is told apart from a later page.
				if (rewardHistoryModels == null) {
					// First page: read the page count and create the adapter
					try {
						JSONObject pageJson = new JSONObject(rewardHistory);
						// If "pagenum" is missing or the text is not JSON, the catch below only
						// logs. The list then stays null and the tips text is shown.
						totalPage = pageJson.getInt("pagenum");
						rewardHistoryModels = RechargeRecord.parseList(rewardHistory);
						totalSize = rewardHistoryModels.size();
						// No adapter is set for an empty first page. The check further down then
						// hides the list and shows tipsTxt instead.
						if (rewardHistoryModels != null && rewardHistoryModels.size() != 0) {
							listView.setAdapter(new Myadapter(getActivity(), 
									rewardHistoryModels));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Later pages are appended to the existing adapter
					List<RechargeRecord> list = RechargeRecord.parseList(rewardHistory);
					((Myadapter)listView.getAdapter()).addDatas(list);
					// addDatas grew the adapter's list, which is this same list object, so this
					// size already includes the appended records.
					totalSize = rewardHistoryModels.size();
					((Myadapter)listView.getAdapter()).notifyDataSetChanged();
				}
				// This check runs after both branches, so an empty or unparsed result always ends
				// with the tips text instead of the list.
				if (rewardHistoryModels == null || rewardHistoryModels.size() == 0)  {
					tipsTxt.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onFailFetchRewardHistory(String msg, String referralCode) {
		showErrorView();
	}

	@Override
	public void onStartReceiveReward() {
		showLoadingView();		
	}

	@Override
	public void onFinishReceiveReward(String rewardHistory, final String id) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.GONE);
				tipsTxt.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (rewardHistoryModels != null && rewardHistoryModels.size() != 0) {
					for (RechargeRecord recharge : rewardHistoryModels) {
						if (Integer.parseInt(id) == recharge.recordId) {
							// Mark the record as received
							recharge.state = 3;
							((Myadapter)listView.getAdapter()).notifyDataSetChanged();
						}
					}
				}
				if (rewardHistoryModels == null || rewardHistoryModels.size() == 0) {
					tipsTxt.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onFailReceiveReward(String msg, String id) {
		showErrorView();
	}
	
	/**
	 * The row count is kept in size and updated only by the constructor and addDatas. Records
	 * added to the list by any other route are not counted until addDatas runs again.
	 */
	class Myadapter extends BaseAdapter {
		private int size = 0;
		private final Context context;
		final List<RechargeRecord> rewardHistoryModels;
	    
		public Myadapter(Context c, List<RechargeRecord> models) {
	        context = c;
	        rewardHistoryModels = models;
	        size = models.size();
	    }
		
		public void addDatas(List<RechargeRecord> models) {
			rewardHistoryModels.addAll(models);
			size = rewardHistoryModels.size();
		}
		
		@Override
		public int getCount() {
			return size;
		}
		
	    @Override
	    public Object getItem(int position) {
	        return rewardHistoryModels.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        // A row's position doubles as its id.
	        return position;
	    }
	    
	    @Override
	    public View getView(final int position, View contentView, ViewGroup parent) {
	    	ViewHolder holder;
	        if (contentView == null) {
	            LayoutInflater mInflater = LayoutInflater.from(context);
	            contentView = mInflater.inflate(R.layout.exchange_reward_history_item, null);

	            assert contentView != null;

	            holder = new ViewHolder();
	            holder.typeTxt = (TextView)contentView.findViewById(R.id.voucher_type_txt);
	            holder.rewardTxt = (TextView)contentView.findViewById(R.id.reward_txt);
	            holder.timeTxt = (TextView)contentView.findViewById(R.id.time_txt);
	            holder.getBtn = (Button)contentView.findViewById(R.id.get_btn);
	            contentView.setTag(holder);
	        } else {
	            holder = (ViewHolder)contentView.getTag();
	        }

	        // The button's tag is reset on each bind, so a recycled button's click reads the row
	        // it currently shows.
	        holder.getBtn.setTag(position);
	        holder.typeTxt.setText(rewardHistoryModels.get(position).name);
	        String price = rewardHistoryModels.get(position).amount;
	        // For an amount of "50" the text is "50元", and the span covers indices 0 to 2, so only
	        // "50" is orange.
	        SpannableStringBuilder builder = new SpannableStringBuilder(price+"元");
	        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.orange));
	        builder.setSpan(redSpan, 0, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        holder.rewardTxt.setText(builder);
	        holder.timeTxt.setText(rewardHistoryModels.get(position).date);
	        holder.getBtn.setOnClickListener(new View.OnClickListener() {
	        	
				@Override
				public void onClick(View v) {
					if (v instanceof Button) {
						final int pos = (Integer) v.getTag();
						// Only state 2 opens the dialog. Other states also get a non-clickable
						// button further down.
						if (rewardHistoryModels.get(pos).state == 2) {
							final MessageDialog accountedDialog = new MessageDialog(getActivity());
							accountedDialog.visableCancelBtn();
							accountedDialog.setConfirmBtnName("确认");
							accountedDialog.setCancelBtnName("取消");
							accountedDialog.setDialogGravity(Gravity.LEFT);
							accountedDialog.setDialogContent("确认发放奖品已经收到\n如未收到请联系示例应用工作人员");
							accountedDialog.setOnDialogEventListener(new ConfirmDialogListener() {
								
								@Override
								public void onConfirmBtnPressed() {
									// The click position is read again when the user confirms, so
									// the record id matches the row whose button was tapped.
									String recordId = rewardHistoryModels.get(pos).recordId+"";
									// The fragment is the task's listener, so the result comes
									// back through onStartReceiveReward, onFinishReceiveReward and
									// onFailReceiveReward.
									execute(new ReceiveRewardTask(recordId).setListener(FragExchangeRewardHistory.this));
								}
								
								@Override
								public void onCancelBtnPressed() {
								}
							});
							accountedDialog.show();
						}
					}
				}
			});
	        
	        // State 3 and state 4 get grey, non-clickable buttons. State 2 gets the only clickable
	        // button. Any other state gets a red, non-clickable button.
	        if (rewardHistoryModels.get(position).state == 3) {
				holder.getBtn.setText("已收取");
				holder.getBtn.setClickable(false);
				holder.getBtn.setBackgroundResource(R.drawable.btn_grey_storage_xhdpi);
			} else if (rewardHistoryModels.get(position).state == 2){
				holder.getBtn.setText("已发放");
				holder.getBtn.setClickable(true);
				holder.getBtn.setBackgroundResource(R.drawable.btn_red_storage_xhdpi);
			} else if (rewardHistoryModels.get(position).state == 4){
				holder.getBtn.setText("已退票");
				holder.getBtn.setClickable(false);
				holder.getBtn.setBackgroundResource(R.drawable.btn_grey_selector_xhdpi);
			} else {
				holder.getBtn.setText("申请中");
				holder.getBtn.setClickable(false);
				holder.getBtn.setBackgroundResource(R.drawable.btn_red_storage_xhdpi);
			}
	        
	        // Load the next page when nearing the end of the list
	        if (position + 2 > totalSize ) {
				// With totalSize 10, only position 9 passes the check above (9 + 2 > 10), so the
				// fetch starts when the last loaded row is bound. page is raised before the
				// request, and fetching stops once page reaches totalPage.
				if (page < totalPage) {
					page += 1;
					execute(RewardHistoryFetcher.create(page).setListener(FragExchangeRewardHistory.this));
				}
				
	        }
	        return contentView;
	    }

	    /**
	     * Stores the row's looked-up views in the row view's tag, so recycled rows skip
	     * findViewById.
	     */
	    class ViewHolder {
	        TextView typeTxt;
	        TextView rewardTxt;
	        TextView timeTxt;
	        Button getBtn;
	    }
	}

}
