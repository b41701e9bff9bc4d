package com.selrizo.stubs;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Stand-in for the device's media decoder: tells Robolectric's MediaPlayer the real length of an
 * MP3 file it is given, so that the player's clock runs through the file and completes at its end.
 * Install it with install().
 */
public class Mp3MediaInfo implements ShadowMediaPlayer.MediaInfoProvider {

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(new Mp3MediaInfo());
    }

    @Override
    public ShadowMediaPlayer.MediaInfo get(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        int duration = new File(path).isFile() ? ShadowMpgLib.durationOf(path) : -1;
        return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
    }
}
