package unnamed;

import com.selrizo.playback.idl.PlaylistItem;

public interface PlaylistItemRow {
	
	/** Item cursor position */
	int getPosition();
	
	/** 
	 * Switches the highlighted look of the row on or off.
	 */
	void setHighlighted(boolean selected);
	
	/**
	 * Redraws the row's text and rating from item without rebinding it.
	 */
	void refreshFields(PlaylistItem item);

	PlaylistItem getItem();
}
