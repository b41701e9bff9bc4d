package unnamed;

import com.selrizo.playback.PlayerService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the places playback jumped away from, so undo can return to them and redo can go forward
 * again. The service reports each jump (a track switch, a pause or a long seek) before it happens;
 * a new playlist clears the history. Registered services are told when the track changed.
 */
public final class PlayerEventHub {
    private static final int MAX_MARKS = 50;
    private static final PlayerEventHub INSTANCE = new PlayerEventHub();

    private final LinkedList<long[]> undoMarks = new LinkedList<long[]>();
    private final LinkedList<long[]> redoMarks = new LinkedList<long[]>();
    private final List<PlayerService> listeners = new ArrayList<PlayerService>();
    private boolean restoring;

    private PlayerEventHub() {
    }

    public static PlayerEventHub getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(PlayerService service) {
        if (!listeners.contains(service)) {
            listeners.add(service);
        }
    }

    public synchronized void removeListener(PlayerService service) {
        listeners.remove(service);
    }

    /**
     * Forgets the history and the listeners.
     */
    public synchronized void clearListeners() {
        listeners.clear();
        undoMarks.clear();
        redoMarks.clear();
    }

    /**
     * Records where the service is now, before it jumps. A new jump drops the redo history.
     */
    public synchronized void notifyListeners(boolean isSeek, PlayerService service) {
        if (!restoring && !service.isStopped()) {
            undoMarks.push(mark(service));
            if (undoMarks.size() > MAX_MARKS) {
                undoMarks.removeLast();
            }
            redoMarks.clear();
        }
    }

    public synchronized void notifyTrackChanged() {
        for (PlayerService listener : listeners) {
            listener.notifyQueueChanged();
        }
    }

    public synchronized void undo(PlayerService service) {
        move(undoMarks, redoMarks, service);
    }

    public synchronized void redo(PlayerService service) {
        move(redoMarks, undoMarks, service);
    }

    private void move(LinkedList<long[]> from, LinkedList<long[]> to, PlayerService service) {
        if (!from.isEmpty()) {
            long[] target = from.pop();
            if (!service.isStopped()) {
                to.push(mark(service));
            }
            restoring = true;
            try {
                if (target[0] != PlayerService.getCurrentTrackId()) {
                    PlayerService.playTrackFor(service, target[0]);
                }
                service.seekToPosition((int) target[1]);
            } finally {
                restoring = false;
            }
        }
    }

    private static long[] mark(PlayerService service) {
        return new long[] {PlayerService.getCurrentTrackId(), service.getCurrentPosition()};
    }
}
