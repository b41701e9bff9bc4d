/*
 * Shows the feedback text passed in the EXTRA_FEEDBACK_STRING intent extra inside a
 * ScrollTextView.
 */
package com.selrizo.gui.feedback;

import android.content.Intent;
import android.os.Bundle;

import com.selrizo.SelriZoActivity;

import unnamed.ScrollTextView;

public class PreviewFeedbackController extends SelriZoActivity {
	
    /**
     * Key shared with FeedbackController, which puts the preview text under this name.
     */
    public static final String EXTRA_FEEDBACK_STRING = "FEEDBACK_STRING";

	private ScrollTextView previewView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		previewView = new ScrollTextView(this);
		Intent startIntent = getIntent();
		String text = startIntent.getStringExtra(PreviewFeedbackController.EXTRA_FEEDBACK_STRING);
		previewView.setText(text);
		
		setContentView(previewView);
	}
}
