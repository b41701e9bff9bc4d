/*
 * Builds up to four tabs, each hosting a PlaylistsManagerController with a different visibility
 * mask, laid out from bit fields in Options.mediaLibraryVisibility. Each tab's intent passes its
 * mask, and passes the add-to-playlist flag only when it is set.
 */
package com.selrizo.gui.playlists;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import unnamed.PlaylistTabInfo;

public class PlaylistsManagerTabActivity extends TabActivity {

    private static final String TAB_ID_ALL = "TAB_ALL";
    private static final String TAB_ID_USER = "TAB_USER";
    private static final String TAB_ID_AUTO = "TAB_AUTO";
    private static final String TAB_ID_ANDROID = "TAB_ANDROID";

    TabHost tabHost;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabHost = getTabHost();
        TabHost.TabSpec spec;
        Intent intent;

        Intent activityIntent = this.getIntent();
        boolean addToPlaylistMode = activityIntent
                .getBooleanExtra(PlaylistsManagerController.EXTRA_ADD_TO_PLAYLIST, false);
        // The array is indexed by tab position, so its order sets the display order, and empty
        // slots are skipped.
        PlaylistTabInfo[] tabs = new PlaylistTabInfo[4];

        for (int i = 0; i < 4; i++) {

            // VISIBILITY AND TABS MAPPING

            /*
             * i: 0 = ALL playlists, 1 = USER playlists, 2 = AUTO playlists,
             * 3 = ANDROID playlists. Two bits at shift 10 - 2 * i hold the
             * tab position, bit (8 >> i) enables the tab.
             */
            int shiftCount = (10 - (i * 2));
            // Example: a value of 1036 (1024 + 8 + 4) puts ALL at position 1 and USER at position
            // 0, with AUTO and ANDROID off, so USER shows first. The two-bit field always gives 0
            // to 3, which fits the array; if two enabled tabs share a position, the later i
            // replaces the earlier one.
            int tabIndex = (Options.mediaLibraryVisibility & (3 << shiftCount)) >> shiftCount;
            boolean activeState = (Options.mediaLibraryVisibility & (8 >> i)) > 0;

            if (activeState) {
                if (i == 0) {
                    tabs[tabIndex] = new PlaylistTabInfo(PlaylistsManagerController.VISIBILITY_ANDROID
                            | PlaylistsManagerController.VISIBILITY_USER
                            | PlaylistsManagerController.VISIBILITY_AUTO, PlaylistsManagerController.class,
                            TAB_ID_ALL, Strings.ML_ALL_TAB_NAME, getResources().getDrawable(R.drawable.ic_tab),
                            this.getApplicationContext(), null);
                }

                else if (i == 1) {
                    tabs[tabIndex] = new PlaylistTabInfo(PlaylistsManagerController.VISIBILITY_USER,
                            PlaylistsManagerController.class, TAB_ID_USER, Strings.ML_USER_TAB_NAME,
                            getResources().getDrawable(R.drawable.ic_tab), this.getApplicationContext(), null);
                }

                else if (i == 2) {
                    tabs[tabIndex] = new PlaylistTabInfo(PlaylistsManagerController.VISIBILITY_AUTO,
                            PlaylistsManagerController.class, TAB_ID_AUTO, Strings.ML_FOLDER_TAB_NAME,
                            getResources().getDrawable(R.drawable.ic_tab), this.getApplicationContext(), null);
                }

                else if (i == 3) {
                    tabs[tabIndex] = new PlaylistTabInfo(PlaylistsManagerController.VISIBILITY_ANDROID,
                            PlaylistsManagerController.class, TAB_ID_ANDROID, Strings.ML_ANDROID_TAB_NAME,
                            getResources().getDrawable(R.drawable.ic_tab), this.getApplicationContext(), null);
                }
            }

        }

        for (PlaylistTabInfo tab : tabs) {
            if (tab != null) {
                intent = new Intent().setClass(this, tab.activityClass);
                intent.putExtra(PlaylistsManagerController.EXTRA_VISIBILITY_TYPE, tab.type);
                if (addToPlaylistMode) {
                    intent.putExtra(PlaylistsManagerController.EXTRA_ADD_TO_PLAYLIST, addToPlaylistMode);
                }
                spec = tabHost.newTabSpec(tab.tag);
                spec.setIndicator(tab.label);
                spec.setContent(intent);
                tabHost.addTab(spec);
            }
        }

        // The first non-empty slot becomes the opening tab.
        tabHost.setCurrentTab(0);
        setContentView(tabHost);

    }
}
