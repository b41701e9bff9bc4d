/*
 * Service side of the binder interface: a subclass supplies setRefreshInterval, and onTransact
 * checks each incoming parcel against the descriptor, reads the interval and calls it. asInterface
 * hands a caller in the same process this object directly and wraps any other binder in the proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SubscriptionServiceStub extends Binder implements ISubscriptionService
{
	private static final String DESCRIPTOR = "com.selrizo.gui.rss.ISubscriptionService";
	/**
	 * Must equal the code the proxy sends; other codes fall through to the base Binder.
	 */
	static final int TRANSACTION_setRefreshInterval = (IBinder.FIRST_CALL_TRANSACTION + 0);
	
	public SubscriptionServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}
	
	public static ISubscriptionService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) == true) && ((iin instanceof ISubscriptionService) == true)) {
			return (ISubscriptionService)iin;
		}		
		return new SubscriptionServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		
		switch (code)
		{
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_setRefreshInterval:{
				// Throws SecurityException when the parcel's token is not this descriptor.
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				this.setRefreshInterval(_arg0);
				reply.writeNoException();
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
