/*
 * List view that shows one PlaylistModel through a PlaylistAdapter and keeps it in step with the
 * player service. setModel installs models: it swaps the adapter's model when the id or
 * last-modify date differs, toggles fast scroll, and moves the playing highlight. Row clicks start
 * playback on a new thread. Long clicks build a ContextMenuRunnable whose tasks call back into
 * methods here, such as showTrackInfo and deleteTrackFile. Track edits arrive through
 * onTrackUpdated, and several methods map row positions through adapter.getItemIndex before
 * indexing the model.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistModel;
import com.selrizo.tagger.TagScannerService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlaylistListView extends SearchableListView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, TrackChangeListener {

	private long modelId;
	/**
	 * Static, so one receiver and filter serve every instance; they are built on the first
	 * registerTagScanner call, and the receiver stays bound to the view that built it.
	 */
	public static BroadcastReceiver tagScannerReceiver = null;
	public static IntentFilter tagScannerFilter=null;
	/**
	 * Playlist position of the playing row, or -1 when none; setModel resets it to -1 whenever it
	 * installs a different model.
	 */
	private int selectedPosition = -1;
	
	private PlaylistItemView selectedView;
	private PlaylistItemView playingView;
	
	/**
	 * Created by the first setModel call, which init makes with a null model, so it is non-null
	 * after construction.
	 */
	PlaylistAdapter adapter = null;

	public PlaylistListView(Context context) {
		super(context);
		init();

		setCacheColorHint(getResources().getColor(
				android.R.color.transparent));
		registerTagScanner();
	}

	public void registerTagScanner() {
		if (tagScannerReceiver == null) {
			tagScannerReceiver = new TagScanReceiver(this);
			tagScannerFilter = new IntentFilter();
			tagScannerFilter.addAction("com.selrizo.TAG_SCANNER_COMPLETED_INTENT");
			// Priority 1000 puts this receiver ahead of lower-priority ones when the intent is
			// sent as an ordered broadcast.
			tagScannerFilter.setPriority(1000);
		}
		getContext().registerReceiver(tagScannerReceiver, tagScannerFilter);
	}

	public void init() {
		ViewFactory.assignId(this);
		setItemsCanFocus(true);
		
		// With adapter still null, this creates the adapter around a null model and attaches it;
		// the highlight and listener steps of setModel are skipped for null.
		setModel(null);
		
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
		setScrollBarStyle(SCROLLBARS_INSIDE_INSET);
		// setScrollbarFadingEnabled is looked up by reflection, guarded by the SDK level
		if (Build.VERSION.SDK_INT > 4) {
			// Any failure of the lookup or the call is only reported to CrashReporter, and init
			// continues.
			try {
				View.class.getMethod("setScrollbarFadingEnabled",boolean.class).invoke(this, new Boolean(false));
			} catch (NoSuchMethodException e) {
				CrashReporter.report(e);
			} catch (Exception e) {
				CrashReporter.report(e);
			}
		}

		setSelector(R.drawable.list_selector_vega);
		
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
		
		setOnItemSelectedListener(this);

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The id is captured at click time and handed, with the clicked position, to
		// TrackPlayRunnable on its own thread, so the click handler returns at once.
		long currentId = modelId;
		
		Thread t = new Thread(new TrackPlayRunnable(this, currentId, position));
		t.start();
		
	}

	/**
	 * Unlike refresh, this first calls the model's clearCache before the adapter is notified.
	 */
	public void clearCacheAndRefresh() {
		if (adapter != null) {
			if (adapter.getModel() != null){
				adapter.getModel().clearCache();
			}
			adapter.notifyDataSetChanged();
		}
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	


	private void setModel(PlaylistModel newModel) {
		// same holds only when both models exist and share id and lastModifyDate; e.g. id 7 with a
		// newer date is not the same and gets reloaded. The adapter is read here only when
		// newModel is non-null, which is why the first call, made while adapter is null, passes
		// null.
		boolean same = newModel != null && adapter.getModel() != null && newModel.getId() == adapter.getModel().getId();
		same = same && newModel.lastModifyDate == adapter.getModel().lastModifyDate;
		
		if (adapter  == null){
			adapter = new PlaylistAdapter(newModel, getContext(), this);
			setAdapter(adapter);			
		} else {
			// A null or changed model is pushed into the adapter; resetting selectedPosition to -1
			// makes setPlayingPosition below scroll to the playing row.
			if (newModel == null  || !same){
				adapter.updateModel(newModel, getContext());
				selectedPosition = -1;
				adapter.notifyDataSetChanged();				
			}
		}	
		
		// Fast scroll turns on above FAST_SCROLL_THRESHOLD tracks: 51 enables it and 50 disables
		// it. The change is posted to run later on the UI thread, and only when the state differs.
		final boolean fastScroll = newModel != null && newModel.size() > FAST_SCROLL_THRESHOLD;
		if (fastScroll != isFastScrollEnabled()){
			post( new FastScrollRunnable(this, fastScroll) );
		}
		
		// The playing highlight is moved only when the service is connected and playing this same
		// playlist id.
		if (newModel != null && PlayerServiceClient.isConnected() && newModel.getId() == PlayerServiceClient.getPlaylistId() ){
		    setPlayingPosition(PlayerServiceClient.getPlaylistPosition());
		} 
		
		// A null model leaves modelId and the track listener as they were.
		if (newModel!= null){
			TrackRepository.getInstance().setTrackChangeListener(this);
			modelId = newModel.getId();
		}
				
	}
	
	
	/**
	 * updateVisibleHighlight reports whether the row was already well in view. The list scrolls
	 * when it was not, when the position is -1, or when nothing was highlighted before; e.g.
	 * previous -1 and new 12 always scrolls.
	 */
	private void setPlayingPosition(int newPlaylistPosition){
		
		if (adapter != null){
			final boolean visiblePosition = updateVisibleHighlight(newPlaylistPosition);
			if(!visiblePosition || newPlaylistPosition == -1 || selectedPosition == -1){
		    	scrollToPosition(newPlaylistPosition);
		    }
				    
		    selectedPosition = newPlaylistPosition;
		    
		    adapter.setPlayingPosition(selectedPosition);
		}
	}
	
	
	private boolean updateVisibleHighlight(int newPlaylistPosition) {
		// An unchanged position counts as visible and skips the scan.
		boolean visible = selectedPosition == newPlaylistPosition ? true :  false;
		int cnt = getChildCount();
		if (!visible)
		{
			boolean disableAll = false;
			// One pass highlights the new row and clears the old one among the rows currently laid
			// out.
			for (int childIndex = 0; childIndex < cnt; childIndex++)// updating state
			{
				final View v = getChildAt(childIndex);
				if (v instanceof PlaylistItemRow) {
					// A match in the first or last child counts as not visible, so the caller
					// scrolls it into full view; with 8 children, index 0 or 7 gives false and
					// index 3 gives true.
					if ( ((PlaylistItemRow) v).getPosition() == newPlaylistPosition) {
						((PlaylistItemRow) v).setHighlighted(true);
						// not the first or last visible row
						visible = cnt - 1 != childIndex && childIndex != 0;
					} 
					if (((PlaylistItemRow) v).getPosition() == selectedPosition) {
						disableAll = true;
						((PlaylistItemRow) v).setHighlighted(false);
					}
					
					// Stops early once the new row is visible and the old row has been cleared;
					// otherwise every child is checked.
					if (visible && disableAll) {
						break;
					}
				}
			}
		}
		
		return visible;
	}
	

	public void scrollToPosition(int newPlaylistPosition) {
		// The adapter is refreshed before the scroll is posted, so the scroll runs on the UI
		// thread after this call returns.
		adapter.notifyDataSetChanged();
		post(new ScrollToPositionRunnable(this, newPlaylistPosition));
	}

	@Override
	public void onTrackUpdated(long trackId, Track ci) {

		// When the list is hidden or has no model, only the model's item is updated and no row
		// view is touched.
		if (!isShown() || adapter == null || adapter.getModel() == null) {
			if (adapter != null && adapter.getModel() != null) {
				adapter.getModel().getTrackById(trackId).updateFrom(ci);
			}
			return;
		}
		final int cnt = getChildCount();
		int hostPosition = adapter.getModel().getTrackPosition(trackId);
		// A track that is not in this playlist is ignored.
		if (hostPosition < 0)
			return;
		PlaylistItem pi = adapter.getModel().getTrack(hostPosition);
		pi.updateFrom(ci);

		// Only the first laid-out row showing that position is refreshed.
		for (int childIndex = 0; childIndex < cnt; childIndex++) {// updating state
			final View v = getChildAt(childIndex);
			if (v == null || !(v instanceof PlaylistItemView)) {
				continue;
			}
			if (v != null && v instanceof PlaylistItemView) {
				if (v != null && ((PlaylistItemView) v).getPosition() == hostPosition) {
					final PlaylistItemView piv = (PlaylistItemView) v;
					final PlaylistItem fpi = pi;

					// the view is updated on the UI thread
					post(new TrackUpdateRunnable(this, piv, fpi));
					break;
				}
			}
		}
	}

	
	
	public void updatePlayPosition(int position, long positionMs){
		// Progress is drawn only when FIRST_RUN is set and the list is shown. The cached
		// playingView is reused while it still shows the position; otherwise the children are
		// searched and the match is cached. With no match, nothing is updated.
		if (AppConstants.FIRST_RUN && isShown()) {
			if (playingView != null && playingView.getPosition() == position) {
				playingView.setProgress(positionMs);							
			} else {
				final int cnt = this.getChildCount();
				for (int childIndex = 0; childIndex < cnt; childIndex++) {
					final View v = this.getChildAt(childIndex);
					if (v != null && v instanceof PlaylistItemView) {
						final PlaylistItemView pci = (PlaylistItemView) v;
						if (pci.getPosition() == position) {
							pci.setProgress(positionMs);
							playingView = pci;
							return;
						}
					}
				}
			}
		}
	}	
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		setSelectedView(v);		
	} 

	@Override
	public void onNothingSelected(AdapterView parent) {
		// apply default colors here
		if (MainActivity.isNewLayoutActive() && selectedView != null) {
				// Restores highlight colors on the last selected row; selectedView itself keeps
				// its value.
				selectedView.applyHighlightColors();
				selectedView.applyPrimaryProgress();
				
				postInvalidate();
		}
	}
	
	private void setSelectedView(View currentSelection) {
		// This runs only under the new layout. The previous row gets highlight colors and primary
		// progress back, and the new row gets default colors and secondary progress, so the two
		// styles swap.
		if (MainActivity.isNewLayoutActive() && currentSelection != null && currentSelection instanceof PlaylistItemView) {

			if (selectedView != null) {
				selectedView.applyHighlightColors();
				selectedView.applyPrimaryProgress();
			}

			((PlaylistItemView)currentSelection).applyDefaultColors();
			((PlaylistItemView)currentSelection).applySecondaryProgress();
			
			invalidate();
			
			selectedView = (PlaylistItemView)currentSelection ;			
		}
	}	

	@Override
	public PlaylistAdapter getAdapter() {
		return adapter;
	}

	
	public void syncPlayingTrack(){
		if (PlayerServiceClient.isConnected()){
			long trackPlaylueueId = PlayerServiceClient.getPlaylistId();
			long trackPlaylueueQueueDate = PlayerServiceClient.getPlaylistLastModify();
			// The same list means the same id and the same last-modify date. E.g. the same id with
			// a changed date reloads the service's playlist through setModel instead of just
			// moving the highlight.
			boolean theSameList = adapter.getModel() != null && trackPlaylueueId == adapter.getModel().getId() && trackPlaylueueQueueDate == adapter.getModel().lastModifyDate;
			
			if (theSameList){
			    setPlayingPosition(PlayerServiceClient.getPlaylistPosition());
			}	else {
				setModel(PlayerServiceClient.getPlaylist());
			}
		}		
	}
	
	private boolean longClickEnabled = true;
	
	@Override
	public boolean onItemLongClick(AdapterView p, View v, int pos, long id) {
		// A disabled long click is consumed once and then re-enables itself.
		if (!longClickEnabled){
			longClickEnabled = true;// one time override			
		} else if ( getAdapter().getModel() != null && getAdapter().getModel().getTracks().size() != 0){
			ContextMenuRunnable contextMenuRunnable = new ContextMenuRunnable(this, v, pos);
			MainActivity.instance.runOnUiThread(contextMenuRunnable);			
		}
		// Returning true marks every long click as handled, including the skipped one.
		return true;
	}

	/**
	 * Shows a whole-star rating bar in a dialog; RatingChangeListener receives the row, the bar,
	 * the item and the dialog.
	 */
	void showRatingDialog(final PlaylistItem pi, final int pos) {
		RatingBar rb = ViewFactory.createRatingBar(MainActivity.instance);
		Dialog dialog = Dialogs.viewOnlyDialog(MainActivity.instance, Strings.SET_RATING, rb);
		rb.setRating(pi.getRating());	
		rb.setStepSize(1.0f);
		rb.setOnRatingBarChangeListener(new RatingChangeListener(this,pos, rb, pi, dialog));
		
		ContactRingtoneTools.showDialogSafely(dialog);		
	}

	/**
	 * Queues the given id on the player service and confirms with a toast.
	 */
	void enqueueTrack(int id) {
		PlayerServiceClient.addToPlaylistQueue(id);
		Dialogs.postToast(Strings.ADDED_TO_QUEUE, MainActivity.instance);
	}
	

	final void showSortDialog() {
		// the dialog can only be shown on the UI thread
		MainActivity.instance.runOnUiThread(new SortChooser(this));
	}
	
	/**
	 * The synced model goes to both this view and the player service, so both use the same model.
	 */
	void setPlaylistFromSource(SortField source) {
		PlaylistModel viewModel = PlaylistManager.getInstance().syncWithLibrary(getAdapter().getModel(), source);
		setModel(viewModel);
		PlayerServiceClient.setPlaylistModel(viewModel);
	}

	
	/**
	 * Adds the row's track id again through addTracksTo, then installs the returned model.
	 */
	public void addTrackCopy(int position){
		List<Long> addList = new ArrayList<Long>();
		
		PlaylistModel curModel = adapter.getModel();
		addList.add( curModel.getTrack(adapter.getItemIndex(position)).trackId);
		PlaylistModel newModel = PlaylistManager.getInstance().addTracksTo(curModel, addList);
		replaceModel(newModel, position);
	}
	
	/**
	 * For each file in the row track's folder, the first playlist entry with exactly that path is
	 * passed to addTracksTo, and the result is installed through replaceModel. The inner loop
	 * re-reads the model, so later files see the replaced one.
	 */
	public void removeFolderTracks(int position) {
		Track ci = null;
		if (getAdapter().getModel()!=null){ 
			ci =  TrackRepository.getInstance().getTrack(getAdapter().getModel().getTrack(adapter.getItemIndex(position)).trackId);
		}
			
		if (ci != null && ci.getFilePath()!= null) {
			File currentFolder = new File(ci.getFolderPath());
			// listFiles returns null when the folder is not a directory or cannot be read, and
			// then nothing is done.
			File[] underlyingfiles = currentFolder.listFiles();

			if (underlyingfiles != null) {
				List<File> files = new ArrayList<File>();
				PlaylistAdapter adapter = getAdapter();
				if (adapter != null) {
						for (File f : underlyingfiles) {
							if (adapter != null && adapter.getModel()!= null){
								int size = adapter.getModel().size();
								for (int trackIndex = 0; trackIndex < size; trackIndex++) {
									final Track curCi = TrackRepository.getInstance().getTrack
											(getAdapter().getModel().getTrack(trackIndex).trackId); 
									if (f.getPath().equals(curCi.path)) {
										List<Long> addList = new ArrayList<Long>();
										addList.add(getAdapter().getModel().getTrack(trackIndex).trackId);
										replaceModel(PlaylistManager.getInstance().addTracksTo(getAdapter().getModel(), addList), trackIndex);
										break;
									}
								}
							}							
						}
				}
			}
		}
	}
	
	/**
	 * Installs the model in the view and the player service, then scrolls to one row above
	 * position: position 10 scrolls to 9, and position 0 to -1.
	 */
	public void replaceModel(PlaylistModel model, int position){
		
		setModel(model);
		PlayerServiceClient.setPlaylistModel(model);
			
		scrollToPosition(position - 1);
	}

	
	/**
	 * Passes the row's track id to MainActivity.openPlaylistForAdd; nothing happens without a
	 * model.
	 */
	public void showTrackInfo(int position) {
		if (getAdapter().getModel()!=null){ 
			PlaylistItem pi = getAdapter().getModel().getTrack(adapter.getItemIndex(position));
			MainActivity.instance.openPlaylistForAdd(pi.trackId);
		}		
	}
	
	
	/**
	 * Deletes the track's file. If it is still there, only a not-removed toast is shown.
	 * Otherwise the playlist is saved and the model replaced. An empty path returns silently.
	 */
	public void deleteTrackFile(int position){
		PlaylistModel model = getAdapter().getModel();
		if (model == null){
			return;
		}
		Track ci = TrackRepository.getInstance().getTrack(model.getTrack(adapter.getItemIndex(position)).trackId);
		if (ci == null || ci.getFilePath().length() == 0){
			return;
		}
		
		// Only the NOT_REMOVED marker counts as failure; null or any other returned string is
		// treated as removed.
		String folderToCheck = FileUtils.deleteFile( new File( ci.getFilePath()));
		String curListSid = folderToCheck;
		
		if (curListSid != null && curListSid.equals(FileUtils.NOT_REMOVED)){
			Dialogs.postToast(String.format(Strings.FILE_NOT_REMOVED, ci.getFilePath(),curListSid), MainActivity.instance);
		} else {
			Dialogs.postToast(String.format(Strings.FILE_REMOVED, ci.getFilePath()), MainActivity.instance);	
			// The playlist is saved and reinstalled via replaceModel, which also scrolls one row
			// above the deleted position.
			PlaylistModel newModel = PlaylistManager.getInstance().savePlaylist(getAdapter().getModel());
			replaceModel(newModel, position);
		}		
	}
	
	/**
	 * Returns the laid-out row showing pos, or null when that row is off screen.
	 */
	private PlaylistItemRow findRatingViewAt(int pos){

		PlaylistItemRow ratingView = null;
		Object o = null;
		int cnt = this.getChildCount();
		for (int childIndex = 0; childIndex < cnt; childIndex++) {
			o = this.getChildAt(childIndex);
			if (o != null && o instanceof PlaylistItemRow) {
				if (((PlaylistItemRow) o).getPosition() == pos) {
					ratingView = (PlaylistItemRow) o;
					return ratingView;
				}
			}
		}
		return ratingView;

	}
	
	public void incrementPlayCount(long trackId) {
		
		Object item = adapter.getItemAt(trackId);
		// Items whose track id is -1 are not counted.
		if (item instanceof PlaylistItem && ((PlaylistItem)item).getTrackId()!=-1){
			((PlaylistItem)item).incPlaycnt();
		}
		
	}
	
	/**
	 * Unlike applyRating, this leaves the Track and the row view untouched and only saves the
	 * playlist item.
	 */
	public void setTrackRating(long trackId, int rating){
		if (adapter != null){
			Object item = adapter.getItemAt(trackId);
			if (item instanceof PlaylistItem){
				((PlaylistItem)item).setRating(rating);
				((PlaylistItem)item).savetoDB(true, false);
			}
		}
	}
	

	/**
	 * Starts TagScannerService with the track's file path as the FILE_NAME extra.
	 */
	public void startTagScanner(PlaylistItem pi) {
		Track ci = TrackRepository.getInstance().getTrack(pi.trackId);
		Intent i = new Intent(getContext(), TagScannerService.class);
		i.putExtra("FILE_NAME", ci.getFilePath());
		getContext().startService(i);
	}
	
	/**
	 * The rating is written in three steps: the repository Track if found, then the playlist item
	 * saved to the database, then the visible row refreshed if it is on screen.
	 */
	public void applyRating(int position, int rating, PlaylistItem pi) {
		Track ci = TrackRepository.getInstance().getTrack( pi.getTrackId());
		if (ci != null){
			ci.setRating(rating);
		}
		
		// saving changes to DB
		pi.setRating(rating);
		pi.savetoDB(true, false);
		
		// and update GUI there
		
		PlaylistItemRow ratingView = findRatingViewAt(position);
		if (ratingView != null) {
			ratingView.refreshFields(pi);
		}
	}
	
	public void enableLongClick() {
		longClickEnabled = true;		
	}

	public void disableLongClick() {
		longClickEnabled = false;		
	}

	public void toggleLongClick() {
		longClickEnabled = !longClickEnabled;	
	}

	/**
	 * Track count above which setModel enables fast scroll.
	 */
	private static final int FAST_SCROLL_THRESHOLD = 50;
	Dialog dialog;
}
