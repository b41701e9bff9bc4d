/*
 * File filter for the supported-files browser. Its result depends on the showMediaFoldersOnly
 * option, the controller's isSupported, and the controller's matchesFilter.
 */
package unnamed;

import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenSupportedFileController;

import java.io.File;
import java.io.FileFilter;

public class SupportedFileFilter implements FileFilter
{
    public SupportedFileFilter(OpenSupportedFileController controller)
    {
        this.controller = controller;
    }

    @Override
    public boolean accept(File pathname)
    {
        boolean found = false;
        if(Options.showMediaFoldersOnly)
        {
            // In media-folders-only mode a folder passes through isSupported. Anything that fails
            // that test, folders included, still passes if matchesFilter accepts it.
            if(pathname.isDirectory() && controller.isSupported(pathname))
            {
                found = true;
            }
            else if(controller.matchesFilter(pathname))
            {
                found = true;
            }
        }
        else if(pathname.isDirectory() || controller.matchesFilter(pathname))
        {
            found = true;
        }
        return found;
    }

    final OpenSupportedFileController controller;
}
