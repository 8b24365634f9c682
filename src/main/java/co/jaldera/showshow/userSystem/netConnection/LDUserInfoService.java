/*
 * Bound service that gives every client the same UserInfoBinder, which onCreate builds once and
 * passes this service to.
 */
package co.jaldera.showshow.userSystem.netConnection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 管理当前用户信息的Service<br>
 * 
 */
public final class LDUserInfoService extends Service
{

	private UserInfoBinder binder;

	/*
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public final IBinder onBind(Intent intent)
	{
		// The system runs onCreate before any bind, so the binder returned here is already set.
		return binder;
	}

	/*
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public final void onCreate()
	{
		super.onCreate();
		binder = new UserInfoBinder(this);
	}
}
