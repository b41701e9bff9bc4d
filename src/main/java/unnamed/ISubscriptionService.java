/*
 * Binder interface through which a caller sets the subscription refresh interval.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISubscriptionService
    extends IInterface {
	
    public abstract void setRefreshInterval(int refresh)
    		throws RemoteException;
}
