/*
 * Defines a Binder interface for posting notifications across processes. Stub converts an IBinder
 * into this interface, and Proxy marshals calls into Parcels. asInterface returns the local object
 * when the binder is in this process and otherwise wraps it in a Proxy. Proxy's notify writes the
 * interface token, package name, id, tag and an optional Notification, then sends transaction 1
 * one-way.
 */
package app.notify.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    public static abstract class Stub extends Binder implements NotificationSideChannel {

        public static class Proxy implements NotificationSideChannel {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public void notify(String packageName, int id, String tag, Notification notification) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
                    _data.writeString(packageName);
                    _data.writeInt(id);
                    _data.writeString(tag);
                    // A leading int tells the reader whether a Notification follows: 1 means a
                    // parcelled notification comes next, and 0 means null.
                    if (notification != null) {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The reply Parcel is null and flag 1 is IBinder.FLAG_ONEWAY, so transact
                    // returns without waiting for the remote side.
                    this.remote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public static NotificationSideChannel asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
            // A local object registered under this descriptor that does not implement the
            // interface is treated like a remote binder and proxied.
            if (iin == null || !(iin instanceof NotificationSideChannel)) {
                return new Proxy(obj);
            }
            return (NotificationSideChannel) iin;
        }
    }
}
