package unnamed;

import com.selrizo.MainActivity;

class ManualSortOption extends NamedTask {

	final SortChooser chooser;

	ManualSortOption(SortChooser chooser, String label) {
		super(label);
		this.chooser = chooser;
	}

	/**
	 * Opens the manual sort of the shown playlist, which must be non-null here.
	 */
	@Override
	public void execute() {
		MainActivity.instance.openPlaylistSort(this.chooser.owner.adapter.getModel().getId());
	}
}
