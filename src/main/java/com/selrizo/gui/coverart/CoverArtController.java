package com.selrizo.gui.coverart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrizo.Strings;

import java.io.File;

import unnamed.AppConstants;
import unnamed.BlurUtils;
import unnamed.CoverArtClickHandler;
import unnamed.CoverArtClickRegistrar;
import unnamed.CoverArtImageUpdater;
import unnamed.PlayerServiceClient;
import unnamed.Track;
import unnamed.TrackRepository;

/**
 * Full-screen cover art of the current track, opened by MainController.openCoverArt. Previous and
 * next cycle through the track's covers, a tap on the cover shows or hides the buttons, and
 * select returns the shown cover's index under MainController.COVER_NUMBER_KEY.
 */
public class CoverArtController extends Activity implements View.OnClickListener {

	public static Context context;

	/** The screen's controls, as CoverArtClickHandler and the updaters use them. */
	public static class Views {
		public ImageView coverImage;
		public View nextButton;
		public View previousButton;
		public View selectButton;
	}

	/** The index of the shown cover in the track's cover list. */
	public static class Selection {
		public int coverIndex;
	}

	private final Views views = new Views();
	private final Selection selection = new Selection();
	private Track track;

	public static Views getViews(CoverArtController controller) {
		return controller.views;
	}

	public static Selection getSelection(CoverArtController controller) {
		return controller.selection;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		views.coverImage = new ImageView(this);
		views.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(views.coverImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout buttons = new LinearLayout(this);
		views.previousButton = createButton(buttons, "<");
		views.selectButton = createButton(buttons, Strings.SELECT);
		views.nextButton = createButton(buttons, ">");
		root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		track = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());
		runOnUiThread(new CoverArtClickRegistrar(this));
		showCover(track);
	}

	private View createButton(LinearLayout parent, String text) {
		Button button = new Button(this);
		button.setText(text);
		parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private int getCoverCount() {
		return track != null && track.getCoverArts() != null ? track.getCoverArts().length : 0;
	}

	@Override
	public void onClick(View view) {
		new Thread(new CoverArtClickHandler(this, view, getCoverCount(), track)).start();
	}

	/**
	 * Loads the selected cover of the track and shows it on the UI thread, or the
	 * placeholder when there is none.
	 */
	public void showCover(Track track) {
		String[] covers = track != null ? track.getCoverArts() : null;
		File file = covers != null && selection.coverIndex < covers.length
				? new File(AppConstants.COVER_ART_DIR, covers[selection.coverIndex]) : null;
		int size = getResources().getDisplayMetrics().widthPixels;
		runOnUiThread(new CoverArtImageUpdater(this, file != null && file.exists() ? BlurUtils.loadBitmap(file, size) : null));
	}

	@Override
	protected void onDestroy() {
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}
}
