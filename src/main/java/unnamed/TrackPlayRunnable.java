/*
 * Background task for a tapped row: when the service is connected and on the same model, it marks
 * the adapter index playing and starts playback.
 */
package unnamed;

	class TrackPlayRunnable implements Runnable{
		final PlaylistListView view;
		final long modelId;
		final int position;
		
		TrackPlayRunnable(PlaylistListView pl, long modelId, int pos){
			view = pl;
			this.modelId = modelId;
			
			position = pos;
		}
		
		@Override
		public void run() {
			if (PlayerServiceClient.isConnected() && PlayerServiceClient.getPlaylistId() == modelId && modelId > -1) {
				PlayerServiceClient.setTrackByPosition(view.adapter.setPlayingPosition(view.adapter.getItemIndex(position)));
				PlayerServiceClient.play();
			}
		}
	}
