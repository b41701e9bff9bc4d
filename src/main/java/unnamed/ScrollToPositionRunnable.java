/*
 * Posted runnable that picks a top row so the target position lands near the middle of the visible
 * rows.
 */
package unnamed;

	class ScrollToPositionRunnable implements Runnable{
		
		final PlaylistListView view;
		final int position;
	
		ScrollToPositionRunnable(PlaylistListView view, int position){
			this.view = view;
			this.position = position;
		}
		
		@Override
		public void run() {
		    int topView = position;
		    int topItem = view.getChildCount();
		    // e.g. position 20 with 8 children gives 20 - 4 + 1 = 17, while positions up to half
		    // the child count give 0.
		    if (topItem > 3){
		    	topView = position - (topItem >> 1) + 1;
		    }
			if (position <= (topItem>>1)){
				topView =0;
			}
			if (topView < 0){
				topView = 1;
			}
			view.setSelection(topView);
	    }
	}
