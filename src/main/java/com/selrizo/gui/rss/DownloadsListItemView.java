/*
 * One download row: a bold title, a detail line and two thin bars, stacked in that order. bind
 * fills the row for a list position. updateProgress later refreshes only the text and the bars, so
 * a running download can be redrawn without rebinding.
 */
package com.selrizo.gui.rss;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrizo.R;

import unnamed.ListItemView;
import unnamed.SmallProgressBar;

public class DownloadsListItemView extends LinearLayout implements ListItemView {
    int itemId;
    ProgressBar downloadedBar;
    TextView detailView;
    ProgressBar progressBar;
    TextView titleView;

    public DownloadsListItemView(Context context) {
        super(context);
        initViews(context);
    }

    public DownloadsListItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void initViews(Context context) {
        setOrientation(1);
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.setMargins(3, 0, 3, 0);
        this.titleView = new TextView(context);
        this.titleView.setLayoutParams(layoutParams);
        this.titleView.setTextAppearance(getContext(), R.style.VegaPreferenceTextMediumStyle);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.detailView = new TextView(context);
        this.detailView.setLayoutParams(layoutParams);
        this.detailView.setTextAppearance(getContext(), R.style.VegaTextViewStyle);
        this.downloadedBar = SmallProgressBar.createSmall(getContext(), 4);
        this.downloadedBar.setMinimumHeight(4);
        LayoutParams layoutParams2 = new LayoutParams(-1, -2);
        layoutParams2.setMargins(3, 0, 3, 0);
        this.downloadedBar.setLayoutParams(layoutParams2);
        // Both bars have a maximum of 100, so downloaded and progress are percentages, and
        // ProgressBar clamps values outside 0 to 100.
        this.downloadedBar.setMax(100);
        this.downloadedBar.setIndeterminate(false);
        this.progressBar = SmallProgressBar.createSmall(getContext(), 4);
        this.progressBar.setMinimumHeight(4);
        layoutParams2.setMargins(3, 1, 3, 0);
        this.progressBar.setLayoutParams(layoutParams2);
        this.progressBar.setMax(100);
        this.progressBar.setIndeterminate(false);
        addView(this.titleView);
        addView(this.detailView);
        addView(this.downloadedBar);
        addView(this.progressBar);
    }

    /**
     * itemId records the position so getItemPosition can report which list entry this view was
     * last bound to.
     */
    public void bind(int position, String title, String summary, int downloaded, int progress) {
        this.itemId = position;
        this.titleView.setText(title);
        updateProgress(summary, downloaded, progress);
    }


    /**
     * downloaded fills the secondary track of downloadedBar, whose primary value stays 0, while
     * progress is the primary value of progressBar. For example, 40 and 75 show a 40% band on the
     * first bar and a 75% fill on the second.
     */
    public void updateProgress(String summary, int downloaded, int progress) {
        this.detailView.setText(summary);
        this.downloadedBar.setSecondaryProgress(downloaded);
        this.progressBar.setProgress(progress);
    }


    @Override
    public int getItemPosition() {
        return this.itemId;
    }
}
