package unnamed;

/**
 * A gate that threads wait on until another thread signals it. With auto-reset, each signal lets
 * one wait pass and the gate closes again.
 */
public class BlockingFlag {
	private boolean signalled;
	private boolean autoReset;

	public BlockingFlag setAutoReset() {
		autoReset = true;
		return this;
	}

	public synchronized void signal() {
		signalled = true;
		notifyAll();
	}

	/**
	 * Blocks until signalled; an interrupt ends the wait early.
	 */
	public synchronized void await() {
		try {
			while (!signalled) {
				wait();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (autoReset) {
			signalled = false;
		}
	}
}
