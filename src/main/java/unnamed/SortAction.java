/*
 * Context-menu entry that asks the list view to show its sort chooser on the UI thread.
 */
package unnamed;

	class SortAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		SortAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}		
		
		@Override
		public void execute() {
			owner.view.showSortDialog();
		}
		
	}
