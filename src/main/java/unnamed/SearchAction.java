/*
 * Context-menu entry that opens the list view's search field, only when none exists yet.
 */
package unnamed;

	class SearchAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		SearchAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}		
		
		@Override
		public void execute() {
			if (owner.view.searchField == null) {
					owner.view.showSearch();
			}
		}
		
	}
