/*
 * Shows a track's lyrics in a scrolling text view sized by Options.lyricFontSize. The starting
 * text comes from saved state, else from the launching intent, else a placeholder. While the
 * activity is in the foreground it is PlayerServiceClient's progress listener, and each callback
 * looks up the reported track's lyrics and hands them to a LyricsTextUpdater run on the UI thread.
 */
package com.selrizo.gui.lyrics;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import unnamed.PlayerServiceClient;
import unnamed.ProgressListener;
import unnamed.ViewFactory;
import unnamed.StringUtils;
import unnamed.TrackRepository;
import unnamed.LyricsTextUpdater;

public class LyricsActivity extends SelriZoActivity implements ProgressListener {

	private TextView lyricsView;
	
	public static TextView getLyricsView(LyricsActivity lyricsActivity){
		return lyricsActivity.lyricsView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String lyricsText = null;
		if (savedInstanceState != null) {
			lyricsText = savedInstanceState.getString("LYRIC_TEXT");
		}
		// Saved state wins: the intent is read only when no text was saved, and a present but
		// empty extra falls back to the placeholder.
		if (lyricsText == null) {
			lyricsText = Strings.NO_LYRICS;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				lyricsText = extras.getString("LYRIC_TEXT");
				if (StringUtils.isEmpty(lyricsText)) {
					lyricsText = Strings.NO_LYRICS;
				}
			}
		}
		lyricsView = ViewFactory.createTextViewWithText(this, lyricsText);
		lyricsView.setTextSize(Options.lyricFontSize);
		ScrollView scrollView = ViewFactory.createScrollView(this);
		scrollView.addView(lyricsView);
		setContentView(scrollView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PlayerServiceClient.setListener((ProgressListener)this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared on pause so progress callbacks stop reaching an activity that is not shown.
		PlayerServiceClient.setListener((ProgressListener) null);
	}

	@Override
	public void onProgress(long currentMillis, int progress, long trackId) {
		String lyricsText = TrackRepository.getInstance().getTrack(trackId).getLyrics();
		// Only trackId is used; the lyrics are looked up again on every callback and applied on
		// the UI thread, where Android views must be changed.
		runOnUiThread(new LyricsTextUpdater(this, lyricsText));
	}
}
