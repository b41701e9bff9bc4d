package unnamed;

/**
 * Build-time switches of optional features.
 */
public final class FeatureFlags {
	/**
	 * Shake control is built in, so its settings screen is shown.
	 */
	public static final boolean enabled = true;

	/**
	 * The shake type the shake manager starts with: any strong move of the device.
	 */
	public static final int SHAKE_TYPE_DEFAULT = 0;
}
