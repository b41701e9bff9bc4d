/*
 * Turns each IPlayerService call into a synchronous Binder transaction, so a client can drive a
 * player service that may live in another process. Each transacting method takes two pooled
 * Parcels, writes the interface token and its arguments, calls transact on the held IBinder, lets
 * readException rethrow any failure the service reported, and then decodes the return value. The
 * only shared state is the IBinder given to the constructor, which every call uses. No call order
 * is required between methods, but inside each method the write and read order must match what the
 * receiving stub reads and writes, field for field.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.selrizo.bookmark.SavedBookmark;
import com.selrizo.playback.idl.Bookmark;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.playlists.playback.PlaylistQueue;

import com.selrizo.playback.IPlayerService;

/**
 * Client side of IPlayerService: each method writes the token and arguments into a Parcel, makes a
 * blocking call on the remote binder with PlayerServiceStub's code and reads the reply in the order
 * the stub writes it.
 */
class PlayerServiceProxy implements IPlayerService {
	/**
	 * Written as the first item of every request; the receiving side checks it against its own
	 * descriptor, so this string must stay identical to the stub's or every call is rejected.
	 */
	private static final String DESCRIPTOR = "com.selrizo.playback.IPlayerService";
	/**
	 * Assigned once in the constructor and never changed; all calls on one proxy go through this
	 * same binder.
	 */
	private IBinder remote;

	/**
	 * No null check is done here; a proxy built from a null binder fails with a
	 * NullPointerException on its first transact call.
	 */
	PlayerServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Returns the wrapped binder itself, so the proxy can be written into a Parcel with
	 * writeStrongBinder, as registerCallback does with callbacks.
	 */
	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	/**
	 * Shows the pattern every later method follows: token, then arguments, then blocking transact,
	 * then readException, then the typed result.
	 */
	@Override
	public boolean isPlaying() throws RemoteException {
		// Parcel.obtain takes instances from a shared pool, which is why both are handed back in
		// the finally block below.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		// Declared outside the try so it can be returned after finally; if anything throws, the
		// return is never reached and the value is never read.
		boolean _result;
		try {
			// Must be written before any argument, because the receiver reads and checks the token
			// first and only then reads the payload.
			_data.writeInterfaceToken(DESCRIPTOR);
			// Flags 0 means a two-way call: the calling thread blocks until the service writes a
			// reply. A dead service process surfaces here as a RemoteException.
			remote.transact(PlayerServiceStub.TRANSACTION_isPlaying, _data, _reply, 0);
			// Reads the exception header the service wrote at the start of the reply. A failure
			// thrown remotely is rethrown here, so no result is decoded after an error.
			_reply.readException();
			// Booleans travel as ints; any nonzero value decodes as true, so a reply of 1 gives
			// true and 0 gives false.
			_result = 0 != _reply.readInt();
		} finally {
			// The result has already been copied into a local, so returning the Parcels to the
			// pool here cannot change what the method returns.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * There are no arguments and no return value, but readException is still called so that an
	 * error thrown by the service reaches the caller instead of being dropped.
	 */
	@Override
	public void stop() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_stop, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void pause() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_pause, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void play() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_play, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Sends one flag and gets one flag back, both encoded as ints.
	 */
	@Override
	public boolean prev(boolean skipAutoPaused) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// A boolean argument is written as an int: prev(true) sends the token followed by 1,
			// and prev(false) sends the token followed by 0.
			_data.writeInt(skipAutoPaused ? 1 : 0);
			remote.transact(PlayerServiceStub.TRANSACTION_prev, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Same layout as prev: one int flag in, one int flag out.
	 */
	@Override
	public boolean next(boolean forced) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(forced ? 1 : 0);
			remote.transact(PlayerServiceStub.TRANSACTION_next, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The position is written as a raw int with no range check on this side, so negative or
	 * out-of-range values reach the service unchanged.
	 */
	@Override
	public void seekTo(int position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(position);
			remote.transact(PlayerServiceStub.TRANSACTION_seekTo, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Decoded the same way as isPlaying: nonzero means true.
	 */
	@Override
	public boolean isPaused() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_isPaused, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void resetCurrentTrack() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_resetCurrentTrack, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Same layout as prev: one int flag in, one int flag out.
	 */
	@Override
	public boolean setup(boolean resume) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(resume ? 1 : 0);
			remote.transact(PlayerServiceStub.TRANSACTION_setup, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void playPause() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_playPause, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The reply may carry no model at all, in which case the caller gets null.
	 */
	@Override
	public PlaylistModel getPlaylist() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		PlaylistModel _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getPlaylist, _data, _reply, 0);
			_reply.readException();
			// A nullable Parcelable is preceded by a presence int. If it is 0, nothing more is
			// read and null is returned. Otherwise PlaylistModel.CREATOR reads the fields that
			// follow, in the order the model's own writeToParcel wrote them.
			_result = 0 != _reply.readInt() ? PlaylistModel.CREATOR.createFromParcel(_reply) : null;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * readString returns null when the service wrote a null string, so callers must handle a null
	 * name.
	 */
	@Override
	public String getPlaylistName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getPlaylistName, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Sends the callback as a binder, so the service receives a reference it can use to call back
	 * into this process.
	 */
	@Override
	public void registerCallback(PlayerCallback callback) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// A null callback is sent as a null binder rather than causing a local failure.
			// unregisterCallback encodes its argument the same way, so the service sees the same
			// binder for the same callback instance.
			_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(PlayerServiceStub.TRANSACTION_registerCallback, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Its encoding matches registerCallback, so passing the instance that was registered gives the
	 * service the same binder it received before.
	 */
	@Override
	public void unregisterCallback(PlayerCallback callback) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(PlayerServiceStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The payload is the name string, then a presence int, then the bookmark's own fields when a
	 * bookmark is present.
	 */
	@Override
	public void setPlaylist(String playlistName, Bookmark bookmark) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The name must come before the flag because the receiver reads in the same order. For
			// example, setPlaylist(name, null) sends the token, the string, then 0, and nothing
			// else.
			_data.writeString(playlistName);
			if (bookmark != null) {
				_data.writeInt(1);
				// Flags 0 passes no special write options to the Parcelable; its fields follow the
				// presence int directly in the same Parcel.
				bookmark.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(PlayerServiceStub.TRANSACTION_setPlaylist, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Uses the same presence-int convention that getPlaylist decodes, so a null model can be sent
	 * and arrives as null.
	 */
	@Override
	public void setPlaylistModel(PlaylistModel playlist) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			if (playlist != null) {
				_data.writeInt(1);
				playlist.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(PlayerServiceStub.TRANSACTION_setPlaylistModel, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * A single raw int follows the token; its meaning as an index is left to the service.
	 */
	@Override
	public void setTrackByPosition(int position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(position);
			remote.transact(PlayerServiceStub.TRANSACTION_setTrackByPosition, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The value is passed through unchanged and is not checked against any set of allowed types
	 * here.
	 */
	@Override
	public void setRepeatType(int repeatType) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(repeatType);
			remote.transact(PlayerServiceStub.TRANSACTION_setRepeatType, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Encoded as 1 or 0, like the other boolean arguments.
	 */
	@Override
	public void setShuffle(boolean shuffle) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(shuffle ? 1 : 0);
			remote.transact(PlayerServiceStub.TRANSACTION_setShuffle, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The call is selected by its transaction code alone; there is no payload after the token.
	 * activateBassBoost and activateVirtualizer have the same shape.
	 */
	@Override
	public void activateEqualizer() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_activateEqualizer, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void activateBassBoost() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_activateBassBoost, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void activateVirtualizer() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_activateVirtualizer, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The call is synchronous from this side: transact returns once the service's handler returns,
	 * whatever that handler then does.
	 */
	@Override
	public void saveBookmarkInThread() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_saveBookmarkInThread, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Decoded as a nonzero-int boolean, like isPlaying.
	 */
	@Override
	public boolean isUndefinedState() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_isUndefinedState, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void cancelSleepTimer() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_cancelSleepTimer, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The int is returned exactly as the service wrote it, with no conversion on this side.
	 */
	@Override
	public int getSleepTime() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getSleepTime, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The argument is sent as a plain int; any value, including zero or negative, reaches the
	 * service unchanged.
	 */
	@Override
	public void setSleepTime(int minutes) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(minutes);
			remote.transact(PlayerServiceStub.TRANSACTION_setSleepTime, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * This is a plain trigger with a token only: no arguments, no result, only the exception
	 * header in the reply. redo, undo and checkScrobbling follow the same form.
	 */
	@Override
	public void rebuildPlaylist() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_rebuildPlaylist, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void redo() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_redo, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void undo() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_undo, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void checkScrobbling() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_checkScrobbling, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The size of the seek step is not sent; it is chosen on the service side for this transaction
	 * code. seekBackward works the same way.
	 */
	@Override
	public void seekForward() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_seekForward, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void seekBackward() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_seekBackward, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The speed is written with writeFloat, so the receiver must read it with readFloat. Reading
	 * it as an int would misread these four bytes and every field after them.
	 */
	@Override
	public void setSpeed(float speed) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeFloat(speed);
			remote.transact(PlayerServiceStub.TRANSACTION_setSpeed, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Returned as the raw int from the reply; no unit conversion happens here.
	 */
	@Override
	public int getDuration() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getDuration, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Same layout as getDuration: token in, one int out.
	 */
	@Override
	public int getCurrentPosition() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getCurrentPosition, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The id is read with readLong because the service writes eight bytes. Reading it with readInt
	 * would return only part of the value and leave the Parcel misaligned.
	 */
	@Override
	public long getCurrentTrack() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getCurrentTrack, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * May return null in the same way as getPlaylistName.
	 */
	@Override
	public String getTrackName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getTrackName, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Token only in the request; the reply carries one int after the exception header.
	 */
	@Override
	public int getPlaylistPosition() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getPlaylistPosition, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Read as a long, like getCurrentTrack.
	 */
	@Override
	public long getPlaylistId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getPlaylistId, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * A 64-bit value returned unchanged; any meaning as a time is set by the service.
	 */
	@Override
	public long getPlaylistLastModify() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getPlaylistLastModify, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Takes no arguments and returns nothing; only a remote error can come back, through
	 * readException.
	 */
	@Override
	public void cancelNotification() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_cancelNotification, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The counterpart of cancelNotification, with the same token-only request.
	 */
	@Override
	public void showNotification() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_showNotification, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * No options are sent; the request carries only the token and the transaction code.
	 */
	@Override
	public void reloadOptions() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_reloadOptions, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Two values follow the token in a fixed order.
	 */
	@Override
	public void setEqualizer(int band, double level) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// The band int must come before the level double. For example, setEqualizer(2, 1.5)
			// sends the token, the int 2, then the double 1.5, and the receiver reads them in that
			// order.
			_data.writeInt(band);
			_data.writeDouble(level);
			remote.transact(PlayerServiceStub.TRANSACTION_setEqualizer, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The request carries only the token; resetBassBoost and resetVirtualizer below have the same
	 * form.
	 */
	@Override
	public void resetEqualizer() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_resetEqualizer, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void resetBassBoost() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_resetBassBoost, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void resetVirtualizer() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_resetVirtualizer, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The mono flag is sent as 1 or 0.
	 */
	@Override
	public void setStereo2Mono(boolean mono) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(mono ? 1 : 0);
			remote.transact(PlayerServiceStub.TRANSACTION_setStereo2Mono, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * If the service process ends before it replies, transact throws a RemoteException
	 * (DeadObjectException), so callers should expect an exception from this call as well as a
	 * normal return.
	 */
	@Override
	public void killProcess() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_killProcess, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * A long goes out and an int comes back; their sizes must match what the service reads and
	 * writes.
	 */
	@Override
	public int getBookmarkModelPosition(long trackId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// writeLong puts all eight bytes in the Parcel, so track ids larger than the int range
			// are sent without loss.
			_data.writeLong(trackId);
			remote.transact(PlayerServiceStub.TRANSACTION_getBookmarkModelPosition, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Read as a long, like getCurrentTrack.
	 */
	@Override
	public long getBookmarkModelCurrentTrackId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getBookmarkModelCurrentTrackId, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Returns the int exactly as the service wrote it.
	 */
	@Override
	public int getBookmarkModelMaxPosition() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getBookmarkModelMaxPosition, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The counterpart of getBookmarkModelMaxPosition; the value is not checked on this side.
	 */
	@Override
	public void setBookmarkModelMaxPosition(int value) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(value);
			remote.transact(PlayerServiceStub.TRANSACTION_setBookmarkModelMaxPosition, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Encoded as 1 or 0, like the other boolean arguments.
	 */
	@Override
	public void setExperimentalMode(boolean experimental) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(experimental ? 1 : 0);
			remote.transact(PlayerServiceStub.TRANSACTION_setExperimentalMode, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Each fixed-step seek method, such as forward1min, rewind2min or forward15sec, differs only
	 * in its transaction code. None of them sends a step size, so the amount moved is decided by
	 * the service.
	 */
	@Override
	public void forward1min() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_forward1min, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void rewind1min() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_rewind1min, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void forward2min() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_forward2min, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void rewind2min() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_rewind2min, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void forward3min() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_forward3min, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void rewind3min() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_rewind3min, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void forward15sec() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_forward15sec, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void rewind15sec() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_rewind15sec, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Sends the target as a raw int; the client does not compare it with getDuration.
	 */
	@Override
	public void goTo(int seconds) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(seconds);
			remote.transact(PlayerServiceStub.TRANSACTION_goTo, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The request carries only the token.
	 */
	@Override
	public void beginPlayList() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_beginPlayList, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Three strings follow the token in order: track, artist, album.
	 */
	@Override
	public void fireRadioMetaChanged(String track, String artist, String album) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// writeString accepts null, so any of the three may be null; the service reads them
			// back in the same order.
			_data.writeString(track);
			_data.writeString(artist);
			_data.writeString(album);
			remote.transact(PlayerServiceStub.TRANSACTION_fireRadioMetaChanged, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The reply carries one string, which may be null in the same way as getPlaylistName.
	 */
	@Override
	public String createSavedBookmarkAndReturnHint() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_createSavedBookmarkAndReturnHint, _data, _reply, 0);
			_reply.readException();
			// The string is copied out of the reply before the finally block recycles it.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The reply holds a length followed by the elements.
	 */
	@Override
	public SavedBookmark[] loadBookmarks() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		SavedBookmark[] _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_loadBookmarks, _data, _reply, 0);
			_reply.readException();
			// createTypedArray reads the length first. A length of -1 yields null, 0 yields an
			// empty array, and each element after that is preceded by a presence int and built
			// with SavedBookmark.CREATOR.
			_result = _reply.createTypedArray(SavedBookmark.CREATOR);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Encoded as 1 or 0; the service decides which playlist each value selects.
	 */
	@Override
	public void changePlayList(boolean next) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(next ? 1 : 0);
			remote.transact(PlayerServiceStub.TRANSACTION_changePlayList, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The position is sent as a raw int, with no range check here.
	 */
	@Override
	public void addToPlaylistQueue(int position) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(position);
			remote.transact(PlayerServiceStub.TRANSACTION_addToPlaylistQueue, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Decoded with the same presence-int convention as getPlaylist: a flag of 0 returns null.
	 */
	@Override
	public PlaylistQueue getPlaylistQueue() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		PlaylistQueue _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getPlaylistQueue, _data, _reply, 0);
			_reply.readException();
			// The object built by CREATOR is cast to PlaylistQueue before it is returned.
			_result = 0 != _reply.readInt() ? (PlaylistQueue) PlaylistQueue.CREATOR.createFromParcel(_reply) : null;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Read as a long; the reply layout is the exception header, then eight bytes.
	 */
	@Override
	public long getPrevTrackPosition() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getPrevTrackPosition, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Read as a long, like getCurrentTrack.
	 */
	@Override
	public long getAudioId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getAudioId, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Sends a long id and gets back a nonzero-int boolean.
	 */
	@Override
	public boolean changeTrackTo(long trackId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeLong(trackId);
			remote.transact(PlayerServiceStub.TRANSACTION_changeTrackTo, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The path may be null because writeString accepts it; the service decides what a null path
	 * means.
	 */
	@Override
	public boolean changeTrackToPath(String path) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(path);
			remote.transact(PlayerServiceStub.TRANSACTION_changeTrackToPath, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * A boolean flag goes out as an int and a long comes back.
	 */
	@Override
	public long getPrevTrackId(boolean skipAutoPaused) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			// getPrevTrackId(true) sends the token, then 1; with false it sends 0.
			_data.writeInt(skipAutoPaused ? 1 : 0);
			remote.transact(PlayerServiceStub.TRANSACTION_getPrevTrackId, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Takes no argument, unlike getPrevTrackId; the reply holds only the long.
	 */
	@Override
	public long getNextTrackId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		long _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getNextTrackId, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readLong();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The int code is written before the string, and the receiver must read them in that order.
	 * The string may be null.
	 */
	@Override
	public void passRequest(int code, String info) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(code);
			_data.writeString(info);
			remote.transact(PlayerServiceStub.TRANSACTION_passRequest, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * The id is sent as a long, like changeTrackTo.
	 */
	@Override
	public void playVideo(long videoId) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeLong(videoId);
			remote.transact(PlayerServiceStub.TRANSACTION_playVideo, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Decoded as a nonzero-int boolean.
	 */
	@Override
	public boolean isPlayingVideo() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_isPlayingVideo, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The balance is sent as a raw int and not checked here; getVolumeBalance reads the stored
	 * value back.
	 */
	@Override
	public void setVolumeBalance(int balance) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(balance);
			remote.transact(PlayerServiceStub.TRANSACTION_setVolumeBalance, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Returns the int exactly as the service wrote it.
	 */
	@Override
	public int getVolumeBalance() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getVolumeBalance, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * The level is passed through unchanged; getBassEffectLevel returns the value the service
	 * reports.
	 */
	@Override
	public void setBassEffectLevel(int level) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(level);
			remote.transact(PlayerServiceStub.TRANSACTION_setBassEffectLevel, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Same layout as getVolumeBalance: token in, one int out.
	 */
	@Override
	public int getBassEffectLevel() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getBassEffectLevel, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/**
	 * Same shape as setBassEffectLevel, with a different transaction code.
	 */
	@Override
	public void setTrebleEffectLevel(int level) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeInt(level);
			remote.transact(PlayerServiceStub.TRANSACTION_setTrebleEffectLevel, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Same shape as getBassEffectLevel. Like every method here, it recycles both Parcels before
	 * returning.
	 */
	@Override
	public int getTrebleEffectLevel() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(PlayerServiceStub.TRANSACTION_getTrebleEffectLevel, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
