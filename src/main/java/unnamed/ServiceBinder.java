/*
 * Exposes the player to bound clients: each override forwards its arguments to the PlayerService
 * given at construction, to PlayerService's static helpers, or to the PlayerEventHub singleton,
 * and returns that call's result unchanged. reloadOptions is the one exception and goes to
 * AppInit. Apart from that reference the binder keeps no state, so every answer reflects the
 * service at the moment of the call.
 */
package unnamed;

import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.playback.PlayerService;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playlists.playback.PlaylistQueue;

/**
 * The binder that PlayerService returns from onBind: each remote call is handed to the service's
 * own method of the same job.
 */
public class ServiceBinder extends PlayerServiceStub {
	/**
	 * Set once in the constructor; the binder refers to this one service for its whole life.
	 */
	private final PlayerService service;

	public ServiceBinder(PlayerService service) {
		this.service = service;
	}

	@Override
	public boolean isPlaying() {
		return service.isPlaying();
	}

	@Override
	public void stop() {
		service.stopPlayback();
	}

	@Override
	public void pause() {
		service.pauseInternal();
	}

	@Override
	public void play() {
		service.play();
	}

	@Override
	public boolean prev(boolean skipAutoPaused) {
		return service.skipTrack(skipAutoPaused);
	}

	@Override
	public boolean next(boolean forced) {
		return service.skipTrackTo(forced);
	}

	@Override
	public void seekTo(int position) {
		service.seekToPosition(position);
	}

	@Override
	public boolean isPaused() {
		return service.isPaused();
	}

	@Override
	public void resetCurrentTrack() {
		service.saveBookmarkPositionInternal();
	}

	/**
	 * Returns whatever setup2 reports for the resume flag; the binder adds no meaning of its own
	 * to true or false.
	 */
	@Override
	public boolean setup(boolean resume) {
		return service.setup2(resume);
	}

	@Override
	public void playPause() {
		service.togglePause();
	}

	@Override
	public PlaylistModel getPlaylist() {
		return service.getCurrentPlaylist();
	}

	@Override
	public String getPlaylistName() {
		return service.getPlaylistName();
	}

	@Override
	public void registerCallback(PlayerCallback callback) {
		// Registration and removal both go to the list owned by the service, which is fetched
		// through PlayerService.getCallbackList on each call.
		PlayerService.getCallbackList(service).register(callback);
	}

	@Override
	public void unregisterCallback(PlayerCallback callback) {
		PlayerService.getCallbackList(service).unregister(callback);
	}

	@Override
	public void setPlaylist(String playlistName, Bookmark bookmark) {
		service.playFromBookmark(playlistName, bookmark);
	}

	@Override
	public void setPlaylistModel(PlaylistModel playlist) {
		service.playPlaylist(playlist);
	}

	@Override
	public void setTrackByPosition(int position) {
		service.playTrackAt(position);
	}

	@Override
	public void setRepeatType(int repeatType) {
		service.setRepeatType(repeatType);
	}

	@Override
	public void setShuffle(boolean shuffle) {
		service.setShuffle(shuffle);
	}

	@Override
	public void activateEqualizer() {
		// Each effect is built inside the service; of the matching resets further down, the
		// equalizer one resets, while bass boost and virtualizer are disabled.
		service.initEqualizer();
	}

	@Override
	public void activateBassBoost() {
		service.initBassBoost();
	}

	@Override
	public void activateVirtualizer() {
		service.initVirtualizer();
	}

	@Override
	public void saveBookmarkInThread() {
		service.saveBookmarkIfNeeded();
	}

	@Override
	public boolean isUndefinedState() {
		// The service's stopped state is what clients see as the undefined state.
		return service.isStopped();
	}

	@Override
	public void cancelSleepTimer() {
		service.cancelSleepTimer();
	}

	@Override
	public int getSleepTime() {
		return service.getSleepRemaining();
	}

	@Override
	public void setSleepTime(int minutes) {
		// The minutes reach the service unchanged, with no range check here; getSleepTime returns
		// the remaining time just as the service reports it.
		service.startSleepTimer(minutes);
	}

	@Override
	public void rebuildPlaylist() {
		service.rebuildPlaylist();
	}

	@Override
	public void redo() {
		// Undo and redo history lives in the PlayerEventHub singleton, not in the service; the hub
		// is handed this binder's service with each call.
		PlayerEventHub.getInstance().redo(service);
	}

	@Override
	public void undo() {
		PlayerEventHub.getInstance().undo(service);
	}

	@Override
	public void checkScrobbling() {
		service.initScrobbler();
	}

	@Override
	public void seekForward() {
		service.seekForwardConfigured();
	}

	@Override
	public void seekBackward() {
		service.seekBackConfigured();
	}

	@Override
	public void setSpeed(float speed) {
		service.setPlaybackSpeed(speed);
	}

	@Override
	public int getDuration() {
		return service.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return service.getCurrentPosition();
	}

	@Override
	public long getCurrentTrack() {
		// Read from a static of PlayerService rather than from this instance; getAudioId returns
		// the same value.
		return PlayerService.getCurrentTrackId();
	}

	@Override
	public String getTrackName() {
		return service.getTrackTitle();
	}

	@Override
	public int getPlaylistPosition() {
		return service.getTrackIndex();
	}

	@Override
	public long getPlaylistId() {
		return service.getPlaylistId();
	}

	@Override
	public long getPlaylistLastModify() {
		return service.getLastModifyDate();
	}

	@Override
	public void cancelNotification() {
		service.cancelNotification();
	}

	@Override
	public void showNotification() {
		PlayerService.showNotification(service);
	}

	@Override
	public void reloadOptions() {
		// Reloads the app options through AppInit; the service itself is not called.
		AppInit.loadOptions();
	}

	@Override
	public void setEqualizer(int band, double level) {
		// The band and level pass through with no range check in the binder.
		service.setEqualizerBand(band, level);
	}

	@Override
	public void resetEqualizer() {
		service.resetEqualizer();
	}

	@Override
	public void resetBassBoost() {
		service.disableBassBoost();
	}

	@Override
	public void resetVirtualizer() {
		service.disableVirtualizer();
	}

	@Override
	public void setStereo2Mono(boolean mono) {
		service.setStereoToMono(mono);
	}

	@Override
	public void killProcess() {
		// Ending the process is left to the service's onKilledByClient.
		service.onKilledByClient();
	}

	@Override
	public int getBookmarkModelPosition(long trackId) {
		return service.getItemPosition(trackId);
	}

	@Override
	public long getBookmarkModelCurrentTrackId() {
		return service.getLastPlayedIndex();
	}

	@Override
	public int getBookmarkModelMaxPosition() {
		return service.getLastPlayedPosition();
	}

	@Override
	public void setBookmarkModelMaxPosition(int value) {
		// Shares one value with getBookmarkModelMaxPosition, the service's last played position,
		// so a get returns what was last set.
		service.setLastPlayedPosition(value);
	}

	@Override
	public void setExperimentalMode(boolean experimental) {
		service.setExperimentalMode(experimental);
	}

	@Override
	public void forward1min() {
		// Each of the four forward/rewind pairs has its own service method; the step size is never
		// passed as an argument.
		service.seekForwardMinute();
	}

	@Override
	public void rewind1min() {
		service.seekBackMinute();
	}

	@Override
	public void forward2min() {
		service.seekForwardTwoMinutes();
	}

	@Override
	public void rewind2min() {
		service.seekBackTwoMinutes();
	}

	@Override
	public void forward3min() {
		service.seekForwardThreeMinutes();
	}

	@Override
	public void rewind3min() {
		service.seekBackThreeMinutes();
	}

	@Override
	public void forward15sec() {
		service.seekForward15Seconds();
	}

	@Override
	public void rewind15sec() {
		service.seekBack15Seconds();
	}

	@Override
	public void goTo(int seconds) {
		// Takes seconds and goes to seekToSeconds, while seekTo hands its position to
		// seekToPosition as given.
		service.seekToSeconds(seconds);
	}

	@Override
	public void beginPlayList() {
		service.playCurrentTrack();
	}

	@Override
	public void fireRadioMetaChanged(String track, String artist, String album) {
		service.playFileByPathAsync(track, artist, album);
	}

	@Override
	public String createSavedBookmarkAndReturnHint() {
		return service.saveBookmarkName();
	}

	@Override
	public SavedBookmark[] loadBookmarks() {
		return service.saveBookmarkPosition();
	}

	@Override
	public void changePlayList(boolean next) {
		service.skipPlaylist(next);
	}

	@Override
	public void addToPlaylistQueue(int position) {
		service.setQueueIndex(position);
	}

	@Override
	public PlaylistQueue getPlaylistQueue() {
		return service.getQueue();
	}

	@Override
	public long getPrevTrackPosition() {
		return PlayerService.defaultPosition(service);
	}

	@Override
	public long getAudioId() {
		return PlayerService.getCurrentTrackId();
	}

	@Override
	public boolean changeTrackTo(long trackId) {
		// Track changes by id or by path go through static PlayerService helpers that take this
		// service, and their boolean result is returned as it is.
		return PlayerService.playTrackFor(service, trackId);
	}

	@Override
	public boolean changeTrackToPath(String path) {
		return PlayerService.playPath(service, path);
	}

	@Override
	public long getPrevTrackId(boolean skipAutoPaused) {
		return service.getNextTrackIdFrom(skipAutoPaused);
	}

	@Override
	public long getNextTrackId() {
		return service.getShuffledTrackId();
	}

	@Override
	public void passRequest(int code, String info) {
		service.addTrackToQueue(code, info);
	}

	@Override
	public void playVideo(long videoId) {
		service.openVideo(videoId);
	}

	@Override
	public boolean isPlayingVideo() {
		return service.isVideoMode();
	}

	@Override
	public void setVolumeBalance(int balance) {
		// Balance and the bass and treble levels are set and read through paired service calls;
		// nothing is cached here, so a get returns what the service holds after any set.
		service.setBalance(balance);
	}

	@Override
	public int getVolumeBalance() {
		return service.getVolumeBalance();
	}

	@Override
	public void setBassEffectLevel(int level) {
		service.setBassEffectLevel(level);
	}

	@Override
	public int getBassEffectLevel() {
		return service.getBassEffectLevel();
	}

	@Override
	public void setTrebleEffectLevel(int level) {
		service.setTrebleEffectLevel(level);
	}

	@Override
	public int getTrebleEffectLevel() {
		return service.getTrebleEffectLevel();
	}
}
