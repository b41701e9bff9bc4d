/*
 * Shows the list of radio stations and turns a station address into a playable stream. onCreate
 * builds a RadioStationsView, loads stations from RADIO_MOST_RECENT_PATH and registers this
 * activity as its listener. A click or refresh starts a ResolveStationTask. Resolving probes the
 * address over HTTP; for a PLS playlist it also probes each address found inside it. Saving
 * replaces the playlist named "radio" with the single station and points the player service at it.
 */
package com.selrizo.gui.radio;

import android.os.Bundle;
import android.view.View;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.playback.idl.PlaylistItem;
import com.selrizo.playback.idl.PlaylistModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConstants;
import unnamed.CrashReporter;
import unnamed.PlayerServiceClient;
import unnamed.PlaylistManager;
import unnamed.RadioStationsView;
import unnamed.Refreshable;
import unnamed.ResolveStationTask;

public class SelectRadioActivity extends SelriZoActivity implements View.OnClickListener, Refreshable {
	public static final int CONNECT_TIMEOUT_MS = 4 * 1000;
	public static final String STORAGE_DIR = AppConstants.APP_DIR; 
	public static final String RADIO_MOST_RECENT_PATH = STORAGE_DIR + "/RadioMostRecent.txt";
	private static final Pattern URL_PATTERN = Pattern.compile("(http://[^ ]+)");

	private RadioStationsView radioView;

	/**
	 * These static bridges let code outside this class reach the private view and methods through
	 * an activity reference.
	 */
	public static RadioStationsView radioViewOf(SelectRadioActivity activity) {
		return activity.radioView;
	}

	public static String resolveStreamUrlFor(SelectRadioActivity activity, String url) {
		return activity.resolveStreamUrl(url);
	}

	public static void saveToPlaylistFor(SelectRadioActivity activity, String radioStation) {
		activity.saveToPlaylist(radioStation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Strings.RADIO);
		radioView = new RadioStationsView(this);
		setContentView(radioView);
		radioView.loadStations(RADIO_MOST_RECENT_PATH);
		radioView.setListener(this);
	}

	@Override
	public void onClick(View v) {
		refresh();
	}

	@Override
	public void refresh() {
		new ResolveStationTask(this).execute();
    }
    
    /**
     * Opens blocking network connections, so it belongs off the UI thread. An audio/mpeg reply
     * returns the url unchanged. A content type starting with audio/x-scpls, such as
     * "audio/x-scpls; charset=utf-8", is read line by line, and an address found there is returned
     * once isAudioMpeg confirms it. Any other type, or an IOException, leaves the result null.
     */
    private String resolveStreamUrl(String url) {
		String result = null;
		// Urls already saved in the radio playlist are not resolved again
		HttpURLConnection connection = null;
		if(!isInRadioPlaylist(url)) {
    	    try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
	        	connection.connect();
				String contentType = connection.getContentType();
	        	if("audio/mpeg".equals(contentType)) {
	        		result = url;
	        	}
	        	else if(contentType != null && contentType.startsWith("audio/x-scpls")) {
	        		// This is PlayList with possible stream urls inside
	        		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
    				String line = null;
    				while ((line = reader.readLine()) != null) {
    					Matcher matcher = URL_PATTERN.matcher(line);
    					while(matcher.find()) {
    						String foundUrl = matcher.group();
    						if(isAudioMpeg(foundUrl)) {
    							result = foundUrl;
    							break;
    						}
    					}
    				}
	        	}
			} catch (IOException e) {
				CrashReporter.report(e);
			} finally {
				if(connection != null) {
					// Runs on success and failure alike, so the connection is released even when
					// reading the playlist throws.
					connection.disconnect();
				}
			}
		}
		// Null when the url is already saved or could not be resolved
		return result;
    }    

    /**
     * Opens a separate connection for each candidate and compares the exact content type. A reply
     * such as "audio/mpeg; charset=x" counts as not audio, and so does any exception, which is
     * reported and swallowed.
     */
    private boolean isAudioMpeg(String url) {
    	HttpURLConnection connection = null;
    	String contentType = null;
    	try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
	        connection.connect();
			contentType = connection.getContentType();
		} catch (Exception e) {
			CrashReporter.report(e);
		} finally {
			if(connection != null) {
				connection.disconnect();
			}
		}
		return "audio/mpeg".equals(contentType);		
	}

	private boolean isInRadioPlaylist(String url) {
		String activeUrl = url.replace("http://", "");
		if(PlaylistManager.getInstance().getPlaylistByName("radio") != null) {
			for(PlaylistItem item : PlaylistManager.getInstance().getPlaylistByName("radio").getTracks()) {
				if(item != null && item.getVisualName() != null && item.getVisualName().equals(activeUrl)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Whatever the radio playlist held is replaced by this one station. Its display name is set to
	 * the raw address, then the player service receives the new model and position 0 is selected.
	 */
	private void saveToPlaylist(String radioStation) {
		PlaylistModel pl;
		if(PlaylistManager.getInstance().getPlaylistByName("radio") == null) {
			pl = PlaylistManager.getInstance().createPlaylistNow("radio", java.util.Collections.singletonList(radioStation));
		} else {
			PlaylistModel playlist = PlaylistManager.getInstance().getPlaylistByName("radio");
			pl = PlaylistManager.getInstance().setTracks(playlist.getId(), Collections.singletonList(radioStation));
		}
		pl.getTrack(0).visualName = radioStation;
		PlayerServiceClient.setPlaylistModel(pl);
		PlayerServiceClient.setTrackByPosition(0);
	}
	
}
