/*
 * Sort menu entry that, when chosen, passes its sort field to the owning list view's
 * setPlaylistFromSource.
 */
package unnamed;

class SortFieldOption extends NamedTask {

	final SortChooser chooser;
	final SortField sortField;

	SortFieldOption(SortChooser chooser, String label, SortField sortField) {
		super(label);
		this.chooser = chooser;
		this.sortField = sortField;
	}

	@Override
	public void execute() {
		this.chooser.owner.setPlaylistFromSource(sortField);
	}
}
