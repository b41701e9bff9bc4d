/*
 * File filter whose accept result is FileUtils.isPlaylistFile for the given file.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class PlaylistFileFilter implements FileFilter {
    @Override
    public boolean accept(final File file) {
        return FileUtils.isPlaylistFile(file);
    }
}
