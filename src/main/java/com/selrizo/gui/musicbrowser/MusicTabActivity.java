/*
 * Builds a tab host with up to four tabs, in the order artists, albums, songs, genres. Each tab
 * hosts one controller activity through an intent, and the static Options flags decide which tabs
 * appear. Every tab gets an indicator built from the same inflated layout with its own text and
 * icon.
 */
package com.selrizo.gui.musicbrowser;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

public class MusicTabActivity extends TabActivity {

    /**
     * Matches this class's fully qualified name.
     */
    public static final String ACTIVITY_CLASS_NAME = "com.selrizo.gui.musicbrowser.MusicTabActivity";
    
    /**
     * Package-private and set once in onCreate from getTabHost.
     */
    TabHost tabHost;

    private static final String TAG_ARTIST = "ARTIST_TAB";
    private static final String TAG_ALBUM = "ALBUM_TAB";
    private static final String TAG_SONG = "SONG_TAB";
    private static final String TAG_GENRE = "GENRE_TAB";



	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(Strings.MUSIC_BROWSER);
        Resources resources = getResources();
        tabHost = getTabHost();

        Intent intentArtists;
        
        // The artists tab is also added when all other flags are false, so the host never ends up
        // empty. For example, with all four flags false it shows only artists.
        if (Options.isArtistsVisible || (!Options.isAlbumsVisible && !Options.isSongsVisible && !Options.isGenresVisible))
        {
           	intentArtists = new Intent().setClass(this, ArtistController.class);

        	TabSpec tabSpecArtist = tabHost
        	        .newTabSpec(TAG_ARTIST)
        	        .setIndicator(createTabIndicator(Strings.ARTISTS, resources.getDrawable(R.drawable.ic_tab_artists)))
        	        .setContent(intentArtists);
        	tabHost.addTab(tabSpecArtist);
        }
        
        Intent intentAlbums;
        if (Options.isAlbumsVisible)
        {
        	intentAlbums = new Intent().setClass(this, AlbumController.class);

        	TabSpec tabSpecAlbum = tabHost
        			.newTabSpec(TAG_ALBUM)
        			.setIndicator(createTabIndicator(Strings.ALBUMS, resources.getDrawable(R.drawable.ic_tab_albums)))
        			.setContent(intentAlbums);
        	tabHost.addTab(tabSpecAlbum);
        }
        
        Intent intentSongs;
        if (Options.isSongsVisible)
        {
        	intentSongs = new Intent().setClass(this, SongController.class);

            TabSpec tabSpecSong = tabHost
                    .newTabSpec(TAG_SONG)
                    .setIndicator(createTabIndicator(Strings.SONGS, resources.getDrawable(R.drawable.ic_tab_songs)))
                    .setContent(intentSongs);
            tabHost.addTab(tabSpecSong);
        }
        
        Intent intentGenres;
        if (Options.isGenresVisible)
        {
            intentGenres = new Intent().setClass(this, GenreController.class);

        	TabSpec tabSpecGenre = tabHost
        			.newTabSpec(TAG_GENRE)
        			.setIndicator(createTabIndicator(Strings.GENRES, resources.getDrawable(R.drawable.ic_tab_genres)))
        			.setContent(intentGenres);
        	tabHost.addTab(tabSpecGenre);
        }

        // Selects the first tab added, which is artists when shown and otherwise the next visible
        // one.
        tabHost.setCurrentTab(0);
        setContentView(tabHost);

    }

   
    /**
     * Inflates tab_layout with no parent, fills its text and icon views, and returns the root as
     * the tab indicator.
     */
    private View createTabIndicator(String text, Drawable image) {
    	LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.tab_layout, null);
        TextView tv = (TextView) root.findViewById(R.id.tabText);
        tv.setText(text);
        ImageView iv = (ImageView) root.findViewById(R.id.tabIcon);
        iv.setImageDrawable(image);
        
        return root;
    }
}
