/*
 * Client side of a Binder interface. sendStringArray writes the interface token and then the array
 * into a pooled Parcel and sends it to remote as transaction code 1. remote must be set before any
 * call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements RemoteService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendStringArray(String[] strings) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(RemoteService.DESCRIPTOR);
            parcel.writeStringArray(strings);
            // The reply parcel is null, so nothing is read back, and the finally block recycles
            // the parcel even when transact throws.
            this.remote.transact(1, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
