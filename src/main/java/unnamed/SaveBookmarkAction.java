/*
 * Context-menu entry that runs the save-bookmark action against the main activity's controller;
 * the chosen row plays no part.
 */
package unnamed;

import com.selrizo.MainActivity;
import com.selrizo.actions.ActionContainer$ActionSaveBookmark;

	class SaveBookmarkAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		SaveBookmarkAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}

		@Override
		public void execute() {
			new ActionContainer$ActionSaveBookmark().execute(MainActivity.getController());
		}
		
	}
