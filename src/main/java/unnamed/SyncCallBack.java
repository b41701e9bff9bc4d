package unnamed;

/**
 * Called once the network has settled after a Wi-Fi change.
 */
public interface SyncCallBack {
	void sync();
}
