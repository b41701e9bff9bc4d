/*
 * Confirmation handler that reaches the list view and row position through the delete action's
 * owner runnable and deletes that track's file.
 */
package unnamed;

import android.content.DialogInterface;

	class DeleteFromSdCardConfirmListener implements DialogInterface.OnClickListener {
	
		final DeleteFromSdCardAction owner;
		
		DeleteFromSdCardConfirmListener(DeleteFromSdCardAction owner){
			this.owner = owner;
		}	
		
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			owner.owner.view.deleteTrackFile(owner.owner.position);
		}
	}
