/*
 * Rating-bar listener for the set-rating dialog that applies a user-chosen rating to its row and
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.RatingBar;

import com.selrizo.playback.idl.PlaylistItem;

	/**
	 * Sets track rating from context menu 
	 *
	 */
	class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
		
		final  PlaylistListView view;
		final int position;
		final RatingBar ratingBar;
		final PlaylistItem item;
		final Dialog dialog;
		
		RatingChangeListener(PlaylistListView view, int position, RatingBar ratingBar, PlaylistItem item, Dialog dialog){
			this.view=view;
			this.position=position;
			this.ratingBar=ratingBar;
			this.item=item;
			this.dialog = dialog;
		}
		
		
		@Override
		public void onRatingChanged(RatingBar ratingBar1, float rating, boolean fromUser) {
				// Programmatic changes to the bar are ignored; only a change made by the user
				// saves anything.
				if (fromUser) {
					// The rating is read from the stored bar and truncated to an int, e.g. 3.0
					// gives 3; the dialog is dismissed only if still showing.
					view.applyRating(position, (int)ratingBar.getRating(), item);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}				
		}

	}
