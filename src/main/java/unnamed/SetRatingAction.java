/*
 * Context-menu entry that opens the rating dialog for the item shown in the long-pressed row,
 * skipping anchors that are not PlaylistItemRow views.
 */
package unnamed;

import com.selrizo.playback.idl.PlaylistItem;

	class SetRatingAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		SetRatingAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}
		
		@Override
		public void execute() {
				if ( owner.anchorView instanceof PlaylistItemRow ) {
					final PlaylistItem pi = ((PlaylistItemRow) owner.anchorView)
							.getItem();
					owner.view.showRatingDialog(pi, owner.position);
				}
			}
		
	}
