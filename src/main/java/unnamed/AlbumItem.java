package unnamed;

/**
 * An album row: its name, the path of its cover art, its MediaStore id and number of songs.
 */
public class AlbumItem implements Selectable {

	private final String name;
	private final String path;
	private final long id;
	public final long songCount;
	private boolean selected;

	public AlbumItem(String name, String path, long id, long songCount) {
		this.name = name;
		this.path = path;
		this.id = id;
		this.songCount = songCount;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return name;
	}
}
