/*
 * Server side of the same Binder interface: a subclass supplies getUserInfo and setUserInfo, and
 * onTransact unpacks incoming Parcels into calls on them and packs the results back. asInterface
 * hands callers the local object directly when the binder lives in the same process, and otherwise
 * wraps it in UserInfoAidlProxy. Both sides must therefore agree on the token string and on the
 * codes 1 and 2.
 */
package co.jaldera.showshow.util.usersystem;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * UserInfoAidl 接口的 Binder 端实现
 */
public abstract class UserInfoAidlStub extends Binder implements UserInfoInterface {

    public UserInfoAidlStub() {
        // Registering this object under the token lets queryLocalInterface in asInterface find it
        // without going through a proxy.
        attachInterface(this, "co.jaldera.showshow.util.usersystem.UserInfoAidl");
    }

    public static UserInfoInterface asInterface(IBinder obj) {
        if (obj == null) return null;

        IInterface iin = obj.queryLocalInterface("co.jaldera.showshow.util.usersystem.UserInfoAidl");

        // Only a same-process binder yields a local interface; a remote binder gives null here and
        // falls through to the proxy.
        if ((iin != null) && (iin instanceof UserInfoInterface))
            return (UserInfoInterface) iin;
        return new UserInfoAidlProxy(obj);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // INTERFACE_TRANSACTION is the framework's descriptor query, and answering with the
            // token tells the caller which interface this binder implements.
            case INTERFACE_TRANSACTION: {
                reply.writeString("co.jaldera.showshow.util.usersystem.UserInfoAidl");
                return true;
            }
            case 1: {
                // Throws SecurityException if the caller's token differs, so a mismatched client
                // never reaches getUserInfo.
                data.enforceInterface("co.jaldera.showshow.util.usersystem.UserInfoAidl");
                LDUserInfo userInfo = this.getUserInfo();
                reply.writeNoException();
                if ((userInfo != null)) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being
                    // written as a call's return value.
                    userInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 2: {
                data.enforceInterface("co.jaldera.showshow.util.usersystem.UserInfoAidl");
                LDUserInfo udata = null;
                // Mirrors the proxy's encoding: a 0 flag leaves udata null, and setUserInfo then
                // receives null.
                if ((0 != data.readInt())) {
                    udata = LDUserInfo.CREATOR.createFromParcel(data);
                }
                this.setUserInfo(udata);
                reply.writeNoException();
                return true;
            }
        }
        // Codes other than 1, 2 and the descriptor query fall through to Binder's default
        // handling.
        return super.onTransact(code, data, reply, flags);
    }
}
