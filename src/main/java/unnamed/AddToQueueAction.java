package unnamed;

	/**
	 * Queues the track by row position and tells so.
	 */
	class AddToQueueAction extends NamedTask{
		
		final ContextMenuRunnable owner;
		
		AddToQueueAction(ContextMenuRunnable owner, String menuHeader){
			super(menuHeader);
			this.owner = owner;
		}		

		@Override
		public void execute() {
			owner.view.enqueueTrack(owner.position);
		}
		
	}
