package unnamed;

import com.selrizo.gui.skin.SkinSelectorController;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets through what SkinDescriptor can read from the skins folder: skin folders and single .xml
 * skin files.
 */
class SkinFileFilter implements FileFilter {
	final SkinListAdapter adapter;
	final SkinSelectorController controller;

	SkinFileFilter(SkinListAdapter adapter, SkinSelectorController controller) {
		this.adapter = adapter;
		this.controller = controller;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().endsWith(".xml");
	}
}
