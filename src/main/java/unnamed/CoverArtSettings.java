package unnamed;

import com.selrizo.components.options.Options;

/**
 * Cover art choices read from Options.
 */
public final class CoverArtSettings {

	private CoverArtSettings() {
	}

	/**
	 * The tracks' own covers (in the file or beside it) are used unless the custom cover is set
	 * for all tracks.
	 */
	public static boolean isInternalCoverArtEnabled() {
		return !"custom_all".equals(Options.customCoverMode);
	}
}
