/*
 * Background task that fills in a playlist row's missing name or duration from the track
 * repository, then hands the item back to its view on the UI thread. loadItem records the view's
 * position first and returns null if the view is rebound meanwhile, so onItemLoaded only updates a
 * view still showing that row.
 */
package unnamed;

import android.os.AsyncTask;

import com.selrizo.playback.idl.PlaylistItem;

class ItemLoadTask extends AsyncTask {
	
	final PlaylistItemView view;
	private int position;

	ItemLoadTask(PlaylistItemView view) {
		super();
		this.view = view;
	}

	@Override
	protected Object doInBackground(final Object[] parameters) {
		return loadItem((PlaylistItem[])parameters);
	}

	@Override
	protected void onPostExecute(final Object item) {
		onItemLoaded((PlaylistItem)item);
	}

	protected PlaylistItem loadItem(final PlaylistItem... params) {
		Track track = null;
		PlaylistItem item = null;
		position = view.position;
		item = params[0];
		if(item.duration < 0 || item.visualName == null){
			// The view's lock keeps two load tasks for the same view from looking up and updating
			// at once; a cancelled task skips the lookup and returns the item unchanged.
			synchronized(view.lock){
				if(!this.isCancelled()){
					// the view may have been rebound to another row meanwhile
					if(position != this.view.position){
						return null;
					}
					track = TrackRepository.getInstance().getTrack(item.trackId);
					if(position != this.view.position){
						return null;
					}
				}
				if(track != null){
	 	 			item.updateFrom(track);
				}
			}
		}
		return item;
	}

	protected void onItemLoaded(final PlaylistItem item) {
		super.onPostExecute(item);
		if(item != null){
			if(!isCancelled()){
				this.view.setItem(item);
			}
		}

	}

}
