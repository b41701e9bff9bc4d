package unnamed;

/**
 * The private preference files that SettingsStore opens, one per part of the program.
 */
public enum SettingsFile {
	FILE_OBSERVER, PROGRAM_STATUS
}
