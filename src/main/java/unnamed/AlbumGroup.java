package unnamed;

import java.util.List;

/**
 * An artist row: a group of the Artists tab, whose children are the artist's albums, or a child of
 * a genre in the Genres tab. isSelected tells that every child is selected, the selected field that
 * at least one is.
 */
public class AlbumGroup implements Selectable {

	public final long id;
	public final String name;
	public final int albumCount;
	public boolean selected;
	public boolean expanded;
	/**
	 * The albums (AlbumItem), loaded on first access by the adapter.
	 */
	public List tracks;
	private boolean allSelected;

	public AlbumGroup(long id, String name, int albumCount) {
		this.id = id;
		this.name = name;
		this.albumCount = albumCount;
	}

	public AlbumItem getTrack(int index) {
		return (AlbumItem) tracks.get(index);
	}

	@Override
	public boolean isSelected() {
		return allSelected;
	}

	@Override
	public void setSelected(boolean selected) {
		allSelected = selected;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof AlbumGroup && ((AlbumGroup) other).id == id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		return name;
	}
}
