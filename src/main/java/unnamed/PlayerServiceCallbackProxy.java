/*
 * Client side of the IPlayerServiceCallback binder interface. Each PlayerCallback method puts the
 * descriptor token and its arguments in a pooled Parcel and sends it to the remote binder under a
 * fixed code from 1 to 17. It then rethrows any exception written in the reply, and reads a result
 * where the method returns one. The codes and argument order must match
 * PlayerServiceCallbackStub.onTransact exactly, because the stub reads fields in the order they
 * were written. Both parcels are recycled in finally on every path.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class PlayerServiceCallbackProxy implements PlayerCallback {
    /**
     * The binder of the other side. asBinder returns it directly, so the proxy only wraps it.
     */
    private IBinder remote;

    PlayerServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * The same string the stub attaches and checks. If the token written by a call does not match,
     * the stub's enforceInterface rejects that call.
     */
    public String getInterfaceDescriptor() {
        return "com.selrizo.playback.IPlayerServiceCallback";
    }

    @Override
    public void onPauseChanged(boolean pause) throws RemoteException {
        // Booleans travel as ints, 1 for true and 0 for false. The stub reads any nonzero value as
        // true.
        int i = 0;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            if (pause) {
                i = 1;
            }
            _data.writeInt(i);
            // With flags 0 the call waits for the reply, so an exception raised on the other side
            // can be read back below.
            this.remote.transact(1, _data, _reply, 0);
            // readException rethrows an exception recorded by the remote side. After
            // writeNoException it just returns.
            _reply.readException();
        } finally {
            // Recycling in finally returns both pooled parcels even when transact or readException
            // throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onProgressUpdate(long currentPlaybackPositionInMillis, int currentBufferPercentage, long bufferTime) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            // The order long, int, long must mirror the stub's readLong, readInt, readLong. For
            // example, 61500 ms and 40 percent are read back in exactly those slots.
            _data.writeLong(currentPlaybackPositionInMillis);
            _data.writeInt(currentBufferPercentage);
            _data.writeLong(bufferTime);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onRadioMetaChanged(String artist, String album, String track) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            // The three strings are read back in this same order. writeString also encodes null,
            // so null names cross the call.
            _data.writeString(artist);
            _data.writeString(album);
            _data.writeString(track);
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onPlayStateChanged() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            // Only the token is written, so the transaction code alone selects the method on the
            // other side.
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onStopped() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onSeek(int musicId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            // The int is sent as given under code 6.
            _data.writeInt(musicId);
            this.remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getVolumeLevel() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            this.remote.transact(7, _data, _reply, 0);
            _reply.readException();
            // The result int is read only after readException, so a remote failure surfaces as an
            // exception instead of a meaningless value.
            int _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onVideoStateChanged(boolean status) throws RemoteException {
        int i = 0;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            if (status) {
                i = 1;
            }
            _data.writeInt(i);
            this.remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isBufferingState() throws RemoteException {
        boolean z = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            this.remote.transact(9, _data, _reply, 0);
            _reply.readException();
            // Any nonzero reply int counts as true.
            if (_reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onEqualizerToggled(boolean value) throws RemoteException {
        int i = 0;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            if (value) {
                i = 1;
            }
            _data.writeInt(i);
            this.remote.transact(10, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isAudioFocused() throws RemoteException {
        boolean z = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            this.remote.transact(11, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onRepeatTypeChanged(int offset) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            // The value crosses unchanged as an int under code 12.
            _data.writeInt(offset);
            this.remote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getStatus() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            this.remote.transact(13, _data, _reply, 0);
            _reply.readException();
            int _result = _reply.readInt();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onTrackFinished() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            this.remote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onPlaylistChanged() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            this.remote.transact(15, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onBookmarkChanged(boolean shuffle) throws RemoteException {
        int i = 0;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            if (shuffle) {
                i = 1;
            }
            // The boolean named shuffle is sent as 1 or 0 under code 16.
            _data.writeInt(i);
            this.remote.transact(16, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isSleepTimerActive() throws RemoteException {
        boolean z = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.selrizo.playback.IPlayerServiceCallback");
            this.remote.transact(17, _data, _reply, 0);
            _reply.readException();
            // Like the other boolean replies, any nonzero int means true.
            if (_reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
