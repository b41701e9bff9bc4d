/*
 * Server side of the same binder interface. Subclasses supply the PlayerCallback methods. The
 * constructor registers the object under the descriptor, so asInterface returns the object itself
 * when it is in the same process, and wraps any other binder in PlayerServiceCallbackProxy.
 * onTransact reads arguments in the order the proxy writes them, calls the matching method, and
 * then writes a no-exception marker followed by any result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlayerServiceCallbackStub extends Binder implements PlayerCallback {
    /**
     * These codes are the ones the proxy passes to transact. Changing a value on only one side
     * sends calls to the wrong method.
     */
    static final int TRANSACTION_onPauseChanged = 1;
    static final int TRANSACTION_onProgressUpdate = 2;
    static final int TRANSACTION_onRadioMetaChanged = 3;
    static final int TRANSACTION_onPlayStateChanged = 4;
    static final int TRANSACTION_onStopped = 5;
    static final int TRANSACTION_onSeek = 6;
    static final int TRANSACTION_getVolumeLevel = 7;
    static final int TRANSACTION_onVideoStateChanged = 8;
    static final int TRANSACTION_isBufferingState = 9;
    static final int TRANSACTION_onEqualizerToggled = 10;
    static final int TRANSACTION_isAudioFocused = 11;
    static final int TRANSACTION_onRepeatTypeChanged = 12;
    static final int TRANSACTION_getStatus = 13;
    static final int TRANSACTION_onTrackFinished = 14;
    static final int TRANSACTION_onPlaylistChanged = 15;
    static final int TRANSACTION_onBookmarkChanged = 16;
    static final int TRANSACTION_isSleepTimerActive = 17;
    private static final String DESCRIPTOR = "com.selrizo.playback.IPlayerServiceCallback";

    public PlayerServiceCallbackStub() {
        // attachInterface makes queryLocalInterface on this binder return this object, which is
        // how asInterface recognizes a local callback.
        attachInterface(this, DESCRIPTOR);
    }

    public static PlayerCallback asInterface(IBinder obj) {
        // A null binder gives null rather than a proxy.
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // When there is no local PlayerCallback behind the binder, calls go through the proxy and
        // reach the implementation via transact and onTransact.
        if (iin == null || !(iin instanceof PlayerCallback)) {
            return new PlayerServiceCallbackProxy(obj);
        }
        return (PlayerCallback) iin;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_isSleepTimerActive /*17*/: {
                // Each case checks the descriptor token first. Parcel.enforceInterface throws
                // SecurityException when the token does not match.
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isSleepTimerActive();
                reply.writeNoException();
                // Boolean results are written as 1 or 0, and the proxy treats any nonzero int as
                // true.
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_onBookmarkChanged /*16*/:
                data.enforceInterface(DESCRIPTOR);
                // Any nonzero int is decoded as true.
                onBookmarkChanged(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_onPlaylistChanged /*15*/:
                data.enforceInterface(DESCRIPTOR);
                onPlaylistChanged();
                reply.writeNoException();
                return true;
            case TRANSACTION_onTrackFinished /*14*/:
                data.enforceInterface(DESCRIPTOR);
                onTrackFinished();
                reply.writeNoException();
                return true;
            case TRANSACTION_getStatus /*13*/: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getStatus();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_onRepeatTypeChanged /*12*/:
                data.enforceInterface(DESCRIPTOR);
                onRepeatTypeChanged(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_isAudioFocused /*11*/: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isAudioFocused();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_onEqualizerToggled /*10*/:
                data.enforceInterface(DESCRIPTOR);
                onEqualizerToggled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_isBufferingState /*9*/: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isBufferingState();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_onVideoStateChanged /*8*/:
                data.enforceInterface(DESCRIPTOR);
                onVideoStateChanged(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case TRANSACTION_getVolumeLevel /*7*/: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getVolumeLevel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_onSeek /*6*/:
                data.enforceInterface(DESCRIPTOR);
                onSeek(data.readInt());
                reply.writeNoException();
                return true;
            case TRANSACTION_onStopped /*5*/:
                data.enforceInterface(DESCRIPTOR);
                onStopped();
                reply.writeNoException();
                return true;
            case TRANSACTION_onPlayStateChanged /*4*/:
                data.enforceInterface(DESCRIPTOR);
                onPlayStateChanged();
                reply.writeNoException();
                return true;
            case TRANSACTION_onRadioMetaChanged /*3*/:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the three readString calls take the
                // strings in the order the proxy wrote them.
                onRadioMetaChanged(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_onProgressUpdate /*2*/:
                data.enforceInterface(DESCRIPTOR);
                // Left-to-right evaluation keeps the long, int, long reads aligned with the
                // proxy's writes.
                onProgressUpdate(data.readLong(), data.readInt(), data.readLong());
                reply.writeNoException();
                return true;
            case TRANSACTION_onPauseChanged /*1*/:
                data.enforceInterface(DESCRIPTOR);
                onPauseChanged(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 1598968902:
                // interface descriptor query
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Codes not listed here fall through to Binder.onTransact.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
