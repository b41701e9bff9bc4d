/*
 * Activity that lets the user type a feed URL, check it in the background and return the feed's
 * URL and title to the caller. Pressing Check clears any earlier result and, if the network is up,
 * starts a CheckFeedTask with this activity as its listener. The result comes back through
 * onFeedChecked and is posted to the UI thread. showFeed then stores the feed and fills the views.
 * Add is enabled only after a non-null feed is shown, and pressing it finishes with RESULT_OK.
 */
package com.selrizo.gui.rss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.rss.Feed;

import unnamed.CheckFeedTask;
import unnamed.FeedCheckListener;
import unnamed.FeedResultRunnable;
import unnamed.IoUtils;
import unnamed.ViewFactory;

public class AddSubscriptionActivity extends Activity implements View.OnClickListener, FeedCheckListener
{
	public EditText urlInput;
	Button checkButton, addButton;
	TextView descriptionView, statusView;
	/**
	 * Last checked feed; null means nothing has been checked yet, or the last check failed or is
	 * still running.
	 */
	Feed feed = null;
	/**
	 * Keys under which submitFeed puts the feed URL and title into the result Intent.
	 */
	public static final String EXTRA_URL = "url_", EXTRA_TITLE = "title_";

	@Override
	public void onCreate(Bundle state)
	{
		super.onCreate(state);
		createViews();
		setListeners();
	}
	
	private void setListeners()
	{
		checkButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	private void createViews()
	{
		urlInput = ViewFactory.createStyledView(this);
		checkButton = ViewFactory.createButtonWithText(Strings.CHECK, this);
		descriptionView = ViewFactory.createTextView(this);
		statusView = ViewFactory.createTextView(this);
		addButton = ViewFactory.createButtonWithText(Strings.ADD, this);
		
		urlInput.setText("http://");
		// Add starts disabled so nothing can be submitted before a successful check.
		setAddDisabled(true);
		
		buildLayout();
	}
	
	private void buildLayout()
	{
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams editParams  = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		editParams.setMargins(3, 3, 3, 3);
		
		LinearLayout.LayoutParams buttonParams  = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(3, 3, 3, 3);
		
		LinearLayout.LayoutParams addParams  = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addParams.setMargins(3, 3, 3, 3);
		
		LinearLayout.LayoutParams infoParams  = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);		

		// Edit
		urlInput.setLayoutParams(editParams);
		mainLayout.addView(urlInput);
		
		// Check:
		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);		

		checkButton.setLayoutParams(editParams);
		mainLayout.addView(checkButton);

		// Status:
		statusView.setLayoutParams(editParams);
		statusView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		mainLayout.addView(statusView);
		
		// Desc:		
		descriptionView.setLayoutParams(buttonParams);
		mainLayout.addView(descriptionView);

		// Buttons:
		addParams.gravity = Gravity.CENTER_HORIZONTAL;		
		addButton.setLayoutParams(addParams);
		mainLayout.addView(addButton);

		setContentView(mainLayout);
	}

	private void resetFeed()
	{
		feed = null;
		descriptionView.setText("");
		statusView.setText("");		
		setAddDisabled(true);
	}

	private void setAddDisabled(boolean disable)
	{
		addButton.setEnabled(!disable);
	}

	@Override
	public void onClick(View v)
	{
		// Compared by reference, since both buttons share this one listener.
		if(v == checkButton)
			checkFeed();
		else if(v == addButton)
			submitFeed();
	}

	private void submitFeed()
	{
		Intent data = new Intent();
		// When feed is null both extras are null, but Add is normally disabled in that state.
		data.putExtra(EXTRA_URL, feed == null ? null : feed.getUrl());
		data.putExtra(EXTRA_TITLE, feed == null ? null : feed.getTitle());
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	private void checkFeed()
	{
		// Clears the previous feed first, so a stale result can't be submitted while the new check
		// runs or after it fails.
		resetFeed();
		if(IoUtils.isNetworkConnected(this))
			new CheckFeedTask(this).execute();
		else
			showStatus(Strings.MSG_NO_CONNECTION, true);
	}

	private void showFeed(Feed feed)
	{
		this.feed = feed;
		descriptionView.setText(feed == null ? "" : feed.getDescription());
		// A null feed passes a null status, which shows MSG_WRONG_URL with Add disabled. A feed
		// titled "News" shows "News" with Add enabled.
		showStatus(feed == null ? null : feed.getTitle(), feed == null);
	}

	private void showStatus(String status, boolean disableAdd)
	{
		// A null status falls back to MSG_WRONG_URL, so a non-null feed with a null title also
		// shows that message even though Add is enabled.
		statusView.setText(status == null ? Strings.MSG_WRONG_URL : status);
		setAddDisabled(disableAdd);
	}
	
	/**
	 * Gives code outside the class access to the private showFeed. It updates views, so call it on
	 * the UI thread.
	 */
	public static void setFeed(AddSubscriptionActivity activity, Feed feed)
	{
		activity.showFeed(feed);
	}

	@Override
	public void onFeedChecked(final Feed feed)
	{
		// The callback may arrive on the task's worker thread, so the result is handed to
		// runOnUiThread rather than applied to the views directly.
		runOnUiThread(new FeedResultRunnable(this, feed));
	}
}
