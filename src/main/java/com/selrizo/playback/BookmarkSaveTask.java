package com.selrizo.playback;

/**
 * Follows the saving of the outgoing track's position on a track switch: when a bookmark was
 * stored, the clients are told, so their bookmark lists show it.
 */
class BookmarkSaveTask implements Runnable {
    final PlayerService service;
    final boolean bookmarkSaved;
    final long trackId;
    final int position;

    BookmarkSaveTask(PlayerService service, boolean bookmarkSaved, long trackId, int position) {
        this.service = service;
        this.bookmarkSaved = bookmarkSaved;
        this.trackId = trackId;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.bookmarkSaved) {
            this.service.notifyQueueChanged();
        }
    }
}
