/*
 * Turns incoming Binder transactions for the player service into calls on the IPlayerService
 * methods, which a concrete subclass supplies. The calling side sends a Parcel tagged with the
 * interface descriptor and a transaction code. onTransact checks the tag, reads the arguments in
 * the order they were written, invokes the method, then writes a no-exception header and any
 * result. Within one process asInterface returns the stub itself, so calls skip marshalling;
 * across processes it wraps the IBinder in PlayerServiceProxy. The codes and argument orders below
 * form the wire contract both sides must agree on.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.playback.IPlayerService;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playlists.playback.PlaylistQueue;

public abstract class PlayerServiceStub extends Binder implements IPlayerService {

	/**
	 * Transaction codes run from 1 to 87 with no gaps, and each has one case in onTransact; the
	 * first equals IBinder.FIRST_CALL_TRANSACTION. The receiver picks the method purely by this
	 * number, so renumbering or reordering breaks any client built with the old values, and a new
	 * method needs a fresh number.
	 */
	static final int TRANSACTION_isPlaying = 1;
	static final int TRANSACTION_stop = 2;
	static final int TRANSACTION_pause = 3;
	static final int TRANSACTION_play = 4;
	static final int TRANSACTION_prev = 5;
	static final int TRANSACTION_next = 6;
	static final int TRANSACTION_seekTo = 7;
	static final int TRANSACTION_isPaused = 8;
	static final int TRANSACTION_resetCurrentTrack = 9;
	static final int TRANSACTION_setup = 10;
	static final int TRANSACTION_playPause = 11;
	static final int TRANSACTION_getPlaylist = 12;
	static final int TRANSACTION_getPlaylistName = 13;
	static final int TRANSACTION_registerCallback = 14;
	static final int TRANSACTION_unregisterCallback = 15;
	static final int TRANSACTION_setPlaylist = 16;
	static final int TRANSACTION_setPlaylistModel = 17;
	static final int TRANSACTION_setTrackByPosition = 18;
	static final int TRANSACTION_setRepeatType = 19;
	static final int TRANSACTION_setShuffle = 20;
	static final int TRANSACTION_activateEqualizer = 21;
	static final int TRANSACTION_activateBassBoost = 22;
	static final int TRANSACTION_activateVirtualizer = 23;
	static final int TRANSACTION_saveBookmarkInThread = 24;
	static final int TRANSACTION_isUndefinedState = 25;
	static final int TRANSACTION_cancelSleepTimer = 26;
	static final int TRANSACTION_getSleepTime = 27;
	static final int TRANSACTION_setSleepTime = 28;

	/**
	 * The blank lines only group the constants visually; the numbering continues without a gap.
	 */
	static final int TRANSACTION_rebuildPlaylist = 29;
	static final int TRANSACTION_redo = 30;
	static final int TRANSACTION_undo = 31;
	static final int TRANSACTION_checkScrobbling = 32;
	static final int TRANSACTION_seekForward = 33;
	static final int TRANSACTION_seekBackward = 34;
	static final int TRANSACTION_setSpeed = 35;
	static final int TRANSACTION_getDuration = 36;

	static final int TRANSACTION_getCurrentPosition = 37;
	static final int TRANSACTION_getCurrentTrack = 38;
	static final int TRANSACTION_getTrackName = 39;
	static final int TRANSACTION_getPlaylistPosition = 40;
	static final int TRANSACTION_getPlaylistId = 41;
	static final int TRANSACTION_getPlaylistLastModify = 42;
	static final int TRANSACTION_cancelNotification = 43;
	static final int TRANSACTION_showNotification = 44;
	static final int TRANSACTION_reloadOptions = 45;
	static final int TRANSACTION_setEqualizer = 46;
	static final int TRANSACTION_resetEqualizer = 47;
	static final int TRANSACTION_resetBassBoost = 48;
	static final int TRANSACTION_resetVirtualizer = 49;
	static final int TRANSACTION_setStereo2Mono = 50;
	static final int TRANSACTION_killProcess = 51;
	static final int TRANSACTION_getBookmarkModelPosition = 52;
	static final int TRANSACTION_getBookmarkModelCurrentTrackId = 53;
	static final int TRANSACTION_getBookmarkModelMaxPosition = 54;
	static final int TRANSACTION_setBookmarkModelMaxPosition = 55;
	static final int TRANSACTION_setExperimentalMode = 56;
	static final int TRANSACTION_forward1min = 57;
	static final int TRANSACTION_rewind1min = 58;
	static final int TRANSACTION_forward2min = 59;
	static final int TRANSACTION_rewind2min = 60;
	static final int TRANSACTION_forward3min = 61;
	static final int TRANSACTION_rewind3min = 62;
	static final int TRANSACTION_forward15sec = 63;
	static final int TRANSACTION_rewind15sec = 64;
	static final int TRANSACTION_goTo = 65;
	static final int TRANSACTION_beginPlayList = 66;
	static final int TRANSACTION_fireRadioMetaChanged = 67;
	static final int TRANSACTION_createSavedBookmarkAndReturnHint = 68;
	static final int TRANSACTION_loadBookmarks = 69;
	static final int TRANSACTION_changePlayList = 70;
	static final int TRANSACTION_addToPlaylistQueue = 71;
	static final int TRANSACTION_getPlaylistQueue = 72;
	static final int TRANSACTION_getPrevTrackPosition = 73;
	static final int TRANSACTION_getAudioId = 74;
	static final int TRANSACTION_changeTrackTo = 75;
	static final int TRANSACTION_changeTrackToPath = 76;
	static final int TRANSACTION_getPrevTrackId = 77;
	static final int TRANSACTION_getNextTrackId = 78;
	static final int TRANSACTION_passRequest = 79;
	static final int TRANSACTION_playVideo = 80;
	static final int TRANSACTION_isPlayingVideo = 81;
	static final int TRANSACTION_setVolumeBalance = 82;
	static final int TRANSACTION_getVolumeBalance = 83;
	static final int TRANSACTION_setBassEffectLevel = 84;
	static final int TRANSACTION_getBassEffectLevel = 85;
	static final int TRANSACTION_setTrebleEffectLevel = 86;
	static final int TRANSACTION_getTrebleEffectLevel = 87;

	/**
	 * Interface token: the constructor registers it for local lookup, asInterface queries by it,
	 * enforceInterface checks it on each call and INTERFACE_TRANSACTION returns it, so callers
	 * must use exactly this string.
	 */
	private static final String DESCRIPTOR = "com.selrizo.playback.IPlayerService";

	/** Construct the stub and attach it to the interface. */
	public PlayerServiceStub()
	{
		// Registering this object under DESCRIPTOR lets queryLocalInterface find it for a client
		// in the same process, which is how asInterface can return it directly.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IPlayerService interface, generating a
	 * proxy if needed.
	 */
	public static IPlayerService asInterface(IBinder obj) {
		// A null binder yields null rather than a proxy, so callers must null-check the result.
		if ((obj == null)) {
			return null;
		}
		// queryLocalInterface returns the object attached in the constructor only when the binder
		// lives in this process; the instanceof check rejects a different interface registered
		// under the same descriptor.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IPlayerService))) {
			return ((IPlayerService)iin);
		}
		// Otherwise the binder is remote, and each call to asInterface wraps it in a new
		// PlayerServiceProxy.
		return new PlayerServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Each case follows the same steps: verify the token, read the arguments with the exact types
	 * and order the caller wrote, call the abstract method, write the no-exception header, then
	 * write the result. A read of the wrong type or order misaligns every later value in the
	 * Parcel. Returning true tells Binder the code was handled.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// This meta-query returns only the descriptor and skips enforceInterface, because the
		// caller is asking which interface this object is.
		case INTERFACE_TRANSACTION:
		{
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_isPlaying:
		{
			// enforceInterface throws SecurityException when the caller's token differs from
			// DESCRIPTOR, so the method never runs for a mismatched client.
			data.enforceInterface(DESCRIPTOR);
			boolean _result = isPlaying();
			// The header must come before the result, because the caller reads the exception
			// marker first and only then the value.
			reply.writeNoException();
			// Booleans travel as ints: true becomes 1 and false becomes 0.
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_stop:
		{
			data.enforceInterface(DESCRIPTOR);
			// Void methods reply with only the no-exception header, which the caller still reads
			// to confirm that the call completed without a reported exception.
			stop();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_pause:
		{
			data.enforceInterface(DESCRIPTOR);
			pause();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_play:
		{
			data.enforceInterface(DESCRIPTOR);
			play();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_prev:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			// Any nonzero int reads as true, so a caller that writes 1 and one that writes 5 both
			// reach prev(true); only 0 gives false.
			_arg0 = (0!=data.readInt());
			boolean _result = prev(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_next:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0!=data.readInt());
			boolean _result = next(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_seekTo:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			seekTo(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isPaused:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _result = isPaused();
			reply.writeNoException();
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_resetCurrentTrack:
		{
			data.enforceInterface(DESCRIPTOR);
			resetCurrentTrack();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setup:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0!=data.readInt());
			boolean _result = setup(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_playPause:
		{
			data.enforceInterface(DESCRIPTOR);
			playPause();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getPlaylist:
		{
			data.enforceInterface(DESCRIPTOR);
			PlaylistModel _result = getPlaylist();
			reply.writeNoException();
			// Nullable Parcelables carry a presence flag first: 1 followed by the model's data, or
			// a lone 0 for null, which lets the reader tell null apart from an empty model.
			if ((_result!=null)) {
				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE tells the object's writeToParcel that it is being
				// written as a return value.
				_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getPlaylistName:
		{
			data.enforceInterface(DESCRIPTOR);
			String _result = getPlaylistName();
			reply.writeNoException();
			// writeString accepts null, so a null name reaches the caller as null.
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_registerCallback:
		{
			data.enforceInterface(DESCRIPTOR);
			PlayerCallback _arg0;
			// The callback arrives as a binder reference and is converted to PlayerCallback before
			// registerCallback sees it; unregisterCallback below performs the same conversion.
			_arg0 = PlayerServiceCallbackStub.asInterface(data.readStrongBinder());
			registerCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback:
		{
			data.enforceInterface(DESCRIPTOR);
			PlayerCallback _arg0;
			_arg0 = PlayerServiceCallbackStub.asInterface(data.readStrongBinder());
			unregisterCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setPlaylist:
		{
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			// The string comes first, then the presence flag and the Bookmark; a caller writing
			// them in another order would corrupt both arguments.
			_arg0 = data.readString();
			Bookmark _arg1;
			// A 0 flag means no bookmark was sent, and setPlaylist receives null.
			if ((0!=data.readInt())) {
				_arg1 = Bookmark.CREATOR.createFromParcel(data);
			}
			else {
				_arg1 = null;
			}
			setPlaylist(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setPlaylistModel:
		{
			data.enforceInterface(DESCRIPTOR);
			PlaylistModel _arg0;
			// A 0 flag passes null to setPlaylistModel; any nonzero flag means the model's data
			// follows.
			if ((0!=data.readInt())) {
				_arg0 = PlaylistModel.CREATOR.createFromParcel(data);
			}
			else {
				_arg0 = null;
			}
			setPlaylistModel(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setTrackByPosition:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			setTrackByPosition(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setRepeatType:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			setRepeatType(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setShuffle:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0!=data.readInt());
			setShuffle(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_activateEqualizer:
		{
			data.enforceInterface(DESCRIPTOR);
			activateEqualizer();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_activateBassBoost:
		{
			data.enforceInterface(DESCRIPTOR);
			activateBassBoost();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_activateVirtualizer:
		{
			data.enforceInterface(DESCRIPTOR);
			activateVirtualizer();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_saveBookmarkInThread:
		{
			data.enforceInterface(DESCRIPTOR);
			saveBookmarkInThread();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isUndefinedState:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _result = isUndefinedState();
			reply.writeNoException();
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_cancelSleepTimer:
		{
			data.enforceInterface(DESCRIPTOR);
			cancelSleepTimer();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getSleepTime:
		{
			data.enforceInterface(DESCRIPTOR);
			int _result = getSleepTime();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setSleepTime:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			setSleepTime(_arg0);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_rebuildPlaylist:
		{
			data.enforceInterface(DESCRIPTOR);
			rebuildPlaylist();
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_redo:
		{
			data.enforceInterface(DESCRIPTOR);
			redo();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_undo:
		{
			data.enforceInterface(DESCRIPTOR);
			undo();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_checkScrobbling:
		{
			data.enforceInterface(DESCRIPTOR);
			checkScrobbling();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_seekForward:
		{
			data.enforceInterface(DESCRIPTOR);
			seekForward();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_seekBackward:
		{
			data.enforceInterface(DESCRIPTOR);
			seekBackward();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setSpeed:
		{
			data.enforceInterface(DESCRIPTOR);
			float _arg0;
			// The value is read with readFloat, so the caller must write a float; an int or double
			// written here would be misread.
			_arg0 = data.readFloat();
			setSpeed(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getDuration:
		{
			data.enforceInterface(DESCRIPTOR);
			// Duration and position travel as 32-bit ints, so no value above Integer.MAX_VALUE can
			// be carried.
			int _result = getDuration();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getCurrentPosition:
		{
			data.enforceInterface(DESCRIPTOR);
			int _result = getCurrentPosition();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getCurrentTrack:
		{
			data.enforceInterface(DESCRIPTOR);
			// Track ids go out as 64-bit longs through writeLong, while positions and durations
			// travel as ints; the caller must read each with the matching width.
			long _result = getCurrentTrack();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getTrackName:
		{
			data.enforceInterface(DESCRIPTOR);
			String _result = getTrackName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getPlaylistPosition:
		{
			data.enforceInterface(DESCRIPTOR);
			int _result = getPlaylistPosition();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getPlaylistId:
		{
			data.enforceInterface(DESCRIPTOR);
			long _result = getPlaylistId();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getPlaylistLastModify:
		{
			data.enforceInterface(DESCRIPTOR);
			long _result = getPlaylistLastModify();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_cancelNotification:
		{
			data.enforceInterface(DESCRIPTOR);
			cancelNotification();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_showNotification:
		{
			data.enforceInterface(DESCRIPTOR);
			showNotification();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_reloadOptions:
		{
			data.enforceInterface(DESCRIPTOR);
			reloadOptions();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setEqualizer:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			// Two arguments in a fixed order, an int and then a double; writing 3 and then 2.5
			// calls setEqualizer(3, 2.5).
			_arg0 = data.readInt();
			double _arg1;
			_arg1 = data.readDouble();
			setEqualizer(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_resetEqualizer:
		{
			data.enforceInterface(DESCRIPTOR);
			resetEqualizer();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_resetBassBoost:
		{
			data.enforceInterface(DESCRIPTOR);
			resetBassBoost();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_resetVirtualizer:
		{
			data.enforceInterface(DESCRIPTOR);
			resetVirtualizer();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setStereo2Mono:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0!=data.readInt());
			setStereo2Mono(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_killProcess:
		{
			data.enforceInterface(DESCRIPTOR);
			killProcess();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getBookmarkModelPosition:
		{
			data.enforceInterface(DESCRIPTOR);
			long _arg0;
			// The request carries an 8-byte long, but the reply holds only a 4-byte int position.
			_arg0 = data.readLong();
			int _result = getBookmarkModelPosition(_arg0);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getBookmarkModelCurrentTrackId:
		{
			data.enforceInterface(DESCRIPTOR);
			long _result = getBookmarkModelCurrentTrackId();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getBookmarkModelMaxPosition:
		{
			data.enforceInterface(DESCRIPTOR);
			int _result = getBookmarkModelMaxPosition();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setBookmarkModelMaxPosition:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			setBookmarkModelMaxPosition(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setExperimentalMode:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0!=data.readInt());
			setExperimentalMode(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_forward1min:
		{
			data.enforceInterface(DESCRIPTOR);
			forward1min();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_rewind1min:
		{
			data.enforceInterface(DESCRIPTOR);
			rewind1min();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_forward2min:
		{
			data.enforceInterface(DESCRIPTOR);
			forward2min();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_rewind2min:
		{
			data.enforceInterface(DESCRIPTOR);
			rewind2min();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_forward3min:
		{
			data.enforceInterface(DESCRIPTOR);
			forward3min();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_rewind3min:
		{
			data.enforceInterface(DESCRIPTOR);
			rewind3min();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_forward15sec:
		{
			data.enforceInterface(DESCRIPTOR);
			forward15sec();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_rewind15sec:
		{
			data.enforceInterface(DESCRIPTOR);
			rewind15sec();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_goTo:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			goTo(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_beginPlayList:
		{
			data.enforceInterface(DESCRIPTOR);
			beginPlayList();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_fireRadioMetaChanged:
		{
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			// Three strings are read and passed in the same order; readString returns null
			// wherever the caller wrote a null string, so any of them can be null.
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			fireRadioMetaChanged(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_createSavedBookmarkAndReturnHint:
		{
			data.enforceInterface(DESCRIPTOR);
			// The hint is written even when it is null; writeString encodes null differently from
			// an empty string.
			String _result = createSavedBookmarkAndReturnHint();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_loadBookmarks:
		{
			data.enforceInterface(DESCRIPTOR);
			SavedBookmark[] _result = loadBookmarks();
			reply.writeNoException();
			// writeTypedArray writes the length, or -1 for a null array, then puts each element
			// behind its own presence flag, so both a null array and null entries survive the
			// transfer.
			reply.writeTypedArray(_result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			return true;
		}
		case TRANSACTION_changePlayList:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0!=data.readInt());
			changePlayList(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_addToPlaylistQueue:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			addToPlaylistQueue(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getPlaylistQueue:
		{
			data.enforceInterface(DESCRIPTOR);
			// Uses the same presence-flag encoding as getPlaylist: 1 followed by the queue, or 0
			// when there is none.
			PlaylistQueue _result = getPlaylistQueue();
			reply.writeNoException();
			if((_result!=null)){
				reply.writeInt(1);
				_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			else {
				reply.writeInt(0);
			}
			return true;
		}
		case TRANSACTION_getPrevTrackPosition:
		{
			data.enforceInterface(DESCRIPTOR);
			long _result = getPrevTrackPosition();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getAudioId:
		{
			data.enforceInterface(DESCRIPTOR);
			long _result = getAudioId();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_changeTrackTo:
		{
			data.enforceInterface(DESCRIPTOR);
			long _arg0;
			_arg0 = data.readLong();
			boolean _result = changeTrackTo(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_changeTrackToPath:
		{
			data.enforceInterface(DESCRIPTOR);
			String _arg0;
			_arg0 = data.readString();
			// The path string may arrive as null, and the boolean outcome returns as 1 or 0.
			boolean _result = changeTrackToPath(_arg0);
			reply.writeNoException();
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_getPrevTrackId:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			// The boolean argument is decoded from an int as in prev, and the track id is returned
			// as a long.
			_arg0 = (0!=data.readInt());
			long _result = getPrevTrackId(_arg0);
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_getNextTrackId:
		{
			data.enforceInterface(DESCRIPTOR);
			long _result = getNextTrackId();
			reply.writeNoException();
			reply.writeLong(_result);
			return true;
		}
		case TRANSACTION_passRequest:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			// An int followed by a string; the caller must write them in this order.
			_arg0 = data.readInt();
			String _arg1;
			_arg1 = data.readString();
			passRequest(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_playVideo:
		{
			data.enforceInterface(DESCRIPTOR);
			long _arg0;
			_arg0 = data.readLong();
			// The id is read as a long, the same width used for track ids elsewhere in this
			// switch.
			playVideo(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isPlayingVideo:
		{
			data.enforceInterface(DESCRIPTOR);
			boolean _result = isPlayingVideo();
			reply.writeNoException();
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		case TRANSACTION_setVolumeBalance:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			setVolumeBalance(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getVolumeBalance:
		{
			data.enforceInterface(DESCRIPTOR);
			// The balance, bass and treble getters and setters all use plain ints, so each
			// getter's reply has the same encoding as its setter's argument.
			int _result = getVolumeBalance();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setBassEffectLevel:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			setBassEffectLevel(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getBassEffectLevel:
		{
			data.enforceInterface(DESCRIPTOR);
			int _result = getBassEffectLevel();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_setTrebleEffectLevel:
		{
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			setTrebleEffectLevel(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getTrebleEffectLevel:
		{
			data.enforceInterface(DESCRIPTOR);
			int _result = getTrebleEffectLevel();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		}
		// Codes not listed above go to Binder's own handling, which covers built-in system
		// transactions and returns false for any other code.
		return super.onTransact(code, data, reply, flags);
	}
}
