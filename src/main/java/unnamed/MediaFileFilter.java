/*
 * Classifies file names as media, audio, video or m4b/wma by a case-insensitive extension match,
 * and serves as a FilenameFilter that accepts media names. Every check goes through
 * matchesAnyExtension, which compares only the lowercased last six characters of the name against
 * an extension array.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class MediaFileFilter implements FilenameFilter {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MediaFileFilter instance;
    private static int maxExtensionLength = 6;

    static {
        // Splitting on an escaped pipe joins the audio and video lists into one array; the
        // separator is a literal bar, not a regex alternation.
        ALL_MEDIA_EXTENSIONS = (".mp3|.ogg|.m4a|.mid|.wma|.xmf|.mxmf|.rtttl|.rtx|.ota|.wav|.m4b|.amr|.flac" + "|" + ".mp4|.3gp|.avi|.wmv|.mpg|.mkv").split("\\|", 0);
        VIDEO_EXTENSIONS = ".mp4|.3gp|.avi|.wmv|.mpg|.mkv".split("\\|", 0);
    }

    public static FilenameFilter getInstance() {
        if (instance == null) {
            instance = new MediaFileFilter();
        }
        return instance;
    }

    private MediaFileFilter() {
    }

    @Override
    public boolean accept(File file, String name) {
        return isMediaFile(name);
    }

    public static final String AUDIO_EXTENSION_LIST = ".mp3|.ogg|.m4a|.mid|.wma|.xmf|.mxmf|.rtttl|.rtx|.ota|.wav|.m4b|.amr|.flac";
    public static final String ALL_MEDIA_EXTENSIONS[];
    public static final String VIDEO_EXTENSION_LIST = ".mp4|.3gp|.avi|.wmv|.mpg|.mkv";
    private static final String VIDEO_EXTENSIONS[];
    /**
     * Holds six extensions, fewer than AUDIO_EXTENSION_LIST, so isAudioFile accepts only these.
     */
    public static final String AUDIO_EXTENSIONS[] = {
        ".flac", ".mp3", ".ogg", ".wma", ".m4a", ".m4b"
    };
    public static final String M4B_EXTENSION = ".m4b";
    public static final String WMA_EXTENSION = ".wma";
    private static final String M4B_WMA_EXTENSIONS[] = {
        ".m4b", ".wma"
    };

    public static boolean isVideoFile(String name) {
        return matchesAnyExtension(name, VIDEO_EXTENSIONS);
    }

    public static boolean isMediaFile(String name) {
        return matchesAnyExtension(name, ALL_MEDIA_EXTENSIONS);
    }

    public static boolean isM4bOrWmaFile(String name) {
        return matchesAnyExtension(name, M4B_WMA_EXTENSIONS);
    }

    public static boolean isAudioFile(String name) {
        return matchesAnyExtension(name, AUDIO_EXTENSIONS);
    }

    public static boolean matchesAnyExtension(String name, String extensions[]) {
        // Null or empty names, and null or empty arrays, never match.
        if (StringUtils.isEmpty(name) || extensions == null || extensions.length == 0) {
            return false;
        }
        String suffix = lowerCaseSuffix(name);
        boolean matches = false;
        for (String ext : extensions) {
            if (suffix.endsWith(ext)) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    // Only the tail that can hold the longest extension is compared
    private static String lowerCaseSuffix(String name) {
        // Example: "Song.FLAC" has length 9, so the tail "g.FLAC" is kept, lowercased to "g.flac",
        // and matches ".flac".
        int length = name.length();
        if (length > maxExtensionLength) {
            name = name.substring(length - maxExtensionLength);
        }
        return name.toLowerCase();
    }

}
