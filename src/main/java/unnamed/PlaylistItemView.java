/*
 * Displays one playlist row and builds one of two view trees, chosen by
 * MainActivity.isNewLayoutActive(). The old layout is a RelativeLayout holding a title row and a
 * right-aligned column with the progress bar below it. The new layout is a horizontal
 * LinearLayout, with a container below it holding the progress bar and a spacer. bindItem drives a
 * row: it numbers the row, clears its highlight, then either fills it from the item or shows a
 * placeholder while an ItemLoadTask loads the track. setItem registers the row as the item's
 * listener so later item changes rebind it. The static layout params are single objects shared by
 * every row, so changing them, as updateLayoutParams does to rootParams, affects all rows at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.components.options.Options;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistItem.PlaylistItemChanged;

import java.util.concurrent.RejectedExecutionException;

public class PlaylistItemView extends LinearLayout implements
		PlaylistItemRow, PlaylistItemChanged {

	/**
	 * One params object shared by every row's number view in the new layout.
	 */
	private static final LayoutParams plainParams;

	static {
		plainParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		plainParams.rightMargin = 5;
		plainParams.gravity = Gravity.CENTER_VERTICAL;
	}

	private static final LayoutParams rightParams;
	/**
	 * Shared by every row's root and created lazily by updateLayoutParams. It is resized in place,
	 * so one height change reaches all rows.
	 */
	private static ViewGroup.LayoutParams rootParams;
	private static RelativeLayout.LayoutParams leftParams;

	static {
		rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightParams.gravity = 21;
		rightParams.leftMargin = 5;
	}
	
	private ViewGroup root;
	private LinearLayout titleRow;
	private LinearLayout rightColumn;
	private TextView loadingView;

	private TextView numberView = null;
	private TextView titleView = null;
	private TextView durationView = null;

	/**
	 * Null until the first setHighlighted call, so that first call always applies its styling.
	 */
	private Boolean selected = null;

	private ProgressBar progressBar = null;
	private TextView spacerView = null;
	private ProgressBar ratingBar = null;

	PlaylistItem item;
	int queuePosition;
	int progress;
	final Object lock = new Object();

	private int fontSize = 0;

	private double scale = 1.0;
	/**
	 * The vega setting as last applied; updateViewMode compares it with Options to notice a
	 * change.
	 */
	private boolean vegaMode = Options.newVegaViewEnabled;

	/**
	 * Reused on every setNumber call instead of building a fresh string each time.
	 */
	private final StringBuffer numberBuffer = new StringBuffer();

	private ItemLoadTask loadTask = null;
	
	int position; 

	public PlaylistItemView(Context context, PlaylistItem item, int position) {
		super(context);
		ViewFactory.assignId(this);
		setOrientation(LinearLayout.VERTICAL);
		if(!MainActivity.isNewLayoutActive()){
			root = new RelativeLayout(context);
			titleRow = new LinearLayout(context);
			rightColumn = new LinearLayout(context);
			// The id must be set before createViews, because the font-size pass that createViews
			// triggers anchors the title row LEFT_OF this id. titleRow must likewise exist before
			// that pass.
			int rightColumnId = rightColumn.hashCode();
			rightColumn.setId(rightColumnId);
			createViews();
			titleRow.addView(numberView);
			if(Options.newVegaViewEnabled){
				numberView.setVisibility(View.GONE);
			}
			titleRow.addView(loadingView);
			titleRow.addView(titleView);
			root.addView(titleRow);
			bindItem(item, position);
			// This local params object shadows the static rightParams used by createViews for the
			// duration view.
			RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightParams.rightMargin = 3;
			rightColumn.setLayoutParams(rightParams);
			rightColumn.setOrientation(LinearLayout.VERTICAL);
			rightColumn.addView(durationView);
			if(!Options.newVegaViewEnabled){
				rightColumn.addView(ratingBar);
			}
			root.addView(rightColumn);
			root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			root
					.setHorizontalFadingEdgeEnabled(true);
			root.setHorizontalScrollBarEnabled(true);
			// rootParams has normally been created by now through createViews,
			// applyDefaultTextSize, setTextSizes, updateFontSize, updateViewMode and
			// updateLayoutParams.
			root.setLayoutParams(rootParams);
			addView(root);
			if(!Options.newVegaViewEnabled){
			addView(progressBar);
			}
			
		} else {
			createViews();
			
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			linearParams.gravity = Gravity.LEFT+ Gravity.CENTER_VERTICAL;
			linearParams.setMargins(0, 5, 0, 5);
			linearParams.weight = 1;
			
			titleView.setLayoutParams(linearParams);
			titleView.setPadding(0, 5,0,2);
			
			durationView.setPadding(0, 5, 0, 2);
			numberView.setPadding(0,5,0,2);
			numberView.setLayoutParams(plainParams);
			loadingView.setPadding(0,5,0,2);
			loadingView.setLayoutParams(linearParams);
			progressBar.setPadding(progressBar.getPaddingLeft(), progressBar.getPaddingTop(), progressBar.getPaddingRight(), progressBar.getPaddingBottom());
			this.applyPrimaryProgress();
			this.applyHighlightColors();
			
			spacerView = ViewFactory.createTextView(getContext());
			spacerView.setHeight(9);
			bindItem(item, position);
			LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rightParams.gravity = Gravity.RIGHT + Gravity.CENTER_VERTICAL;
			rightParams.leftMargin = 5;
			// A local column shadows the field, so the field stays null in this layout;
			// updateFontSize reads that field only in the old layout.
			LinearLayout rightColumn = new LinearLayout(context);
			rightColumn.setOrientation(LinearLayout.VERTICAL);
			rightColumn.addView(durationView);
			rightColumn.addView(ratingBar);
			rightColumn.setLayoutParams(rightParams);
			root=new LinearLayout(context);
			((LinearLayout)root).setOrientation(LinearLayout.HORIZONTAL);
			root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			root.addView(numberView);
			root.addView(loadingView);
			root.addView(titleView);
			root.addView(rightColumn);
			root.setHorizontalFadingEdgeEnabled(true);
			root.setHorizontalScrollBarEnabled(true);
			root.setLayoutParams(rootParams);
			addView(root);
			LinearLayout progressContainer = new LinearLayout(context);
			progressContainer.addView(progressBar);
			if(spacerView != null){
				progressContainer.addView(spacerView);
			}
			addView(progressContainer);
		}
	}

	/**
	 * Runs only when Options.playlistItemFontSize differs from the size last recorded here. In the
	 * old layout, sizes of 26 and up pin the title row to the top left. Smaller sizes centre it
	 * vertically, either at the left edge (vega) or left of the right column. A new layout-params
	 * object is created on each change.
	 */
	private void updateFontSize() {
		if(fontSize != Options.playlistItemFontSize){	
			if(!MainActivity.isNewLayoutActive()){
				leftParams = createMarginParams();
				if(Options.playlistItemFontSize >= 26){
					leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					leftParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else {
					if(Options.newVegaViewEnabled){
						leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					} else {
						leftParams.addRule(RelativeLayout.LEFT_OF, rightColumn.getId());
					}
					leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
				}
				titleRow.setLayoutParams(leftParams);
			}
			fontSize = Options.playlistItemFontSize;
			updateViewMode(true);
		}
	}

	private static RelativeLayout.LayoutParams createMarginParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 3;
		params.rightMargin = 3;
		return params;
	}

	/**
	 * Shows the 0-based position as a 1-based label, so position 0 reads "1.", while position
	 * keeps the 0-based value.
	 */
	private void setNumber(int number) {
		numberBuffer.setLength(0);
		numberBuffer.append(Integer.toString(number+1));
		numberBuffer.append(".");
		this.numberView.setText(numberBuffer.toString());
		position=number;
	}
	
	
	@Override
	public int getPosition() {
		return position;
	}

	private void setSubtitle(String subtitle) {
		this.durationView.setText(subtitle);
	}

	@Override
	public void setHighlighted(boolean selected) {
		// Restyles only when the state changes. Highlighting makes the title bold and colours it
		// black, the vega highlight colour or the fixed amber by the old-layout options. In the
		// new layout it resizes text instead.
		if (this.selected == null || this.selected != selected) {
			if (selected) {
				this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
				if(!MainActivity.isNewLayoutActive()){
					if ((Options.showMusicView && !Options.showDefaultMusicColor)) {
						this.titleView.setTextColor(this.getResources().getColor(android.R.color.black));
					} else {
						if(Options.newVegaViewEnabled){
							this.titleView.setTextColor(Colors.colorHighlight);
						} else {
							this.titleView.setTextColor(0xFFFFD06F);
						}
					}
				} else {
					refreshTextSize();
				}
			} else {
				// The gray default is set first and then overridden by black in the music-view
				// colour mode. In the new layout the theme's colours and size then replace both.
				this.titleView.setTextColor(this.getResources().getColor(R.color.light_gray_default));
				if ((Options.showMusicView && !Options.showDefaultMusicColor)) {
					this.titleView.setTextColor(this.getResources().getColor(android.R.color.black));
				}
				if(MainActivity.isNewLayoutActive()){
					applyHighlightColors();
					refreshTextSize();
				}
				this.titleView.setTypeface(Typeface.DEFAULT);
			}
			this.selected = selected;
		}
	}

	private void refreshTextSize() {
		if(usesCustomSize()){
			setTextSizes(this.getFontSize());
		}
	}

	/**
	 * A custom size applies only in the new layout and only when the prefs font size differs from
	 * 14, which is also getFontSize's fallback.
	 */
	private boolean usesCustomSize() {
		return MainActivity.isNewLayoutActive() && 14 != this.getFontSize();
	}

	/**
	 * Skips work when size equals fontSize. In vega mode the main texts grow by 3 and the duration
	 * shrinks by 1: size 20 gives 23 and 19. updateFontSize then records
	 * Options.playlistItemFontSize, not size, as fontSize.
	 */
	private void setTextSizes(int size) {
		if(this.fontSize != size){
			int textSize = size;
			if(Options.newVegaViewEnabled){
				textSize+=3;
				size--;
			}
			this.numberView.setTextSize(textSize);
			this.titleView.setTextSize(textSize);
			this.durationView.setTextSize(size);
			this.loadingView.setTextSize(textSize);		
			updateFontSize();
		}
	}

	private void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setItem(PlaylistItem item) {
		// The listener is detached from the old item before switching, so the old item no longer
		// calls back into this row.
		if (this.item != null) {
			this.item.setListener(null);
		}
		this.item = item;
		if (item != null) {
			this.item.setListener(this);
			setVisibilitySafe(this.loadingView, View.GONE);
			
			if(item.getQueuePositions().isEmpty()){
				setTitle(item.visualName);
			} else {
				// A non-empty queue-position list is written in front of the name, using the
				// list's string form.
				setTitle(item.getQueuePositions()+" "+item.visualName);
			}
			setVisibilitySafe(titleView, View.VISIBLE);
			setSubtitle(item.getDuration());
			setVisibilitySafe(durationView, View.VISIBLE);
			setProgressValue(item.getRating());
			setVisibilitySafe(ratingBar, View.VISIBLE);
			applyDefaultTextSize();
			// Passes the item's duration as the divisor base for setProgress and the bookmark
			// position as the progress value.
			setQueueInfo((int) item.duration, PlayerServiceClient.getBookmarkModelPosition(item.trackId));
		} else {
			// INVISIBLE rather than GONE keeps the row's layout space while no item is shown.
			this.titleView.setVisibility(View.INVISIBLE);
			this.durationView.setVisibility(View.INVISIBLE);
			this.ratingBar.setVisibility(View.INVISIBLE);
		}
	}

	public void refresh() {
		updateViewMode(false);
	}

	/**
	 * When vega mode is off, the row height scales with font size: size 13 gives scale 0.5, half
	 * of UiHelper.defaultSize. Vega mode fixes the scale at 1 and hides the number.
	 */
	private void updateViewMode(boolean forceUpdate) {
		if(forceUpdate || vegaMode != Options.newVegaViewEnabled){
			if(Options.newVegaViewEnabled){
				scale = 1;
				numberView.setVisibility(View.GONE);
			} else {
				scale = (double) Options.playlistItemFontSize / 26.0;
				numberView.setVisibility(View.VISIBLE);
			}
			updateLayoutParams();
			vegaMode = Options.newVegaViewEnabled;
		}
	}

	private void updateLayoutParams() {
		// The params class is fixed by the vega setting when they are first created; later calls
		// change only the height.
		if(rootParams == null){
			if(!Options.newVegaViewEnabled){
				rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (UiHelper.defaultSize * scale));
			} else {
				rootParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (UiHelper.defaultSize * scale));
			}
		}
		rootParams.height = (int) (UiHelper.defaultSize * scale);
	}

	/**
	 * Tolerates a null view and skips redundant visibility changes.
	 */
	private void setVisibilitySafe(final View view, final int visibility ) {
		if(view!=null && view.getVisibility() != visibility){
				view.setVisibility(visibility);
		}
	}

	private void setProgressValue(final int progress) {
			this.ratingBar.setProgress(progress);
	}

	/**
	 * Every view must exist before the final applyDefaultTextSize call, because it sets sizes on
	 * all four text views. The progress bar runs from 0 to 100 and stays hidden until setProgress
	 * shows it; the rating bar runs from 0 to 5.
	 */
	private void createViews() {
		titleView = ViewFactory.createTextView(getContext());
		titleView.setSingleLine(true);
		titleView.setMarqueeRepeatLimit(2);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setPadding(5, 0, 0, 0);

		durationView = ViewFactory.createTextView(getContext());
		durationView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		durationView.setSingleLine(true);
		durationView.setLayoutParams(rightParams);
		durationView.setGravity(Gravity.RIGHT);
		durationView.setTextColor(this.getResources().getColor(R.color.light_gray_default));
		
		numberView = ViewFactory.createTextView(getContext());
		numberView.setSingleLine(true);
		numberView.setTextColor(this.getResources().getColor(R.color.light_gray_default));
		
		loadingView = ViewFactory.createTextViewWithText(getContext(), "loading...");
		loadingView.setSingleLine(true);
		loadingView.setVisibility(View.GONE);
		
		progressBar = SmallProgressBar.createSmall(getContext(), 1);
		progressBar.setMinimumHeight(1);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(progressParams);
		progressBar.setMax(100);
		progressBar.setIndeterminate(false);
		progressBar.setVisibility(View.GONE);
		
		
		ratingBar = SmallProgressBar.createSmall(getContext(), 3);
		ratingBar.setMinimumHeight(1);
		LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		ratingParams.gravity = Gravity.RIGHT;
		ratingBar.setLayoutParams(ratingParams);
		ratingBar.setMax(5);
		applyDefaultTextSize();
	}

	private void applyDefaultTextSize() {
		if(!usesCustomSize()){
			setTextSizes(Options.playlistItemFontSize);
		}
	}
	@Override
	public void onPlaylistItemChanged(PlaylistItem item) {
		setItem(item);
	}

	public void bindItem(PlaylistItem item, final int position) {
		// The field is cleared before cancelling, so a rebound row never keeps a reference to the
		// superseded task.
		if(this.loadTask != null){
			ItemLoadTask loadTask = this.loadTask;
			this.loadTask = null;
			loadTask.cancel(true);
		}
		setNumber(position);
		// Each bind starts unhighlighted, whatever state the row had before.
		setHighlighted(false);
		if (item.trackId >= 0) {
			// An item with a name but no positive duration is still shown directly. Only a missing
			// name triggers the background load.
			if (StringUtils.isEmpty(item.visualName) || item.duration <= 0) {
				if (!StringUtils.isEmpty(item.visualName)) {
					setItem(item);
				} else {
					// name unknown yet: show the placeholder and load the track in the background
					setVisibilitySafe(titleView, View.GONE);
					setVisibilitySafe(durationView, View.GONE);
					setVisibilitySafe(progressBar, View.GONE);
					setVisibilitySafe(ratingBar, View.GONE);
					setVisibilitySafe(this.loadingView, View.VISIBLE);
					try {
						this.loadTask = new ItemLoadTask(this);
						this.loadTask.execute(new PlaylistItem[]{item});
					} catch (RejectedExecutionException error) {
						CrashReporter.report(error, false,
								"listItem Redraw error");
						Log.w("SELRIZO", "listItem Redraw error");
					}
				}
			} else {
				setItem(item);
			}
		} else {
			// A negative trackId leaves the row blank with a zero rating.
			setTitle("");
			setSubtitle("");
			setProgressValue(0);
		}
	}

	public void setProgress(long progress){
		// Only has an effect while AppConstants.FIRST_RUN is set. An input of 0 shows a full bar.
		// A positive input is divided by queuePosition * 10: 10000 with queuePosition 200 gives 5.
		// Results of 99 or more become 100, and negative input hides the bar.
		if(AppConstants.FIRST_RUN){
			if(progress == 0){
				progress = 100;
			} else
			if(progress > 0 && queuePosition > 0){
				progress /= queuePosition*10;
				if(progress>=99){
					progress=100;
				}
			}
			if(this.progress !=progress){
				this.progress=(int) progress;
				progressBar.setProgress(this.progress);
			}
			if(progress<0){
				setVisibilitySafe(progressBar, View.GONE);
			}else {
				setVisibilitySafe(progressBar, View.VISIBLE);
			}
		}
	}
	private void setQueueInfo(int queuePosition, int modelPosition) {
		if(AppConstants.FIRST_RUN){
			this.queuePosition=queuePosition;
			// Resetting to -1 makes the following setProgress push its value to the bar even when
			// it equals the previous item's value.
			progress=-1;
			setProgress(modelPosition);
		}
	}

	/**
	 * Each prefs getter casts the controller's view to PlayerPrefs. Any exception from that lookup
	 * or cast is reported, and the getter returns its fallback: 0xFFFFD06F for colours, 14 for
	 * font size.
	 */
	private int getTextColorA() {
		int textColor = 0xFFFFD06F;
		try {
			textColor = (((PlayerPrefs) MainActivity.getController().getView()).getTextColorA());
		} catch (Exception e) {
			CrashReporter.report(e);
		}
		return textColor;
	}
	private int getTextColorB() {
		int textColor = 0xFFFFD06F;
		try {
			textColor = (((PlayerPrefs) MainActivity.getController().getView()).getTextColorB());
		} catch (Exception e) {
			CrashReporter.report(e);
		}
		return textColor;
	}
	
	private int getTextColorC() {
		int textColor = 0xFFFFD06F;
		try {
			textColor = (((PlayerPrefs) MainActivity.getController().getView()).getTextColorC());
		} catch (Exception e) {
			CrashReporter.report(e);
		}
		return textColor;
	}
	
	private int getFontSize() {
		int baseSize = 14;
		try {
			baseSize = (((PlayerPrefs) MainActivity.getController().getView()).getFontSize());
		} catch (Exception e) {
			CrashReporter.report(e);
		}
		return baseSize;
	}
	
	public void applyDefaultColors(){
		if(MainActivity.isNewLayoutActive()){
			numberView.setTextColor(getTextColorB());
			titleView.setTextColor(getTextColorB());
			durationView.setTextColor(getTextColorB());
			this.loadingView.setTextColor(getTextColorB());
		}
	}
	/**
	 * The number, title and duration use colour C, while the loading text keeps colour B.
	 */
	public void applyHighlightColors(){
		if(MainActivity.isNewLayoutActive()){
			numberView.setTextColor(getTextColorC());
			titleView.setTextColor(getTextColorC());
			durationView.setTextColor(getTextColorC());
			this.loadingView.setTextColor(getTextColorB());
			
		}
	}
	/**
	 * The progress bar is cast to SmallProgressBar, which is what createViews builds. Nothing
	 * changes when the prefs view is null, and failures are reported rather than thrown.
	 */
	public void applyPrimaryProgress(){
		PlayerPrefs prefs;
		try {
			prefs = (PlayerPrefs)MainActivity.getController()
					.getView();
			if(prefs != null){
				if ((Options.showMusicView && !Options.showDefaultMusicColor)) {
					((SmallProgressBar)progressBar).setDrawables(prefs.getPrimaryDrawable(), prefs.getPrimaryBackground());
				} else {
					((SmallProgressBar)progressBar).setDrawables(prefs.getPrimaryDrawable(), prefs.getPrimaryBackground());
				}
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		}
	}

	public void applySecondaryProgress(){
		PlayerPrefs prefs;
		try {
			prefs = (PlayerPrefs)MainActivity.getController()
					.getView();
			if(prefs != null){
				((SmallProgressBar)progressBar).setDrawables(prefs.getSecondaryDrawable(), prefs.getSecondaryBackground());
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		}
	}
	
	@Override
	public void refreshFields(PlaylistItem item) {
		setTitle(item.visualName);
		setSubtitle(item.getDuration());
		setProgressValue(item.getRating());
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public PlaylistItem getItem() {
		return item;
	}
}
