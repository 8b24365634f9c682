/*
 * Runs one lock-screen detail request and reports its stages to a delegate. runCore first calls
 * onStartFetchDetailData, then sends an UnlockerDetailRequest for the stored id and type. In the
 * callback, a valid response is parsed with LockDetailBean.inflateDataByJson and passed to
 * onCompletedFetchDetailData, and anything else goes to onFailFetchDetailData. In every callback
 * path, completion is dispatched after the delegate has been told.
 */
package co.jaldera.showshow.ui.new_lockdetail.net;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.UnlockerDetailRequest;
import co.jaldera.showshow.ui.new_lockdetail.model.LockDetailBean;

public class FetchUnlockerDetailActionNew extends BaseAction{

	public static interface FetchUnlockerDetailActionDelegateNew extends TaskMarker {
		public static final FetchUnlockerDetailActionDelegateNew NULL = new FetchUnlockerDetailActionDelegateNew() {
			
			@Override
			public void onStartFetchDetailData() {
			}
			
			@Override
			public void onFailFetchDetailData() {
			}
			
			@Override
			public void onCompletedFetchDetailData(LockDetailBean data) {
			}
		};
		
		/**开始获取数据*/
		void onStartFetchDetailData();
		/**获取数据失败*/
		void onFailFetchDetailData();
		/**获取详情的数据完成*/
		void onCompletedFetchDetailData(LockDetailBean bean);
	}
	
	/**
	 * Never null: it starts as the NULL no-op delegate and setDelegate puts NULL back when given
	 * null.
	 */
	FetchUnlockerDetailActionDelegateNew mDelegate = FetchUnlockerDetailActionDelegateNew.NULL;
	
	private final long mUnlockerId;
	private String mType;
	private FetchUnlockerDetailActionNew(long unlockerId, String type) {
		this.mUnlockerId = unlockerId;
		this.mType = type;
	}
	
	public static FetchUnlockerDetailActionNew allocAction(long unlockerId, String type) {
		return new FetchUnlockerDetailActionNew(unlockerId, type);
	}
	
	@Override
	public Action setDelegate(TaskMarker delegate) {
		// The cast throws ClassCastException for any marker that is not a
		// FetchUnlockerDetailActionDelegateNew.
		return setDelegate((FetchUnlockerDetailActionDelegateNew)delegate);
	}
	public Action setDelegate(FetchUnlockerDetailActionDelegateNew delegate) {
		if(null == delegate){
			mDelegate = FetchUnlockerDetailActionDelegateNew.NULL;
		}else{
			mDelegate = delegate;
		}
		return this;
	}
	
	@Override
	protected void runCore() {
		mDelegate.onStartFetchDetailData();
		mRequestHandle = (new UnlockerDetailRequest(mUnlockerId, mType)).build(new HttpCallback() {
			
			@Override
			public void onCallback(String jsonData) {
				if(ResponseParser.isValid(jsonData)){
					
					LockDetailBean bean = LockDetailBean.inflateDataByJson(jsonData);
					
					// The bean can still be null here when parsing a valid response fails, so the
					// completion callback must handle null.
					mDelegate.onCompletedFetchDetailData(bean);
					
				}else{
					mDelegate.onFailFetchDetailData();
				}
				dispatchOnExecuteCompleteEvent();
			}
			
			@Override
			public void onFail() {
				mDelegate.onFailFetchDetailData();
				dispatchOnExecuteCompleteEvent();
			}
		});
	}
}
