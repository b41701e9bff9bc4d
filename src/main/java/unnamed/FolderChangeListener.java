package unnamed;

/**
 * Told by FolderWatcher when a watched folder's entries change.
 */
public interface FolderChangeListener {

	public void onFolderChanged(String path);
}
