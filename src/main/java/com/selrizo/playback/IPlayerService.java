/*
 * Lists the calls a client can make on the player service across processes. Every method declares
 * RemoteException, which a binder call raises when the remote side fails or is gone. Most
 * arguments and results are primitives and strings. Bookmark and PlaylistModel travel as parcels,
 * so their writeToParcel and CREATOR decide what reaches the other side.
 */
package com.selrizo.playback;

import android.os.IInterface;
import android.os.RemoteException;

import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playlists.playback.PlaylistQueue;

import unnamed.PlayerCallback;

/**
 * The player service's remote interface. PlayerServiceStub dispatches it by transaction code on the
 * service side and PlayerServiceProxy marshals it on the client side.
 */
public interface IPlayerService extends IInterface {

	boolean isPlaying() throws RemoteException;
	void stop() throws RemoteException;
	void pause() throws RemoteException;
	void play() throws RemoteException;
	boolean prev(boolean skipAutoPaused) throws RemoteException;
	boolean next(boolean forced) throws RemoteException;
	void seekTo(int position) throws RemoteException;
	boolean isPaused() throws RemoteException;
	void resetCurrentTrack() throws RemoteException;
	boolean setup(boolean resume) throws RemoteException;
	void playPause() throws RemoteException;
	/**
	 * The returned model is rebuilt by PlaylistModel.CREATOR: each item keeps only its track id,
	 * duration and visual name, while rating and play count start at zero and no listener is set.
	 * Positions are renumbered 0 to size minus 1 in list order.
	 */
	PlaylistModel getPlaylist() throws RemoteException;
	String getPlaylistName() throws RemoteException;
	void registerCallback(PlayerCallback callback) throws RemoteException;
	void unregisterCallback(PlayerCallback callback) throws RemoteException;
	/**
	 * Bookmark.writeToParcel and its CREATOR read and write the same six fields in the same order,
	 * with isAutomatic sent as an int; a field added to one side only would shift every later
	 * value the service reads.
	 */
	void setPlaylist(String playlistName, Bookmark bookmark) throws RemoteException;
	/**
	 * The same parcel rules hold in this direction: ratings and play counts set on the client's
	 * items don't travel here, and PlaylistItem.savetoDB writes those to T_MEDIA itself.
	 */
	void setPlaylistModel(PlaylistModel playlist) throws RemoteException;
	void setTrackByPosition(int position) throws RemoteException;
	void setRepeatType(int repeatType) throws RemoteException;
	void setShuffle(boolean shuffle) throws RemoteException;
	void activateEqualizer() throws RemoteException;
	void activateBassBoost() throws RemoteException;
	void activateVirtualizer() throws RemoteException;
	void saveBookmarkInThread() throws RemoteException;
	boolean isUndefinedState() throws RemoteException;
	void cancelSleepTimer() throws RemoteException;
	int getSleepTime() throws RemoteException;
	void setSleepTime(int minutes) throws RemoteException;
	void rebuildPlaylist() throws RemoteException;
	void redo() throws RemoteException;
	void undo() throws RemoteException;
	void checkScrobbling() throws RemoteException;
	void seekForward() throws RemoteException;
	void seekBackward() throws RemoteException;
	void setSpeed(float speed) throws RemoteException;
	int getDuration() throws RemoteException;
	int getCurrentPosition() throws RemoteException;
	long getCurrentTrack() throws RemoteException;
	String getTrackName() throws RemoteException;
	int getPlaylistPosition() throws RemoteException;
	long getPlaylistId() throws RemoteException;
	long getPlaylistLastModify() throws RemoteException;
	void cancelNotification() throws RemoteException;
	void showNotification() throws RemoteException;
	void reloadOptions() throws RemoteException;
	void setEqualizer(int band, double level) throws RemoteException;
	void resetEqualizer() throws RemoteException;
	void resetBassBoost() throws RemoteException;
	void resetVirtualizer() throws RemoteException;
	void setStereo2Mono(boolean mono) throws RemoteException;
	void killProcess() throws RemoteException;
	int getBookmarkModelPosition(long trackId) throws RemoteException;
	long getBookmarkModelCurrentTrackId() throws RemoteException;
	int getBookmarkModelMaxPosition() throws RemoteException;
	void setBookmarkModelMaxPosition(int value) throws RemoteException;
	void setExperimentalMode(boolean experimental) throws RemoteException;
	void forward1min() throws RemoteException;
	void rewind1min() throws RemoteException;
	void forward2min() throws RemoteException;
	void rewind2min() throws RemoteException;
	void forward3min() throws RemoteException;
	void rewind3min() throws RemoteException;
	void forward15sec() throws RemoteException;
	void rewind15sec() throws RemoteException;
	void goTo(int seconds) throws RemoteException;
	void beginPlayList() throws RemoteException;
	void fireRadioMetaChanged(String track, String artist, String album) throws RemoteException;
	String createSavedBookmarkAndReturnHint() throws RemoteException;
	SavedBookmark[] loadBookmarks() throws RemoteException;
	void changePlayList(boolean next) throws RemoteException;
	void addToPlaylistQueue(int position) throws RemoteException;
	/**
	 * PlaylistItem.getQueuePositions gets the queue through PlayerServiceClient.getPlaylistQueue
	 * and treats a null queue as holding no slots.
	 */
	PlaylistQueue getPlaylistQueue() throws RemoteException;
	long getPrevTrackPosition() throws RemoteException;
	long getAudioId() throws RemoteException;
	boolean changeTrackTo(long trackId) throws RemoteException;
	boolean changeTrackToPath(String path) throws RemoteException;
	long getPrevTrackId(boolean skipAutoPaused) throws RemoteException;
	long getNextTrackId() throws RemoteException;
	void passRequest(int code, String info) throws RemoteException;
	void playVideo(long videoId) throws RemoteException;
	boolean isPlayingVideo() throws RemoteException;
	void setVolumeBalance(int balance) throws RemoteException;
	int getVolumeBalance() throws RemoteException;
	void setBassEffectLevel(int level) throws RemoteException;
	int getBassEffectLevel() throws RemoteException;
	void setTrebleEffectLevel(int level) throws RemoteException;
	int getTrebleEffectLevel() throws RemoteException;
}
