/*
 * Runs one state request at a time and reports the outcome to a listener. cheakState sets the
 * _cheakingState flag, picks a network task and runs it with the dataflater callback. The callback
 * sorts the reply into no network, no data or success, and a success goes to handlerCallBack to
 * read the state fields. The flag is cleared on each finish path so a later call can start a new
 * request. release swaps in the no-op listener so replies after teardown go nowhere.
 */
package co.jaldera.showshow.gambling;

import android.app.Activity;
import android.content.Context;

import cn.seltavex.framework.net.EmptyNetTask;
import cn.seltavex.framework.net.NetCallback;
import cn.seltavex.framework.net.NetTask;
import cn.seltavex.framework.net.NetworkHelper;
import cn.seltavex.framework.net.TaskShell;

import co.jaldera.showshow.category2.NetRequest;
import co.jaldera.showshow.category2.ResponseValidator;

import org.json.JSONObject;

class MainController {
	
	private final Context _context;
	OnGamblingStateListener _listener;
	/**
	 * True while a request is in flight; cheakState does nothing during that time.
	 */
	boolean _cheakingState = false;
	public MainController(Activity act, OnGamblingStateListener l) {
		_context = act.getBaseContext();
		_listener = l;
	}
	
	final void handlerCallBack(String dataResponse) {
		try {
			JSONObject json = new JSONObject(dataResponse);
			// A missing "status", "count" or "id" defaults to 0 rather than failing.
			final int state = json.has("status") 
					? json.getInt("status") : 0;
			final int count = json.has("count") 
					? json.getInt("count") : 0;
			final int id = json.has("id") 
					? json.getInt("id") : 0;
			_listener.onChangeState(state, count, id);
			_cheakingState = false;
		} catch (Exception e) {
			_listener.onChangeFaile(OnGamblingStateListener.GamblingState.NoData);
			e.printStackTrace();
		}
	}
	
	void cheakState() {
		if (!_cheakingState) {
			_cheakingState = true;
			if (NetworkHelper.getInstance(_context).isConnected()) {
				// Without a context fall back to the plain request
				NetTask recorder = 
					_context == null 
						? new EmptyNetTask() 
						: new NetRequest(_context.getApplicationContext());
				recorder.execute(dataflater);
			} else {
				_listener.onChangeFaile(OnGamblingStateListener.GamblingState.NotNet);
				_cheakingState = false;
			}
		}
	}
	
	private final NetCallback dataflater = new NetCallback() {

		@Override
		public void inflate(String dataResponse,
				TaskShell reporter) {
			if (dataResponse != null) {
				if (ResponseValidator.isSuccess(dataResponse)) {
					handlerCallBack(dataResponse);
				} else {
					_listener.onChangeFaile(OnGamblingStateListener.GamblingState.NoData);
				}
			} else {
				_listener.onChangeFaile(OnGamblingStateListener.GamblingState.NotNet);
			}
			_cheakingState = false;
		}
		
	};

	void release() {
		_listener = OnGamblingStateListener.Null;
	}
}
