/*
 * Shows a scrolling header and HTML body passed in the launching intent's extras, and in onResume
 * restores the subscription model's current feed from the passed id when none is set.
 */
package com.selrizo.gui.rss.podcasts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrizo.SelriZoActivity;
import com.selrizo.R;

import unnamed.AppInit;
import unnamed.SubscriptionModel;

public class PodcastInfoActivity extends SelriZoActivity {
	/**
	 * -1 means no id was passed; onResume then leaves the model's current feed unset.
	 */
	private int podcastId = -1;
	private boolean useDar = false;

	public static String headerKey = "header";
	public static String bodyKey = "body";
	public static String idKey = "id";
	public static String darKey = "dar";

	private String header = "";
	private String body = "";

	SubscriptionModel podcastManager;

	private TextView headerView;
	private TextView bodyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras the fields keep their defaults: id -1, no DAR, empty header and body.
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			useDar = data.getBoolean(darKey);
			podcastId = data.getInt(idKey);
			body = data.getString(bodyKey);
			header = data.getString(headerKey);
		}
		initialize();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppInit.init();
		podcastManager = SubscriptionModel.getInstance();
		// An existing current feed is kept; only when none is set and an id was passed is the feed
		// looked up by id and DAR flag.
		if (podcastManager.getCurrentFeed() == null) {
			if (podcastId != -1) {
				podcastManager.setCurrentFeed(podcastManager.getFeedAt(podcastId,
						useDar));
			}
		}
	}

	public void initialize() {
		LinearLayout frame = new LinearLayout(this);
		frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		frame.setOrientation(LinearLayout.VERTICAL);
		headerView = new TextView(this);
		bodyView = new TextView(this);
		frame.addView(headerView);
		frame.addView(bodyView);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(frame);

		// getString yields null for a missing key, so each view is filled only when its text came
		// through.
		if (header != null) {
			headerView.setText(header);
			headerView.setTextAppearance(this, R.style.VegaPreferenceTextMediumStyle);
			headerView.setTypeface(Typeface.DEFAULT_BOLD);
		}

		if (body != null) {
			bodyView.setText(Html.fromHtml(body, null, null));
			// Lets links in the HTML body respond to taps.
			bodyView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		setContentView(scroll);
	}
}
