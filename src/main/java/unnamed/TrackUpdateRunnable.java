/*
 * Posted runnable that binds the updated item to its row on the UI thread and re-highlights the
 * row when it is the service's current position.
 */
package unnamed;

import com.selrizo.playback.idl.PlaylistItem;

	class TrackUpdateRunnable implements Runnable{
		
		final PlaylistListView view;
		final PlaylistItemView itemView;
		final PlaylistItem item;
		
		TrackUpdateRunnable(PlaylistListView pl, PlaylistItemView piv, PlaylistItem pi){
			this.view = pl;
			this.itemView = piv;
			this.item = pi;
		}
		
		@Override
		public void run() {
		    itemView.setItem(item);

			    if (itemView.getPosition() == PlayerServiceClient
						    .getPlaylistPosition()) {
				    itemView.setHighlighted(true);
			    }
	    }
	}
