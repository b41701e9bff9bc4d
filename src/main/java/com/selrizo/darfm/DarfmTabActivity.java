/*
 * Hosts a two-tab screen where action-bar tabs and a ViewPager show program and feed fragments.
 * onCreate starts the player service client, builds the pager and tabs, optionally selects a tab
 * from the launch intent, shows the player notification, sends a start broadcast and logs an
 * analytics event. onResume shows a non-cancellable dar.fm dialog when Options.darFmUse is false
 * and registers a toast receiver, which onPause unregisters. onDestroy cancels the notification
 * and dismisses any open dialog.
 */
package com.selrizo.darfm;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;

import com.selrizo.SelriZoActionBarActivity;
import com.selrizo.R;
import com.selrizo.components.options.Options;

import unnamed.AnalyticsCategory;
import unnamed.AnalyticsEvent;
import unnamed.DarFmNegativeListener;
import unnamed.DarFmPositiveListener;
import unnamed.DarfmPageChangeListener;
import unnamed.FeedsFragment;
import unnamed.Navigator;
import unnamed.PlayerServiceClient;
import unnamed.ProgramsFragment;
import unnamed.TabClickListener;
import unnamed.TabsPagerAdapter;
import unnamed.ToastReceiver;

public class DarfmTabActivity extends SelriZoActionBarActivity {
    /**
     * The same key names both the launch intent extra read in onCreate and the bundle entry
     * written in onSaveInstanceState.
     */
    public static final String EXTRA_SELECTED_TAB_INDEX = "selectedTabIndex";
    
    private TabsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * A single receiver instance is kept for the activity's lifetime, so the register in onResume
     * and the unregister in onPause act on the same object.
     */
    private final BroadcastReceiver toastReceiver = new ToastReceiver(this);
    /**
     * Keeps the last dialog shown so onResume does not stack a second one and onDestroy can
     * dismiss it.
     */
    AlertDialog darFmDialog;

    /**
     * Static accessors give other classes the activity's adapter and pager; both return null until
     * onCreate has assigned them.
     */
    public static TabsPagerAdapter getPagerAdapter(DarfmTabActivity darfmTabActivity) {
        return darfmTabActivity.pagerAdapter;
    }

    public static ViewPager getViewPager(DarfmTabActivity darfmTabActivity) {
        return darfmTabActivity.viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darfm_tabs);

        // The service client is started before the playlist is rebuilt.
        PlayerServiceClient.startWithListener(getApplicationContext(), this, true, null);
        PlayerServiceClient.rebuildPlaylist();

        // The adapter gets the support fragment manager, so it manages the tab fragments through
        // that manager.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new DarfmPageChangeListener(this));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.app_name));
        // Tab navigation mode is set before addTab is called, so the tabs appear in the action
        // bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setIcon(R.drawable.home_icon);

        // Tab for programs
        addTab(actionBar, getString(R.string.programs), ProgramsFragment.class);

        // Tab for feeds
        addTab(actionBar, getString(R.string.downloaded_programs), FeedsFragment.class);

        // restore tab selection
        Intent intent = getIntent();
        // Tabs are added in call order, so index 0 is programs and 1 is feeds. An extra of 1
        // selects feeds, while 2 or more is ignored.
        if (intent != null && intent.hasExtra(EXTRA_SELECTED_TAB_INDEX)) {
            int selectedTabIndex = intent.getIntExtra(EXTRA_SELECTED_TAB_INDEX, 0);
            // The requested index is checked against the tab count before it is applied.
            if (selectedTabIndex < actionBar.getTabCount()) {
                actionBar.setSelectedNavigationItem(selectedTabIndex);
            }
        }

        PlayerServiceClient.showNotification();

        sendBroadcast(new Intent("astro.started"));

        AnalyticsEvent event = new AnalyticsEvent(this, AnalyticsCategory.PROGRAM_STATUS);
        event.put("astro.status", "true");
        event.send();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog is shown on resume while darFmUse is false, unless it is already showing. It
        // cannot be cancelled, so the user must answer yes or no.
        if (!Options.darFmUse && (darFmDialog == null || !darFmDialog.isShowing())) {
            darFmDialog = new AlertDialog.Builder(this)
                  .setCancelable(false)
                  .setIcon(android.R.drawable.ic_dialog_alert)
                  .setTitle(R.string.dar_fm)
                  .setMessage(R.string.dar_fm_inform)
                  .setPositiveButton(R.string.question_yes, new DarFmPositiveListener(this))
                  .setNegativeButton(R.string.question_no, new DarFmNegativeListener(this))
                  .show();
        }

        // The filter matches only the toast broadcast action, and registering here pairs with the
        // unregister in onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ServicesHelper.TOAST_BROADCAST");
        registerReceiver(toastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(toastReceiver);
    }

    @Override
    protected void onDestroy() {
        PlayerServiceClient.cancelNotification();

        // An open dialog is dismissed before the window goes away, so Android does not report a
        // leaked window.
        if(darFmDialog != null && darFmDialog.isShowing()) {
            darFmDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Each tab gets its own TabClickListener, and its tag is the fragment's simple class name,
     * such as "ProgramsFragment".
     */
    private void addTab(ActionBar actionBar, String tabTitle, Class fragmentType) {
        ActionBar.Tab tab = actionBar.newTab();
        TabClickListener tabListener = new TabClickListener(this);
        tab.setTabListener(tabListener)
            .setTag((Object) fragmentType.getSimpleName())
            .setText(tabTitle);
        actionBar.addTab(tab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_SELECTED_TAB_INDEX, getSupportActionBar().getSelectedNavigationIndex());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt falls back to 0 when the key is absent, and unlike onCreate this index is not
        // checked against the tab count.
        int selectedTabIndex = savedInstanceState.getInt(EXTRA_SELECTED_TAB_INDEX);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setSelectedNavigationItem(selectedTabIndex);
    }

    public void selectFirstTab() {
        if(viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is always handed to Navigator, and returning true keeps the superclass's
        // default back handling from running. Other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Navigator.goBack(this);
            result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
