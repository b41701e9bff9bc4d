/*
 * Menu task that resolves the row's file path from its track id and shows the ringtone dialog for
 * that path through showDialogSafely.
 */
package unnamed;

import com.selrizo.MainActivity;

	class SetRingtoneAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		SetRingtoneAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}		
		
		@Override
		public void execute() {
			final String path = TrackRepository.getPath(owner.view.getAdapter().getModel().getTrack(owner.view.getAdapter().getItemIndex(owner.position)).trackId);
			ContactRingtoneTools.showDialogSafely(Dialogs.ringtoneDialog(MainActivity.instance, path));	
		}
		
	}
