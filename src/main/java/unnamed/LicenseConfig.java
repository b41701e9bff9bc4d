package unnamed;

/**
 * What the server licence policy keys its saved answers with: the application's salt, its package
 * and the package that installed it.
 */
public class LicenseConfig {
	public final byte[] salt;
	public final String packageName;
	public final String installerId;

	public LicenseConfig(byte[] salt, String packageName, String installerId) {
		this.salt = salt;
		this.packageName = packageName;
		this.installerId = installerId;
	}
}
