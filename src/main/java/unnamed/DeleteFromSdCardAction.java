/*
 * Menu task that deletes the row's track file. It deletes at once when the skip-confirmation
 * option is set. Otherwise it shows a warning with the file path and a don't-ask-again checkbox
 * tied to that option key, and confirming goes through DeleteFromSdCardConfirmListener.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.playback.idl.PlaylistModel;

	/**
	 * removes track from filesystem
	 *
	 */
	class DeleteFromSdCardAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		DeleteFromSdCardAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}		
		
		@Override
		public void execute() {
			final PlaylistModel model = owner.view.getAdapter().getModel();
			// Looked up only for the path shown in the dialog.
			Track ci = TrackRepository.getInstance().getTrack(model.getTrack(owner.view.getAdapter().getItemIndex(owner.position)).trackId);
			
			if (Options.skipDeleteFromSdCardConfirmation){
				owner.view.deleteTrackFile(owner.position);
			} else {
				Dialogs.taggedCheckBoxDialog(MainActivity.instance, Strings.WARNING, String.format(Strings.DELETE_FILE_CONFIRMATION, ci.getFilePath()),
						Strings.DONT_ASK_AGAIN, Options.skipDeleteFromSdCardConfirmation, 
						 new DeleteFromSdCardConfirmListener(this), "skipDeleteFromSdCardConfirmation").show();
			}
		}
		
	}
