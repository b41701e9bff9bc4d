/*
 * Menu task that passes its row position to the view's showTrackInfo, which opens playlists for
 * adding that row's track.
 */
package unnamed;

	class AddToAnotherPlaylistAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		AddToAnotherPlaylistAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}

		@Override
		public void execute() {
			owner.view.showTrackInfo(owner.position);
		}
		
	}
