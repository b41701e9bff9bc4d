/*
 * File filter for the plain browser: every directory passes so the user can still navigate, and
 * files pass only when the controller's matchesFilter accepts them.
 */
package unnamed;

import com.selrizo.gui.openfile.OpenFileController;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter implements FileFilter
{
    public DirectoryFilter(OpenFileController controller)
    {
        this.controller = controller;
    }

    @Override
    public boolean accept(File pathname)
    {
        return pathname.isDirectory() || controller.matchesFilter(pathname);
    }

    final OpenFileController controller;
}
