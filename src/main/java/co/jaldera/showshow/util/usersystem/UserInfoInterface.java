/*
 * Binder interface (IInterface) to get and replace an LDUserInfo; each call declares
 * RemoteException for a failed remote call.
 */
package co.jaldera.showshow.util.usersystem;

import android.os.IInterface;
import android.os.RemoteException;

public interface UserInfoInterface extends IInterface
{
	public LDUserInfo getUserInfo() throws RemoteException;

	public void setUserInfo(LDUserInfo userInfo) throws RemoteException;
}
