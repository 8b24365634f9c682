/*
 * Builds a user-specific URL through UserApi.getPasswordUrl and hands it to a
 * MyInformationListener, all synchronously within runCore. The request parameters start from the
 * application's base params, with uuid and ssid added. No start notice is sent.
 */
package co.jaldera.showshow.social;

import android.util.Log;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import java.util.HashMap;

public final class MyInformationTask extends BaseAction {

    private MyInformationListener listener = MyInformationListener.NO_OP;
    
    public final MyInformationTask setListener(MyInformationListener listener) {
        if(listener == null) {
            this.listener = MyInformationListener.NO_OP;
        }else {
            this.listener = listener;
        }
        return this;
    }

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return setListener((MyInformationListener)delegate);
	}

	@Override
	protected void runCore() {
		
		final LDUserInfo info = LDUserInfo.getCurrent();
		// Without a current user, the task completes and the listener is never called.
		if(info == null) {
			dispatchOnExecuteCompleteEvent();
			return;
		}else {
		final UserApi api = HttpClientBuilder.with(ContextHolder.appContext).createUserApi();
		  final HashMap mapUUID = MyApplication.instance.getBaseParams();
		  // uuid and ssid come from the current user unless it is LDUserInfo.EMPTY; in that case
		  // the values saved in UserPreferences are used.
		  if(info != LDUserInfo.EMPTY && info!=null){
			    mapUUID.put("uuid", info.getUuid());
			    mapUUID.put("ssid", info.getSsid());
			    Log.i("tavrin", "我的资料uuid:"+info.getUuid());
		  }else{
			 	mapUUID.put("uuid", UserPreferences.getInstance().getUuid());
			 	mapUUID.put("ssid", UserPreferences.getInstance().getSsid());
			 	 Log.i("tavrin", "我的资料uuid1:"+UserPreferences.getInstance().getUuid());
		}
		String url = api.getPasswordUrl(mapUUID);
		// The listener is called before completion is dispatched.
		listener.onFinishFetchMyInformation(url);
        dispatchOnExecuteCompleteEvent();
		}
	}
    
}
