/*
 * Bitmap decoding options that carry an extra flag, enabled by default.
 */
package unnamed;

import android.graphics.BitmapFactory;

public class DecodeOptions extends BitmapFactory.Options
{
	public boolean enabled = true;
}
