/*
 * List of the download groups for one category, backed by a DownloadsAdapter over the manager's
 * darFmGroups (category 1) or feedGroups (category 0). refresh rebinds every row through the
 * adapter, while updateItem redraws the row of a single group in place.
 */
package com.selrizo.gui.rss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.DownloadsAdapter;
import unnamed.FeedDownloadGroup;
import unnamed.FeedDownloadManager;
import unnamed.UiHelper;

public class DownloadsView extends LinearLayout {
    public ArrayList items;
    ListView listView;
    private int category = 0;
    private BaseAdapter adapter;
    private FeedDownloadManager downloads;

    public DownloadsView(Context context) {
        super(context);
    }

    public DownloadsView(Context context, FeedDownloadManager downloads, int category) {
        super(context);
        this.downloads = downloads;
        this.category = category;
        setOrientation(1);
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        // setupAdapter has to run first because it creates listView, which the next lines
        // configure and add.
        setupAdapter();
        this.listView.setLayoutParams(layoutParams);
        addView(this.listView);
    }

    public DownloadsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setupAdapter() {
        this.items = new ArrayList();
        this.listView = new ListView(getContext());
        // Any category other than 0 or 1 aborts construction with a RuntimeException; updateItem
        // applies the same rule.
        if (this.category == 1) {
            this.adapter = createAdapter(this.downloads.darFmGroups);
        } else if (this.category == 0) {
            this.adapter = createAdapter(this.downloads.feedGroups);
        } else {
            throw new RuntimeException("DownloadsView: ERROR!!!!! Can't define category!");
        }
        this.listView.setAdapter(this.adapter);
    }

    public BaseAdapter createAdapter(ArrayList groups) {
        return new DownloadsAdapter(this, groups);
    }

    public void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    public void updateItem(FeedDownloadGroup downloadGroup) {
        ArrayList groups;
        if (this.category == 1) {
            groups = this.downloads.darFmGroups;
        } else if (this.category == 0) {
            groups = this.downloads.feedGroups;
        } else {
            throw new RuntimeException("DownloadsView: ERROR!!!!! Can't define category!");
        }
        // indexOf compares with equals and gives -1 for a group that is not in the list. When no
        // view comes back for the index, the update is skipped. The cast relies on the adapter's
        // rows being DownloadsListItemView instances.
        View v = UiHelper.findItemView(this.listView, groups.indexOf(downloadGroup));
        if (v != null) {
            ((DownloadsListItemView) v).updateProgress(downloadGroup.summary, downloadGroup.percent, downloadGroup.progress);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listView.setOnItemClickListener(listener);
    }
}
