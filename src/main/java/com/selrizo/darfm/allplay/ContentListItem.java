package com.selrizo.darfm.allplay;

/**
 * Abstract parent class for list items
 * 
 */
public abstract class ContentListItem implements IContentModel {
	private static final long SERIAL_VERSION = 1L;

	protected String title;
	/**
	 * Starts false. The copy constructor copies only the title, so a copy is never selected.
	 */
	protected boolean selected;

	/**
	 * Basic Constructor
	 * 
	 */
	public ContentListItem() {
	}

	/**
	 * Copy constructor
	 * 
	 * @param item
	 *            - ContentListItem to be copied
	 */
	public ContentListItem(ContentListItem item) {
		// Copy Attributes
		this.title = item.title;
	}

	/**
	 * Set the title of the list item
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Retrieves the title of the list item
	 * 
	 * @return String - list item title
	 */
	public String getTitle() {
		// MediaItem overrides getTitle to read its attribute map, so for media items this field is
		// not consulted.
		return title;
	}

	/**
	 * Sets the selection state of this list item
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Retrieves the selected state for the list item
	 * 
	 * @return boolean
	 */
	public boolean getSelected() {
		return this.selected;
	}
}
