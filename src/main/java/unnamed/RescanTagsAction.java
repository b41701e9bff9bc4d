/*
 * Context-menu entry that starts a tag rescan for the long-pressed row's item, doing nothing when
 * the anchor view is not a PlaylistItemRow.
 */
package unnamed;

import com.selrizo.playback.idl.PlaylistItem;

	class RescanTagsAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		RescanTagsAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}		
		
		@Override
		public void execute() {
			if (owner.anchorView instanceof PlaylistItemRow) {
				final PlaylistItem pi = ((PlaylistItemRow) owner.anchorView).getItem();
				owner.view.startTagScanner(pi);
			}
		}
		
	}
