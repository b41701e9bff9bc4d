/*
 * Keeps the speakers and zones in static maps guarded by one lock and shared by all instances, and
 * sends events to the manager created last. A change builds its callbacks into a list while it
 * holds the lock, and queues them on the single controller thread only after releasing it.
 * Callbacks therefore see the finished state and arrive in queue order. Async calls run the
 * matching synchronous call on that thread and then report onRequestFinished. Before startManager
 * or after stopManager, requests and events are dropped, and regrouping calls answer NETWORK.
 */
package com.qualcomm.qce.allplay.controllersdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the native AllPlayControllerSDK library and the AllPlay speakers it controls, a
 * device that can't be had here: a Robolectric shadow of PlayerManager's natives (registered in
 * src/test/resources/robolectric.properties). It keeps a small in-memory network of speakers,
 * zones and playlists, set up by a test (addSpeaker) or by the start command
 * (-Dallplay.speakers=Kitchen,Bedroom), answers the natives from it, and fires onRequestFinished
 * and the zone and player events on its own controller thread, as the library does. Each speaker
 * starts alone in its own zone. A zone told to play fetches the item's stream URL over HTTP, as a
 * speaker does, and its speakers keep what they received. Natives that nothing calls answer
 * Robolectric's defaults.
 */
@Implements(value = PlayerManager.class, isInAndroidSdk = false)
public class ShadowPlayerManager {

    /** One speaker on the network. */
    public static class Speaker {
        public final String id;
        public final String name;
        public int volume = 50;
        public final int maxVolume = 100;
        /** The last stream URL this speaker played, and the bytes it received from it. */
        public String streamUrl;
        public byte[] received;

        Speaker(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A zone: its speakers, the lead first, and what they play. */
    static class ZoneState {
        final String id;
        final List<Speaker> speakers = new ArrayList<Speaker>();
        /** Null until something is played or cleared on the zone. */
        List<MediaItem> items;
        String owner;
        int index = -1;
        PlayerState state = PlayerState.STOPPED;
        int position;
        long playingSince;
        LoopMode loopMode = LoopMode.NONE;
        ShuffleMode shuffleMode = ShuffleMode.LINEAR;

        ZoneState(String id) {
            this.id = id;
        }

        int position() {
            return state == PlayerState.PLAYING ? position + (int) (System.currentTimeMillis() - playingSince) : position;
        }

        void setState(PlayerState newState) {
            position = position();
            playingSince = System.currentTimeMillis();
            state = newState;
        }
    }

    private interface Op {
        Error run();
    }

    private interface ZoneOp {
        Error run(ZoneState zone, List<Runnable> events);
    }

    private interface GroupOp {
        Error run(List<Runnable> events, Set<ZoneState> touched);
    }

    private static final Object LOCK = new Object();
    private static final Map<String, Speaker> speakers = new LinkedHashMap<String, Speaker>();
    private static final Map<String, ZoneState> zones = new LinkedHashMap<String, ZoneState>();
    private static int zoneCount;
    private static ShadowPlayerManager current;

    @RealObject
    PlayerManager manager;
    private String uniqueName;
    private String keyStorePath;
    private volatile ThreadPoolExecutor controller;

    /** Adds a speaker, alone in a new zone; a running manager hears of the zone. */
    public static Speaker addSpeaker(String id, String name) {
        List<Runnable> events = new ArrayList<Runnable>();
        Speaker speaker = new Speaker(id, name);
        synchronized (LOCK) {
            speakers.put(id, speaker);
            newZone(events).speakers.add(speaker);
        }
        fire(events);
        return speaker;
    }

    /** The speaker goes offline: it leaves its zone, and a zone left empty is removed. */
    public static void removeSpeaker(String id) {
        List<Runnable> events = new ArrayList<Runnable>();
        synchronized (LOCK) {
            Speaker speaker = speakers.remove(id);
            ZoneState zone = zoneOf(speaker);
            zone.speakers.remove(speaker);
            changed(Collections.singleton(zone), events);
        }
        fire(events);
    }

    public static Speaker speaker(String id) {
        synchronized (LOCK) {
            return speakers.get(id);
        }
    }

    /** Waits until the controller thread has run all it was given, and what that gave it. */
    public static void idle() throws Exception {
        ThreadPoolExecutor executor = current != null ? current.controller : null;
        while (executor != null && !executor.isShutdown()) {
            long before = executor.getTaskCount();
            executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            if (executor.getTaskCount() == before + 1) {
                break;
            }
        }
    }

    /** Clears the network and the library's instance; a test calls it when it ends. */
    public static void reset() {
        synchronized (LOCK) {
            if (current != null) {
                current.stopManager();
            }
            current = null;
            speakers.clear();
            zones.clear();
            zoneCount = 0;
        }
        ReflectionHelpers.setStaticField(PlayerManager.class, "sInstance", null);
    }

    @Implementation
    protected static void __staticInitializer__() {
        // System.loadLibrary("AllPlayControllerSDK") is left out: this class answers the natives.
    }

    @Implementation
    protected void create(String uniqueName) {
        this.uniqueName = uniqueName;
        current = this;
        if (speakers.isEmpty()) {
            for (String name : System.getProperty("allplay.speakers", "").split(",")) {
                if (name.trim().length() > 0) {
                    addSpeaker(name.trim().toLowerCase(Locale.ROOT), name.trim());
                }
            }
        }
    }

    @Implementation
    protected void setKeyStorePath(String keyfilePath) {
        keyStorePath = keyfilePath;
    }

    @Implementation
    protected String getKeyStorePath() {
        return keyStorePath;
    }

    @Implementation
    protected boolean isStarted() {
        return controller != null;
    }

    @Implementation
    protected void startManager() {
        controller = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    @Implementation
    protected void stopManager() {
        if (controller != null) {
            controller.shutdown();
            controller = null;
        }
    }

    @Implementation
    protected Zone[] getAvailableZonesArray() {
        List<Zone> result = new ArrayList<Zone>();
        synchronized (LOCK) {
            for (ZoneState zone : isStarted() ? zones.values() : new ArrayList<ZoneState>()) {
                result.add(new Zone(zone.id));
            }
        }
        return result.toArray(new Zone[0]);
    }

    @Implementation
    protected Player[] getPartyModeSupportedPlayersArray() {
        synchronized (LOCK) {
            return players(isStarted() ? new ArrayList<Speaker>(speakers.values()) : new ArrayList<Speaker>());
        }
    }

    /** The leader and the players leave their zones for a new zone. */
    @Implementation
    protected Error createZone(final String leaderID, final String[] playerID) {
        return group((events, touched) -> {
            List<Speaker> group = find(leaderID, playerID);
            if (group == null) {
                return Error.INVALID_PLAYER;
            }
            ZoneState zone = newZone(events);
            for (Speaker speaker : group) {
                move(speaker, zone, touched);
            }
            return Error.NONE;
        });
    }

    @Implementation
    protected void createZoneAsync(String leaderID, String[] playerID, Object userData) {
        request(userData, () -> createZone(leaderID, playerID));
    }

    /**
     * The players become the zone's members: the lead stays when listed, else the first leads;
     * members not listed go to zones of their own.
     */
    @Implementation
    protected Error editZone(final String zoneID, final String[] playerID) {
        return group((events, touched) -> {
            ZoneState zone = zones.get(zoneID);
            List<Speaker> group = find(null, playerID);
            if (zone == null || group == null || group.isEmpty()) {
                return Error.REQUEST;
            }
            Speaker lead = group.contains(zone.speakers.get(0)) ? zone.speakers.get(0) : group.get(0);
            group.remove(lead);
            group.add(0, lead);
            for (Speaker speaker : new ArrayList<Speaker>(zone.speakers)) {
                if (!group.contains(speaker)) {
                    move(speaker, newZone(events), touched);
                }
            }
            for (Speaker speaker : group) {
                move(speaker, zone, touched);
            }
            zone.speakers.clear();
            zone.speakers.addAll(group);
            touched.add(zone);
            return Error.NONE;
        });
    }

    @Implementation
    protected void editZoneAsync(String zoneID, String[] playerID, Object userData) {
        request(userData, () -> editZone(zoneID, playerID));
    }

    /** Each speaker of the zone goes to a zone of its own. */
    @Implementation
    protected Error deleteZone(final String zoneID) {
        return group((events, touched) -> {
            ZoneState zone = zones.get(zoneID);
            if (zone == null) {
                return Error.REQUEST;
            }
            for (Speaker speaker : new ArrayList<Speaker>(zone.speakers)) {
                move(speaker, newZone(events), touched);
            }
            return Error.NONE;
        });
    }

    @Implementation
    protected void deleteZoneAsync(String zoneID, Object userData) {
        request(userData, () -> deleteZone(zoneID));
    }

    @Implementation
    protected MediaItem getCurrentItemForZone(String zoneID) {
        return read(zoneID, zone -> zone.items != null && zone.index >= 0 && zone.index < zone.items.size() ? zone.items.get(zone.index) : null, null);
    }

    @Implementation
    protected int getIndexPlayingForZone(String zoneID) {
        return read(zoneID, zone -> zone.index, -1);
    }

    /** The names of the zone's speakers, the lead first. */
    @Implementation
    protected String getDisplayNameForZone(String zoneID) {
        return read(zoneID, zone -> {
            StringBuilder name = new StringBuilder();
            for (Speaker speaker : zone.speakers) {
                name.append(name.length() > 0 ? " + " : "").append(speaker.name);
            }
            return name.toString();
        }, null);
    }

    @Implementation
    protected LoopMode getLoopModeForZone(String zoneID) {
        return read(zoneID, zone -> zone.loopMode, LoopMode.NONE);
    }

    @Implementation
    protected ShuffleMode getShuffleModeForZone(String zoneID) {
        return read(zoneID, zone -> zone.shuffleMode, ShuffleMode.LINEAR);
    }

    @Implementation
    protected PlayerState getPlayerStateForZone(String zoneID) {
        return read(zoneID, zone -> zone.state, PlayerState.STOPPED);
    }

    /** The mean volume of the zone's speakers. */
    @Implementation
    protected int getVolumeForZone(String zoneID) {
        return read(zoneID, zone -> {
            int sum = 0;
            for (Speaker speaker : zone.speakers) {
                sum += speaker.volume;
            }
            return zone.speakers.isEmpty() ? 0 : sum / zone.speakers.size();
        }, 0);
    }

    @Implementation
    protected int getMaxVolumeForZone(String zoneID) {
        return read(zoneID, zone -> zone.speakers.isEmpty() ? 0 : zone.speakers.get(0).maxVolume, 0);
    }

    @Implementation
    protected int getPlayerPositionForZone(String zoneID) {
        return read(zoneID, zone -> zone.position(), 0);
    }

    @Implementation
    protected Playlist getPlaylistForZone(String zoneID) {
        return read(zoneID, zone -> zone.items != null ? playlist(zone) : null, null);
    }

    @Implementation
    protected Player getLeadPlayerForZone(String zoneID) {
        return read(zoneID, zone -> zone.speakers.isEmpty() ? null : new Player(zone.speakers.get(0).id), null);
    }

    @Implementation
    protected Player[] getPlayersArrayForZone(String zoneID) {
        return read(zoneID, zone -> players(zone.speakers), null);
    }

    @Implementation
    protected Player[] getSlavePlayersArrayForZone(String zoneID) {
        return read(zoneID, zone -> zone.speakers.isEmpty() ? null : players(zone.speakers.subList(1, zone.speakers.size())), null);
    }

    @Implementation
    protected String getDisplayNameForPlayer(String playerID) {
        Speaker speaker = speaker(playerID);
        return speaker != null ? speaker.name : null;
    }

    @Implementation
    protected int getVolumeForPlayer(String playerID) {
        Speaker speaker = speaker(playerID);
        return speaker != null ? speaker.volume : 0;
    }

    @Implementation
    protected int getMaxVolumeForPlayer(String playerID) {
        Speaker speaker = speaker(playerID);
        return speaker != null ? speaker.maxVolume : 0;
    }

    /**
     * The zone takes the playlist as this controller's and loads the starting item. The callers
     * pass whether to start paused where the parameter is named flushPlaylist.
     */
    @Implementation
    protected Error playPlaylistForZone(String zoneID, final Playlist playlist, final int startingIndex, final int startingTimeMS, final boolean paused, final LoopMode loopMode, final ShuffleMode shuffleMode) {
        return onZone(zoneID, (zone, events) -> {
            zone.items = new ArrayList<MediaItem>(playlist.getItems());
            zone.owner = uniqueName;
            zone.index = startingIndex;
            zone.position = startingTimeMS;
            zone.loopMode = loopMode;
            zone.shuffleMode = shuffleMode;
            events.add(playlistChanged(zone));
            load(zone, paused, events);
            return Error.NONE;
        });
    }

    @Implementation
    protected void playPlaylistAsyncForZone(String zoneID, Playlist playlist, int startingIndex, int startingTimeMS, boolean paused, LoopMode loopMode, ShuffleMode shuffleMode, Object userData) {
        request(userData, () -> playPlaylistForZone(zoneID, playlist, startingIndex, startingTimeMS, paused, loopMode, shuffleMode));
    }

    @Implementation
    protected void playAsyncForZone(String zoneID, Object userData) {
        zoneRequest(zoneID, userData, (zone, events) -> {
            if (zone.state == PlayerState.PAUSED) {
                zone.setState(PlayerState.PLAYING);
                events.add(stateChanged(zone));
            } else if (zone.state == PlayerState.STOPPED) {
                load(zone, false, events);
            }
            return Error.NONE;
        });
    }

    @Implementation
    protected void pauseAsyncForZone(String zoneID, Object userData) {
        setState(zoneID, PlayerState.PAUSED, userData);
    }

    @Implementation
    protected void stopAsyncForZone(String zoneID, Object userData) {
        setState(zoneID, PlayerState.STOPPED, userData);
    }

    @Implementation
    protected void nextAsyncForZone(String zoneID, Object userData) {
        skip(zoneID, 1, userData);
    }

    @Implementation
    protected void previousAsyncForZone(String zoneID, Object userData) {
        skip(zoneID, -1, userData);
    }

    @Implementation
    protected void setPlayerPositionAsyncForZone(String zoneID, int newPlayerPosition, Object userData) {
        zoneRequest(zoneID, userData, (zone, events) -> {
            zone.position = newPlayerPosition;
            zone.playingSince = System.currentTimeMillis();
            return Error.NONE;
        });
    }

    @Implementation
    protected void setLoopModeAsyncForZone(String zoneID, LoopMode loopMode, Object userData) {
        zoneRequest(zoneID, userData, (zone, events) -> {
            zone.loopMode = loopMode;
            events.add(() -> manager.onZoneLoopStateChanged(new Zone(zone.id), loopMode));
            return Error.NONE;
        });
    }

    @Implementation
    protected void setShuffleModeAsyncForZone(String zoneID, ShuffleMode shuffleMode, Object userData) {
        zoneRequest(zoneID, userData, (zone, events) -> {
            zone.shuffleMode = shuffleMode;
            events.add(() -> manager.onZoneShuffleStateChanged(new Zone(zone.id), shuffleMode));
            return Error.NONE;
        });
    }

    /** Every speaker of the zone takes the volume. */
    @Implementation
    protected void setVolumeAsyncForZone(String zoneID, int newVolume, Object userData) {
        zoneRequest(zoneID, userData, (zone, events) -> {
            for (Speaker speaker : zone.speakers) {
                events.add(setVolume(speaker, newVolume));
            }
            return Error.NONE;
        });
    }

    @Implementation
    protected void setVolumeAsyncForPlayer(String playerID, int newVolume, Object userData) {
        request(userData, () -> {
            List<Runnable> events = new ArrayList<Runnable>();
            synchronized (LOCK) {
                Speaker speaker = speakers.get(playerID);
                if (speaker == null) {
                    return Error.INVALID_PLAYER;
                }
                events.add(setVolume(speaker, newVolume));
            }
            fire(events);
            return Error.NONE;
        });
    }

    @Implementation
    protected Error clearPlaylistForZone(String zoneID) {
        return onZone(zoneID, (zone, events) -> {
            zone.items = new ArrayList<MediaItem>();
            zone.owner = uniqueName;
            zone.index = -1;
            zone.setState(PlayerState.STOPPED);
            zone.position = 0;
            events.add(playlistChanged(zone));
            events.add(stateChanged(zone));
            return Error.NONE;
        });
    }

    @Implementation
    protected void clearPlaylistAsyncForZone(String zoneID, Object userData) {
        request(userData, () -> clearPlaylistForZone(zoneID));
    }

    private static <T> T read(String zoneID, Function<ZoneState, T> value, T unknown) {
        synchronized (LOCK) {
            ZoneState zone = zones.get(zoneID);
            return zone != null ? value.apply(zone) : unknown;
        }
    }

    /** Runs the change on the zone under the lock, then fires its events. */
    private Error onZone(String zoneID, ZoneOp op) {
        List<Runnable> events = new ArrayList<Runnable>();
        Error error;
        synchronized (LOCK) {
            ZoneState zone = zones.get(zoneID);
            error = zone != null ? op.run(zone, events) : Error.INVALID_PLAYER;
        }
        fire(events);
        return error;
    }

    private void zoneRequest(String zoneID, Object userData, ZoneOp op) {
        request(userData, () -> onZone(zoneID, op));
    }

    /** Regroups speakers under the lock; then zones left empty go, the others report. */
    private Error group(GroupOp op) {
        List<Runnable> events = new ArrayList<Runnable>();
        Set<ZoneState> touched = new LinkedHashSet<ZoneState>();
        Error error;
        synchronized (LOCK) {
            error = isStarted() ? op.run(events, touched) : Error.NETWORK;
            changed(touched, events);
        }
        fire(events);
        return error;
    }

    private void setState(String zoneID, PlayerState state, Object userData) {
        zoneRequest(zoneID, userData, (zone, events) -> {
            zone.setState(state);
            if (state == PlayerState.STOPPED) {
                zone.position = 0;
            }
            events.add(stateChanged(zone));
            return Error.NONE;
        });
    }

    /** Moves by step in the playlist; past either end only a zone looping all wraps round. */
    private void skip(String zoneID, int step, Object userData) {
        zoneRequest(zoneID, userData, (zone, events) -> {
            int size = zone.items != null ? zone.items.size() : 0;
            int index = zone.index + step;
            if (size > 0 && zone.loopMode == LoopMode.ALL) {
                index = (index + size) % size;
            }
            if (index < 0 || index >= size) {
                return Error.REQUEST;
            }
            zone.index = index;
            zone.position = 0;
            load(zone, false, events);
            return Error.NONE;
        });
    }

    /**
     * The zone buffers its current item: on the controller thread the item's stream URL is
     * fetched, and the zone then plays, or stays paused, or reports a playback error.
     */
    private void load(final ZoneState zone, final boolean paused, List<Runnable> events) {
        final int index = zone.index;
        final MediaItem item = index >= 0 && index < zone.items.size() ? zone.items.get(index) : null;
        zone.setState(item != null ? PlayerState.BUFFERING : PlayerState.STOPPED);
        events.add(stateChanged(zone));
        if (item == null) {
            return;
        }
        events.add(() -> {
            byte[] data = null;
            String failure = null;
            try {
                data = fetch(item.getStreamUrl());
            } catch (IOException e) {
                failure = e.toString();
            }
            synchronized (LOCK) {
                if (zone.state != PlayerState.BUFFERING || zone.index != index) {
                    return;
                }
                for (Speaker speaker : zone.speakers) {
                    speaker.streamUrl = item.getStreamUrl();
                    speaker.received = data;
                }
                zone.setState(failure != null ? PlayerState.STOPPED : paused ? PlayerState.PAUSED : PlayerState.PLAYING);
            }
            if (failure != null) {
                manager.onZonePlaybackError(new Zone(zone.id), index, Error.STREAM, failure);
            }
            stateChanged(zone).run();
        });
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private Runnable setVolume(Speaker speaker, int volume) {
        speaker.volume = Math.max(0, Math.min(speaker.maxVolume, volume));
        int newVolume = speaker.volume;
        return () -> manager.onPlayerVolumeStateChanged(new Player(speaker.id), newVolume);
    }

    private Runnable stateChanged(ZoneState zone) {
        PlayerState state = zone.state;
        return () -> manager.onZonePlayerStateChanged(new Zone(zone.id), state);
    }

    private Runnable playlistChanged(ZoneState zone) {
        Playlist playlist = playlist(zone);
        return () -> manager.onZonePlaylistChanged(new Zone(zone.id), playlist);
    }

    private Playlist playlist(ZoneState zone) {
        Playlist playlist = new Playlist(zone.items);
        playlist.mIsMine = uniqueName.equals(zone.owner);
        return playlist;
    }

    /** Runs the request on the controller thread and reports its result there. */
    private void request(Object userData, Op op) {
        ThreadPoolExecutor executor = controller;
        if (executor != null) {
            executor.execute(() -> manager.onRequestFinished(userData, op.run()));
        }
    }

    /** Queues the events on the running manager's controller thread. */
    private static void fire(List<Runnable> events) {
        ThreadPoolExecutor executor = current != null ? current.controller : null;
        for (Runnable event : executor != null ? events : new ArrayList<Runnable>()) {
            executor.execute(event);
        }
    }

    private static ZoneState newZone(List<Runnable> events) {
        ZoneState zone = new ZoneState("zone-" + (++zoneCount));
        zones.put(zone.id, zone);
        events.add(() -> current.manager.onZoneAdded(new Zone(zone.id)));
        return zone;
    }

    private static ZoneState zoneOf(Speaker speaker) {
        for (ZoneState zone : zones.values()) {
            if (zone.speakers.contains(speaker)) {
                return zone;
            }
        }
        return null;
    }

    private static void move(Speaker speaker, ZoneState to, Set<ZoneState> touched) {
        ZoneState from = zoneOf(speaker);
        if (from != to) {
            from.speakers.remove(speaker);
            to.speakers.add(speaker);
            touched.add(from);
        }
    }

    /** A touched zone left empty is removed; the others report their new speakers. */
    private static void changed(Set<ZoneState> touched, List<Runnable> events) {
        for (ZoneState zone : touched) {
            if (zone.speakers.isEmpty()) {
                zones.remove(zone.id);
                events.add(() -> current.manager.onZoneRemoved(new Zone(zone.id)));
            } else {
                events.add(() -> current.manager.onZonePlayersListChanged(new Zone(zone.id)));
            }
        }
    }

    /** The speakers named, the leader first, or null when one is unknown. */
    private static List<Speaker> find(String leaderID, String[] playerID) {
        List<Speaker> group = new ArrayList<Speaker>();
        List<String> ids = new ArrayList<String>(Arrays.asList(playerID));
        if (leaderID != null) {
            ids.add(0, leaderID);
        }
        for (String id : ids) {
            Speaker speaker = speakers.get(id);
            if (speaker == null) {
                return null;
            }
            if (!group.contains(speaker)) {
                group.add(speaker);
            }
        }
        return group;
    }

    private static Player[] players(List<Speaker> list) {
        Player[] result = new Player[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Player(list.get(i).id);
        }
        return result;
    }
}
