/*
 * Context-menu entry that passes its row position to removeFolderTracks, which acts on model
 * tracks whose paths match files in that track's folder.
 */
package unnamed;

	class ExcludeFolderAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		ExcludeFolderAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}

		@Override
		public void execute() {
			owner.view.removeFolderTracks(owner.position);
		}
		
	}
