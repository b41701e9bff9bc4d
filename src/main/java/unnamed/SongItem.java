package unnamed;

/**
 * A song row of the Songs tab: its MediaStore id, title and file.
 */
public class SongItem extends Track implements Selectable {

	public final int mediaId;
	private boolean selected;

	public SongItem(int mediaId, String title, String path) {
		super(path);
		this.mediaId = mediaId;
		setTitle(title);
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
		return getName();
	}
}
