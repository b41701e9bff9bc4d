package com.selrizo.playback;

/**
 * Runs after a playlist was started: the clients are told that the playing queue changed, so their
 * lists show the new playlist.
 */
class PlaylistRefreshTask implements Runnable {
    final PlayerService service;

    PlaylistRefreshTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        this.service.notifyQueueChanged();
    }
}
