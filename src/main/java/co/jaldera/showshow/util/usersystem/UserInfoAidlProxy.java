/*
 * Client-side Binder proxy for the user-info interface. Each call writes the interface token into
 * a pooled Parcel, sends a numbered transaction through the wrapped IBinder and reads the reply.
 * Transaction 1 fetches an LDUserInfo and transaction 2 sends one. The codes, the token string and
 * the presence-flag layout must match what UserInfoAidlStub.onTransact reads and writes.
 */
package co.jaldera.showshow.util.usersystem;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * UserInfoAidl 接口的远程代理
 */
final class UserInfoAidlProxy implements UserInfoInterface {

    private IBinder remote;

    UserInfoAidlProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    public final LDUserInfo getUserInfo() throws RemoteException {
        LDUserInfo result;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("co.jaldera.showshow.util.usersystem.UserInfoAidl");
            // Flags 0 makes this a blocking two-way call, so the reply is filled before
            // readException runs.
            remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the remote side recorded, before any payload is read.
            _reply.readException();
            // A leading int of 0 means the remote returned null; any non-zero value means an
            // LDUserInfo follows in the reply.
            if ((0 != _reply.readInt())) {
                result = LDUserInfo.CREATOR.createFromParcel(_reply);
            } else {
                result = null;
            }
        } finally {
            // Both parcels go back to the pool even when transact or unmarshalling throws.
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }

    public final void setUserInfo(LDUserInfo user) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("co.jaldera.showshow.util.usersystem.UserInfoAidl");
            // Writes 1 and then the object, or only 0 for null; this is the same presence flag the
            // stub's case 2 reads.
            if ((user != null)) {
                _data.writeInt(1);
                user.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
