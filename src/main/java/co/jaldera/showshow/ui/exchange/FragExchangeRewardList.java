/*
 * Lists phone-recharge rewards that the user can claim with show tickets, and handles the claim
 * flow. When the view is created, a RewardListFetcher starts. Its callbacks switch between the
 * loading, main and error views, then parse the result into RechargeOption entries and bind them
 * to the ListView through the inner adapter. Each row's button calls go2Charge, which checks the
 * network, the user, the phone binding and the balance before it runs ApplyRewardTask. The apply
 * callbacks reuse the same views. All callback UI work is passed to post.
 */
package co.jaldera.showshow.ui.exchange;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.model.recharge.RechargeOption;
import co.jaldera.showshow.social.ApplyRewardListener;
import co.jaldera.showshow.social.ApplyRewardTask;
import co.jaldera.showshow.social.RewardListFetcher;
import co.jaldera.showshow.social.RewardListListener;
import co.jaldera.showshow.ui.account.ActMobileBind;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.ConfirmDialogListener;

import java.util.List;

/**
 * Serves as the listener for both the list fetch and the reward claim. The reward list it keeps is
 * later used to match the product id of a finished claim.
 */
public class FragExchangeRewardList extends BaseFragment implements View.OnClickListener, RewardListListener, ApplyRewardListener{

	View loadingView;
	View mainView;
	View _errorView;
	ListView listView;
	/**
	 * Holds RechargeOption items once the list has been parsed. It stays null until the first
	 * fetch finishes, and until then onFinishApplyReward has nothing to match.
	 */
	List rewardListModels;
	private TextView showpiaoTxt;
	
	/**
	 * Builds the confirmation text with three colour ranges. For amount "10" and price "100",
	 * tempNameStr has 17 characters and content has 25. The amount is blue over 9..11, "元" is grey
	 * over 11..12, and "[秀票-100]" is orange over 17..25.
	 */
	private CharSequence generateContent(final RechargeOption option)
	{
	    String tempNameStr = "领取奖品:电话充值"+option.amount+"元\n您需付出";
	    String priceStr = "[秀票-"+option.price+"]";
	    String content = tempNameStr + priceStr;
	    SpannableStringBuilder builder = new SpannableStringBuilder(
	    		content);
	    // the amount starts right after the 9-character prefix
	    builder.setSpan(
	            new ForegroundColorSpan(getResources().getColor(R.color.btn_blue_normal)),
	            9, 9+option.amount.length(),
	            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	    // This grey span covers exactly one character, the "元" that follows the amount.
	    builder.setSpan(
	            new ForegroundColorSpan(getResources().getColor(R.color.text_gray_low)),
	            9+option.amount.length(), 9+option.amount.length()+1,
	            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	    builder.setSpan(
	            new ForegroundColorSpan(getResources().getColor(R.color.text_orange)),
	            tempNameStr.length(), 
	            content.length(),
	            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	    
	    return builder;
	}
	
	/**
	 * The checks run in order: network, then current user, then phone binding, then balance. Only
	 * the last branch can start a claim.
	 */
	final void go2Charge(final RechargeOption option){
		if(DeviceInfo.getInstance().isNetworkConnected())
		{
			final LDUserInfo user;
			user = LDUserInfo.getCurrentUser();
			if(user!=null){
				// "1" means a mobile number is bound to the account
				if(user.getBindPhoneState().equalsIgnoreCase("1")){
					// The price is parsed from its string on every tap. The check uses >=, so a
					// balance of 100 is enough for price "100".
					if(user.getShowPiao()>=Integer.parseInt(option.price)){
						CharSequence content = generateContent(option);
						final MessageDialog dialog = new MessageDialog(getActivity());
						dialog.setDialogContent(content);
						dialog.visableCancelBtn();
						dialog.setOnDialogEventListener(new ConfirmDialogListener() {
							
							@Override
							public void onConfirmBtnPressed() {
								// The claim starts only after confirmation. The task reports back
								// to this fragment through the ApplyRewardListener callbacks.
								execute(new ApplyRewardTask(option.productId)
								.setListener(FragExchangeRewardList.this));
							}
							
							@Override
							public void onCancelBtnPressed() {
							}
						});
						dialog.show();
					}else{
						// Too few tickets: the confirm button is renamed and tinted blue. Pressing
						// it opens ActPayMain and finishes the host activity, which closes this
						// screen.
						final MessageDialog dialog = new MessageDialog(getActivity());
						dialog.setDialogContent("对不起 , 您的秀票不足 。 ");
						dialog.visableCancelBtn();
						dialog.setConfirmBtnName("充值");
						TextView confirmTxt = dialog.getConfirmBtnView();
						if(confirmTxt!=null){
							confirmTxt.setBackgroundResource(R.drawable.btn_bg_blue);
						}
						dialog.setOnDialogEventListener(new ConfirmDialogListener() {
							
							@Override
							public void onConfirmBtnPressed() {
								FragmentActivity host = getActivity();
								ActPayMain.start(host);
								host.finish();
							}
							
							@Override
							public void onCancelBtnPressed() {
							}
						});
						dialog.show();
					}
				}else{
					// No phone bound: unlike the other two dialogs, visableCancelBtn is not
					// called. Confirming opens ActMobileBind, and the user has to tap the reward
					// again afterwards.
					final MessageDialog dialog = new MessageDialog(getActivity());
					dialog.setDialogContent("您尚未绑定手机号，为保证豆油安全收到奖品，请绑定手机号后重新操作。");
					
					dialog.setDialogGravity(Gravity.LEFT);
					dialog.SetPading(20, 0, 20, 0);
					dialog.setOnDialogEventListener(new ConfirmDialogListener() {
						
						@Override
						public void onConfirmBtnPressed() {
							ActMobileBind.show(getActivity());
						}
						
						@Override
						public void onCancelBtnPressed() {
						}
					});
					dialog.show();
				}

			}else{
				// With no current user, only autoLogin(true) runs. Nothing is claimed, so the user
				// must tap the reward again.
				LoginManager.autoLogin(true);
			}
		}else {
			showToast(R.string.hint_net_disconnected);
		}
	}
	
	/**
	 * Needs getView(), so it can only run after onCreateView has returned. It is called from
	 * onViewCreated.
	 */
	private void initView(){
		View rootView = getView();
		showpiaoTxt = (TextView) rootView.findViewById(R.id.textView_exchange_show);
		UpdateShowPiaoTxt();
		loadingView = rootView.findViewById(R.id.view_loading_anim);
		mainView = rootView.findViewById(R.id.layout_main);
		_errorView = rootView.findViewById(R.id.view_error_connection);
		// The error view is the only view wired to this fragment's onClick. Tapping it retries the
		// fetch.
		_errorView.setOnClickListener(this);
		listView = (ListView) rootView.findViewById(R.id.listView_laceomegasfacade_list);
	}

	/**
	 * Only two reasons are handled. "applyfail" shows extra as a toast, and "nonet" swaps the main
	 * layout for the error view. Any other reason only hides the loading view.
	 */
	private void showErrorView(final String reason,final String extra) {
		post(new Runnable() {
			
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				if(reason.equalsIgnoreCase("applyfail")){
					showToast(extra);
				}else if(reason.equalsIgnoreCase("nonet")){
					_errorView.setVisibility(View.VISIBLE);
					mainView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The main layout is set visible together with the loading view, so the list stays shown while
	 * a request runs.
	 */
	private void showLoadingView() {
		post(new Runnable() {
			
			@Override
			public void run() {
				mainView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.VISIBLE);
				_errorView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Colours only the digits inside the brackets. For amount "100", the string ends with
	 * "[秀票-100]" and the span runs from length-4 to length-1, which leaves out the "]".
	 */
	final void showSuccessDialog(final String amount){
	    String tempNameStr = "领取成功！\n您将会在48小时内收到充值奖品。\n您获得[秀票-"+amount+"]";
	    SpannableStringBuilder builder = new SpannableStringBuilder(
	    		tempNameStr);
	    builder.setSpan(
	            new ForegroundColorSpan(getResources().getColor(R.color.text_orange)),
	            tempNameStr.length()-1-amount.length(), 
	            tempNameStr.length()-1,
	            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		final MessageDialog dialog = new MessageDialog(getActivity());
		dialog.setDialogContent(builder);
		dialog.show();
		// Runs after the local deduction has been saved, so the label shows the reduced balance.
		UpdateShowPiaoTxt();
		LoginManager.autoLogin(true);
	}
	
	/**
	 * Does nothing before initView has set the label, or when there is no current user.
	 */
	public void UpdateShowPiaoTxt() {
		LDUserInfo user = LDUserInfo.getCurrentUser();
		if(showpiaoTxt!=null && user!=null ){
			showpiaoTxt.setText(user.getShowPiao()+"");
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v==_errorView){
			execute(new RewardListFetcher().setListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.layout_exchange_showpiao, container,
				false);
	}

	/**
	 * Both failure paths share showErrorView. A failed claim that reports "applyfail" shows a
	 * toast, and the list stays visible.
	 */
	@Override
	public void onFailApplyReward(String reason, String extra) {
		showErrorView(reason, extra);
	}

	@Override
	public void onFailFetchRewardList(String reason, String extra) {
		showErrorView(reason, extra);
	}

	/**
	 * extra carries the claimed product id. It is compared as text with productId+"".
	 */
	@Override
	public void onFinishApplyReward(String reason, final String extra) {
		post(new Runnable() {
			
			@Override
			public void run() {
				mainView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.GONE);
				if(rewardListModels!=null && rewardListModels.size()!=0){
					for(Object temp : rewardListModels){
						RechargeOption one = (RechargeOption) temp;
						if(extra.equalsIgnoreCase(one.productId+"")){
							UserInfoBuilder builder = LDUserInfo.edit();
							// Deducts the price from the local show-ticket balance, so it
							// updates before the server data is reloaded. Every entry whose
							// productId equals extra is deducted and shown. If none match, the
							// loading view is hidden and no dialog appears.
							builder.ticketCount = LDUserInfo.getCurrent().getShowPiao() - Integer.parseInt(one.price);
							builder.save();
							showSuccessDialog(one.price);
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onFinishFetchRewardList(final String result, String reason) {
		post(new Runnable() {
			
			@Override
			public void run() {
				mainView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.GONE);
				
				// A null or empty parse leaves any earlier adapter in place.
				rewardListModels = RechargeOption.parseList(result);
				if(rewardListModels!=null && rewardListModels.size()!=0){
					listView.setAdapter(new Myadapter(getActivity(), rewardListModels));
				}
			}
		});
	}

	@Override
	public void onStartApplyReward() {
		showLoadingView();
	}

	@Override
	public void onStartFetchRewardList() {
		showLoadingView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		// A fetch starts on every view creation, so a recreated view reloads the list.
		execute(new RewardListFetcher().setListener(this));
	}
	
	/**
	 * Shows one row per reward, with the price in tickets, the amount in yuan and a claim button.
	 */
	class Myadapter extends BaseAdapter {

		private final Context context;
		final List rewardListModels;
		/**
		 * Copied from the list once in the constructor. getCount keeps this value even if the list
		 * changes later.
		 */
		private int size = 0;

		public Myadapter(Context context , List rewardListModels) {
			super();
			this.context = context;
			this.rewardListModels = rewardListModels;
			size = rewardListModels.size();
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return rewardListModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView showpiaoTxt;
			TextView rewardTxt;
			Button getBtn;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder mHolder;

			// A recycled row keeps its ViewHolder in the view tag, so the findViewById lookups run
			// only when a row is first inflated.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.layout_expended_item, null);
				assert view != null;

				mHolder = new ViewHolder();
				mHolder.showpiaoTxt = (TextView) view.findViewById(R.id.textView_exchange_show);
				mHolder.rewardTxt = (TextView) view.findViewById(R.id.textView_exchange_reward);
				mHolder.getBtn = (Button) view.findViewById(R.id.button_exchange_getit);

				view.setTag(mHolder);

			} else {
				mHolder = (ViewHolder) view.getTag();
			}
			
			// the button's tag carries the item position for the click handler
			mHolder.getBtn.setTag(Integer.valueOf(position));
			
			mHolder.showpiaoTxt.setText(((RechargeOption)rewardListModels.get(position)).price);
			String amount = ((RechargeOption)rewardListModels.get(position)).amount;
			// The amount digits are coloured blue and the trailing "元" keeps the default colour.
			String tempNameStr = amount+"元";
		    SpannableStringBuilder builder = new SpannableStringBuilder(
		    		tempNameStr);
		    builder.setSpan(
		            new ForegroundColorSpan(context.getResources().getColor(R.color.btn_blue_normal)),
		            0, amount.length(),
		            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			mHolder.rewardTxt.setText(builder);
			// A new listener is attached on each bind. Because it reads the position from the tag,
			// a recycled row claims the item it currently shows.
			mHolder.getBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if( v instanceof Button){
						int position = ((Integer)v.getTag()).intValue();
						RechargeOption model = (RechargeOption) rewardListModels.get(position);
						go2Charge(model);
					}
						
				}
			});

			return view;
		}

	}
}
