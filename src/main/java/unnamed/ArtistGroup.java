package unnamed;

import java.util.List;

/**
 * A genre row of the Genres tab; its children are the genre's artists. isSelected tells that every
 * child is selected, the selected field that at least one is.
 */
public class ArtistGroup implements Selectable {

	public final long id;
	public final String name;
	public boolean selected;
	public boolean expanded;
	/**
	 * The artists (AlbumGroup), loaded on first access by the adapter.
	 */
	public List albums;
	private boolean allSelected;

	public ArtistGroup(long id, String name) {
		this.id = id;
		this.name = name;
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
	public String toString() {
		return name;
	}
}
