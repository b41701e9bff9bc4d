/*
 * Sync tick task; it always pushes isPlaying as false, so the controller path refreshes only a
 * shown screen.
 */
package unnamed;

import java.util.TimerTask;

class SyncTask extends TimerTask {
	
	final LockScreenSyncer owner;

	SyncTask(LockScreenSyncer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LockScreenSyncer.pushLockScreenState(false);
	}
}
