/*
 * Tab activity with a subscriptions tab and a downloads tab, each hosting its own activity through
 * an intent. The incoming intent chooses the starting tab and the category. The category is
 * forwarded to SubscriptionController, and a value of 1 switches the titles to DAR.fm wording. The
 * static isResumed flag and the weak instanceRef let other code check whether the host is in the
 * foreground and reach it without keeping it alive. onResume also shows a toast when downloads are
 * not allowed.
 */
package com.selrizo.gui.rss;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import java.lang.ref.WeakReference;

import unnamed.AppConstants;
import unnamed.Dialogs;
import unnamed.IoUtils;

public class PodcastsTabHost extends TabActivity {
    public static final int CATEGORY_DARFM = 1;
    public static final int CATEGORY_PODCASTS = 0;
    public static final String DOWNLOADS_TAB_TAG = "DOWNLOADS_TAB";
    public static final String EXTRA_TAB = "com.selrizo.PodcastsTabHost";
    public static final String SUBSCRIPTION_TAB_TAG = "SUBSCRIPTION_TAB";
    public static boolean isResumed = false;
    public static WeakReference instanceRef = null;
    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instanceRef = new WeakReference(this);
        super.onCreate(savedInstanceState);
        // The tab index is -1 when the extra is absent, and it is applied only after both tabs are
        // added so it can refer to either one.
        int selectedTab = getIntent().getIntExtra(EXTRA_TAB, -1);
        this.tabHost = getTabHost();
        this.tabHost.setup();
        Resources res = getResources();
        TabHost.TabSpec spec = this.tabHost.newTabSpec(SUBSCRIPTION_TAB_TAG);
        Intent intent = new Intent(this, SubscriptionController.class);
        // The category defaults to 0, the podcasts category, and is copied onto the subscription
        // tab's intent only. DownloadsController reads the category from SubscriptionController
        // instead.
        int category = getIntent().getIntExtra("subscription category", 0);
        intent.putExtra("subscription category", category);
        if (category == 1) {
            setTitle(Strings.DARFM_SCREEN_TITLE);
            spec.setIndicator(createTabView(Strings.DARFM_PODCASTS_SCREEN_TITLE,
                    res.getDrawable(17301556)));
        } else {
            spec.setIndicator(createTabView(Strings.PODCASTS, res.getDrawable(17301556)));
        }
        spec.setContent(intent);
        this.tabHost.addTab(spec);
        TabHost.TabSpec spec2 = this.tabHost.newTabSpec(DOWNLOADS_TAB_TAG);
        spec2.setIndicator(createTabView(Strings.DOWNLOADS,
                res.getDrawable(17301634)));
        spec2.setContent(new Intent(this, DownloadsController.class));
        this.tabHost.addTab(spec2);
        this.tabHost.setCurrentTab(selectedTab);
        setContentView(this.tabHost);
    }

    public TabHost getTabs() {
        return this.tabHost;
    }

    @Override
    protected void onPause() {
        // commit writes synchronously, so the class name is stored before the activity leaves the
        // foreground.
        SharedPreferences.Editor edit = getSharedPreferences("X", 0).edit();
        edit.putString("lastActivity", getClass().getName());
        edit.commit();
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // The toast names Wi-Fi when the option restricts podcast downloads to Wi-Fi; otherwise it
        // reports the connection as disabled.
        if (!IoUtils.isPodcastDownloadAllowed(getApplicationContext())) {
            if (Options.podcastDownloadOnlyWhenWiFi) {
                Dialogs.postToast(Strings.MSG_WIFI_DISABLED, AppConstants.getAnyContext());
            } else {
                Dialogs.postToast(Strings.MSG_CONNECTION_DISABLED, AppConstants.getAnyContext());
            }
        }
    }

    private View createTabView(String tabTitle, Drawable tabIcon) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflated without a parent, so the layout's own root is returned and used as the tab
        // indicator.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.tab_layout, null);
        ((TextView) layout.findViewById(R.id.tabText)).setText(tabTitle);
        ((ImageView) layout.findViewById(R.id.tabIcon)).setImageDrawable(tabIcon);
        return layout;
    }
}
