/*
 * Broadcast receiver for tag-scan completion that drops cached track data, refreshes the bound
 * playlist view and calls startTagger again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrizo.MainActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.playback.idl.PlaylistModel;

class TagScanReceiver extends BroadcastReceiver {
			
		final PlaylistListView playlistView;	
	
		TagScanReceiver(PlaylistListView r){
			playlistView = r;
		}
		
		@Override
		public void onReceive(final Context context, final Intent intent) {
			TrackRepository.INSTANCE.clearCache();
			final PlaylistModel cachePlay = playlistView.getAdapter().getModel();

			// On the first scan with an activity present, the first-run flag is cleared, the app
			// is re-initialised, options are saved and a finished toast is shown.
			if (MainActivity.instance != null && Options.tagScannerFirstRun) {
				Options.tagScannerFirstRun = false;
				AppInit.init();
				AppInit.saveOptions();
				Dialogs.postToast(Strings.SCANNING_FINISHED, MainActivity.instance);
			}

			// The model cache is cleared and the adapter refreshed only when a model is loaded.
			if (cachePlay != null) {
				playlistView.getAdapter().getModel().clearCache();
				playlistView.getAdapter().notifyDataSetChanged();
			}
			
			if (TrackRepository.getInstance() != null) {
				TrackRepository.getInstance().startTagger(context);
			} 
		}
	}
