/*
 * Loads a track's cover on a background thread and hands bitmaps to the task. If a stored or
 * locally found cover exists, that cover is passed on. Otherwise the cached or default cover goes
 * out first, followed by one fetched from the internet. The fetched cover is delivered only if its
 * track is still the current one.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selrizo.playback.PlayerService;

final class CoverArtLoadTask implements Runnable {
    final OneShotTask task;
    final int assetIndex;
    final Track track;
    final int reqWidth, reqHeight;

    CoverArtLoadTask(final OneShotTask tsk, final int ai, final Track trk, final int rw, final int rh) {
        task = tsk;
        assetIndex = ai;
        track = trk;
        reqWidth = rw;
        reqHeight = rh;
    }

    @Override
    public void run() {
        Track mp3;
        Bitmap bitmap = null;
        Bitmap cover = null;
        if (!task.isCancelled()) {
            cover = BlurUtils.getCoverForIndex(assetIndex, track, reqWidth, reqHeight, task);
        }
        // Stays -1 unless an internet fetch starts, in which case it holds that track's id for the
        // final check.
        long t1 = -1;
        if (cover == null && !task.isCancelled()) {
            //this indicates we didn't find the cover from local cache and should fall back
            // to the default cover
            cover = BlurUtils.getCachedOrDefaultCover(reqWidth, reqHeight);
            // The default is delivered at once as a placeholder while the slower fetch runs.
            if (!cover.isRecycled()) {
                task.run(cover);
                if (track != null && !task.isCancelled()) {
                    t1 = track.getId();
                    bitmap = BlurUtils.fetchCoverFromInternet(track, reqWidth, reqHeight, task);
                }
            } else {
                bitmap = cover;
            }
        } else {
            bitmap = cover;
        }
        if (PlayerServiceClient.isConnected()) {
            mp3 = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
        } else {
            mp3 = TrackRepository.getInstance().getTrack(PlayerService.getCurrentTrackId());
        }
        // Delivers only a live bitmap, and after a fetch only while the current track still has
        // the fetched track's id, so a late download doesn't replace a newer track's cover.
        if (bitmap != null && !bitmap.isRecycled() && mp3 != null && (mp3.getId() == t1 || t1 == -1)) {
            task.run(bitmap);
        }
    }
}
