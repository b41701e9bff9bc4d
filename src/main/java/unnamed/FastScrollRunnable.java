/*
 * Posted runnable that applies a fast-scroll on or off setting to the list view when the UI loop
 * runs it.
 */
package unnamed;

	class FastScrollRunnable implements Runnable{
		final PlaylistListView view;
		final boolean enabled;
		
		FastScrollRunnable(PlaylistListView view, boolean enabled){
			this.view = view;
			this.enabled = enabled;
		} 
		
		@Override
		public void run() {
			view.setFastScrollEnabled(enabled);
			}
	}
