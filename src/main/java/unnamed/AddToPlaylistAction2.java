/*
 * Context-menu entry that passes its row position to the list view's showTrackInfo, which hands
 * that track's id to openPlaylistForAdd.
 */
package unnamed;

	class AddToPlaylistAction2 extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		AddToPlaylistAction2(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}

		@Override
		public void execute() {
			owner.view.showTrackInfo(owner.position);
		}
		
	}
