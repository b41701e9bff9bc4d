/*
 * Context-menu entry that passes its row position to the list view's addTrackCopy, which runs
 * PlaylistManager.addTracksTo and swaps in the result.
 */
package unnamed;

	class DeleteFromPlaylistAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		DeleteFromPlaylistAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}		
		
		@Override
		public void execute() {
			owner.view.addTrackCopy(owner.position);
		}
	}
