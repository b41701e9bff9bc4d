package unnamed;

	/**
	 * Queues the track by row position through the adapter's player.
	 */
	class AddToQueueAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		AddToQueueAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}		

		@Override
		public void execute() {
			owner.view.adapter.player.addToPlaylistQueue(owner.position);
		}
		
	}
