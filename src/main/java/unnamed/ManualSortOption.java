package unnamed;

import com.selrizo.MainActivity;

class ManualSortOption extends NamedTask {

	final SortChooser chooser;

	ManualSortOption(SortChooser chooser, String label) {
		super(label);
		this.chooser = chooser;
	}

	/**
	 * Works on the adapter's selected item, which must be non-null here.
	 */
	@Override
	public void execute() {
		MainActivity.instance.adjustVolume(this.chooser.owner.adapter.getSelectedItem().getId());
	}
}
