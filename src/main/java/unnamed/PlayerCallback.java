/*
 * Declares the callback contract that PlayerServiceStub accepts in registerCallback and
 * unregisterCallback, and every member may throw RemoteException because the call can cross a
 * process boundary. Twelve members are void notifications about track, playback, seek, progress,
 * playlist, radio metadata, pause, stop, repeat, equalizer, video and bookmark changes; five
 * return state: buffering, audio focus, status, sleep timer and volume level.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface PlayerCallback extends IInterface {

	void onTrackFinished() throws RemoteException;
	public void onPlayStateChanged() throws RemoteException;
	public void onSeek(int time) throws RemoteException;
	public void onProgressUpdate(long track, int time, long duration) throws RemoteException;
	public void onPlaylistChanged() throws RemoteException;
	public void onRadioMetaChanged(String track, String artist, String album) throws RemoteException;
	public void onPauseChanged(boolean paused) throws RemoteException;
	public void onStopped() throws RemoteException;
	public boolean isBufferingState() throws RemoteException;
	public boolean isAudioFocused() throws RemoteException;
	int getStatus()  throws RemoteException;
	boolean isSleepTimerActive()  throws RemoteException;
	int getVolumeLevel() throws RemoteException;
	void onRepeatTypeChanged(int newState) throws RemoteException;
	void onEqualizerToggled(boolean toggled) throws RemoteException;
	void onVideoStateChanged(boolean playing) throws RemoteException;
	void onBookmarkChanged(boolean toggled) throws RemoteException;
}
