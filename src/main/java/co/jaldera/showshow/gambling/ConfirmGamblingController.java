/*
 * Sends the request that starts a new game or joins an existing one, and reports the outcome to an
 * OnGamblingStartListener. Both entry points check network availability first. With a connection
 * they run their request with the shared dataflater callback, otherwise they report a network
 * error. dataflater parses the JSON reply and passes the id as a string on code 1, or the code
 * itself on any other value.
 */
package co.jaldera.showshow.gambling;

import android.app.Activity;

import cn.seltavex.framework.net.EmptyNetTask;
import cn.seltavex.framework.net.NetCallback;
import cn.seltavex.framework.net.NetTask;
import cn.seltavex.framework.net.NetworkHelper;
import cn.seltavex.framework.net.TaskShell;

import co.jaldera.showshow.category2.JoinGamblingRequest;
import co.jaldera.showshow.category2.StartGamblingRequest;

import org.json.JSONObject;

/**
 * 确认信息控制器
 * 
 */
class ConfirmGamblingController {

	private final Activity _caller;
	final OnGamblingStartListener _listener;

	public ConfirmGamblingController(Activity activity,
			OnGamblingStartListener listener) {
		this._caller = activity;
		this._listener = listener;
	}

	void obtainGamblingDatas(String uuid, String ssid, String showcoin,
			String mySeatIndex) {
		// With no Activity, a bare EmptyNetTask is used, so no start request is built.
		NetTask request = _caller == null ? new EmptyNetTask()
				: new StartGamblingRequest(_caller, uuid, ssid, showcoin,
						mySeatIndex);
		if (NetworkHelper.getInstance(_caller).isNetworkAvailable()) {
			request.execute(dataflater);
			// Called right after execute, before any reply, so the listener sees Asking first and
			// then Success, Fail or NetError.
			_listener.OnGamblingStartAsking();
		} else {
			_listener.OnNetError();
		}

	}

	void obtainJoinGamblingDatas(String uuid, String ssid, String gid,
			String seatindex, String game_type, String showcoin) {
		NetTask request = _caller == null ? new EmptyNetTask()
				: new JoinGamblingRequest(_caller, uuid, ssid, gid, seatindex,
						showcoin, game_type);
		if (NetworkHelper.getInstance(_caller).isNetworkAvailable()) {
			request.execute(dataflater);
			_listener.OnGamblingStartAsking();
		} else {
			_listener.OnNetError();
		}
	}

	private final NetCallback dataflater = new NetCallback() {

		@Override
		public void inflate(String r, TaskShell info) {
			try {
				JSONObject json = new JSONObject(r);
				int code = json.getInt("code");
				if (code == 1) {
					// A success reply without an "id" field is reported as "0".
					int id = json.has("id") ? json.getInt("id")
							: 0;
					_listener.OnGamblingStartSuccess("" + id);
				} else {
					_listener.OnGamblingStartFail(code);
				}
			} catch (Exception e) {
				// A parse failure, including a missing "code" field, is reported through the same
				// callback as having no connection.
				_listener.OnNetError();
			}
		}
	};

}
