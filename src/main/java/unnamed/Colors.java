/*
 * Shared ARGB color constants: two are hex literals and one is parsed from a string.
 */
package unnamed;

import android.graphics.Color;

public class Colors
{
	public static final int colorBackground = 0xFFF4A500;

	public static final int colorAccent = 0xFFFFD06F;
	public static final int colorHighlight = Color.parseColor("#51f6ff");
}
