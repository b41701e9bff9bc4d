/*
 * Shows a quick help screen as a vertical layout: a scroll view holding a bundled help image,
 * followed by a tappable link to the wiki. The image is scaled with FIT_START, so it keeps its
 * aspect ratio and is aligned to the top-left of its area; the scroll view lets the user pan over
 * it.
 */
package com.selrizo.gui.about;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrizo.SelriZoActivity;
import com.selrizo.R;
import com.selrizo.Strings;

import unnamed.ViewFactory;

public class QuickHelpActivity extends SelriZoActivity
{	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayout = ViewFactory.createLinearLayout(getApplicationContext());
		linearLayout.setVerticalScrollBarEnabled(true);				
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView link = ViewFactory.createTextView(this);
		link.setText
		(
			Html.fromHtml
			(
				"<b>" + Strings.WIKI + ":</b> <br /><a href=\"http://www.musicapp.example/wiki\">http://www.musicapp.example/wiki</a> <br />" +
				"<br />"
			),
			TextView.BufferType.SPANNABLE
		);

		// LinkMovementMethod lets the anchor produced by Html.fromHtml open when tapped; without
		// it the link would only render.
		link.setMovementMethod(LinkMovementMethod.getInstance());
		
		ImageView iv = new ImageView(getApplicationContext());
		ViewFactory.assignId(iv); 
		
		ScrollView scroller = new ScrollView(getApplicationContext());
		ViewFactory.assignId(scroller);
		iv.setImageResource(R.drawable.aboutastro);
		iv.setScaleType(ImageView.ScaleType.FIT_START);
		scroller.addView(iv);

		scroller.setHorizontalScrollBarEnabled(true);
		scroller.setVerticalScrollBarEnabled(true);
		
		// The scroll view is added first, so the wiki link sits below the image.
		linearLayout.addView(scroller);
		linearLayout.addView(link);
		setContentView(linearLayout);
	}
}
