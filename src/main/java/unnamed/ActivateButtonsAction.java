/*
 * Context-menu entry that, when chosen, turns on the main activity's custom buttons mode through a
 * static call.
 */
package unnamed;

import com.selrizo.MainActivity;

	class ActivateButtonsAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		ActivateButtonsAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}

		@Override
		public void execute() {
			MainActivity.enableCustomButtonsMode();
		}
		
	}
