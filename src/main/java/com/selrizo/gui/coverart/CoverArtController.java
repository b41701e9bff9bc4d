package com.selrizo.gui.coverart;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrizo.SelriZoActivity;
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
 * The current track's cover art over the whole screen. Previous and next step through the
 * track's covers, a tap on the cover shows or hides the buttons, and select returns the shown
 * cover's index under "MainController CoverNumber".
 */
public class CoverArtController extends SelriZoActivity implements View.OnClickListener {
	/**
	 * The open screen, a context of last resort for code that runs without the main screen.
	 */
	public static Context context;

	public ImageView coverImage;
	public Button previousButton;
	public Button selectButton;
	public Button nextButton;
	/** The shown cover's index in the track's cover list. */
	public int coverIndex;
	private Track track;

	public static CoverArtController getViews(CoverArtController controller) {
		return controller;
	}

	public static CoverArtController getSelection(CoverArtController controller) {
		return controller;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		track = TrackRepository.getInstance().getTrack(PlayerServiceClient.getCurrentTrack());

		FrameLayout root = new FrameLayout(this);
		coverImage = new ImageView(this);
		coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		root.addView(coverImage);
		LinearLayout buttons = new LinearLayout(this);
		previousButton = button("<");
		selectButton = button(Strings.SELECT);
		nextButton = button(">");
		buttons.addView(previousButton);
		buttons.addView(selectButton);
		buttons.addView(nextButton);
		root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		new CoverArtClickRegistrar(this).run();
		showCover(track);
	}

	private Button button(String label) {
		Button button = new Button(this);
		button.setText(label);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	@Override
	public void onClick(View view) {
		int covers = track == null ? 0 : track.getCoverArts().length;
		new Thread(new CoverArtClickHandler(this, view, covers, track)).start();
	}

	/**
	 * Loads the cover at coverIndex off the UI thread; a missing cover shows the placeholder.
	 */
	public void showCover(Track track) {
		String[] covers = track == null ? new String[0] : track.getCoverArts();
		File file = coverIndex < covers.length ? new File(AppConstants.COVER_ART_DIR, covers[coverIndex]) : null;
		int width = getResources().getDisplayMetrics().widthPixels;
		runOnUiThread(new CoverArtImageUpdater(this, file != null && file.isFile() ? BlurUtils.loadBitmap(file, width) : null));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (context == this) {
			context = null;
		}
	}
}
