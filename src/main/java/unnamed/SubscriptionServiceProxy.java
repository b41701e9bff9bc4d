/*
 * Client side of the binder interface: it writes the interface token and the interval into a
 * pooled parcel and sends it under the stub's transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SubscriptionServiceProxy  implements ISubscriptionService
{
	private IBinder remote;
	
	SubscriptionServiceProxy(IBinder remote_) {
		remote = remote_;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	public java.lang.String getInterfaceDescriptor() {
		return "com.selrizo.gui.rss.ISubscriptionService";
	}

	@Override
	public void setRefreshInterval(int refresh) throws RemoteException {
		
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken("com.selrizo.gui.rss.ISubscriptionService");
			data.writeInt(refresh);
			remote.transact(SubscriptionServiceStub.TRANSACTION_setRefreshInterval, data, reply, 0);
			// Rethrows any exception the receiving side recorded, after writeNoException on
			// success.
			reply.readException();
		}
		finally{
			// Both parcels are returned to the pool even when the call throws.
			reply.recycle();
			data.recycle();
		}		
	}	
}
