/*
 * Lists the built-in skin presets shown by SkinListAdapter and a set of zip raw resource ids.
 */
package unnamed;

import com.selrizo.R;

public class BuiltInSkins {
    /**
     * Also the last entry of presets, so its index is presets.length - 1.
     */
    public static SkinDescriptor customSkin = new SkinDescriptor("Custom", "", R.raw.default_preview);

	public static final SkinDescriptor[] presets = {
        new SkinDescriptor("Music", "Example Studio", R.raw.music_preview),
        new SkinDescriptor("Music White", "Example Studio", R.raw.music_white_preview),
        new SkinDescriptor("Vega", "Example Studio", R.raw.vega_preview),
        new SkinDescriptor("Plain", "Example Studio", R.raw.plain_preview),
        customSkin,
    };
    
    /**
     * Raw resource ids of bundled zip resources.
     */
    public static final int[] zipIds = {
        R.raw.cold_light_zip,
        R.raw.midori_zip,
        R.raw.plain_zip,
        R.raw.dar_fm_zip,
        R.raw.car_skin_zip,
        R.raw.huge_play_button_zip,
        R.raw.gkatsev_zip,
    };
}
