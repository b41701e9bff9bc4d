/*
 * Hosts an RssView over an RssModel. Refresh clears the list and starts LoadFeedsTask, and the
 * download button toggles the model's downloading and relabels itself. Tapping a row opens a feed;
 * once a feed is open, the first row returns to the list. Static accessors let code outside the
 * class reach the private view and model and trigger a redraw.
 */
package com.selrizo.gui.rss;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrizo.Strings;
import com.selrizo.rss.Feed;

import unnamed.LoadFeedsTask;
import unnamed.RssModel;
import unnamed.RssView;

public class RSSController extends Activity
implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private RssView view;
	private RssModel model;
	
	public static RssView getView(RSSController activity)
	{
		return activity.view;
	}
	
	public static RssModel getModel(RSSController activity)
	{
		return activity.model;
	}
	
	public static void refresh(RSSController activity)
	{
		activity.redraw();
	}
	
	@Override
	public void onCreate(final Bundle state)
	{
		super.onCreate(state);	
		
		model = new RssModel();
		view = new RssView(this, model);
		
		setListeners();
		
		setContentView(view);
	}
	
	private void setListeners()
	{
		view.refreshButton.setOnClickListener(this);
		view.downloadButton.setOnClickListener(this);
		view.list.setOnItemClickListener(this);
	}
	
	public View getMainView()
	{
		return view;
	}
	
	@Override
	public void onClick(final View v)
	{
		if(v == view.refreshButton)
		{
			clearList();
			new LoadFeedsTask(this).execute();
		}
		else
			if(v == view.downloadButton)
			{
				model.toggleDownload(this);
				// The label is chosen after toggleDownload, from the static flag, so it shows the
				// action now available.
				view.downloadButton.setText(RssModel.downloading ? Strings.BTN_STOP_DOWNLOAD : Strings.BTN_START_DOWNLOAD);
			}
	}
	
	@Override
	public void onItemClick(final AdapterView<?> view1, final View view2, final int index, final long id)
	{
		// With no feed open, the tapped index selects from model.feeds; once a feed is open, only
		// row 0 reacts and other rows are ignored.
		if(view.selectedFeed == null)
		{
			view.setSelectedFeed((Feed) model.feeds.get(index));
			view.adapter.notifyDataSetChanged();
		}
		else
			// the first row leads back to the feed list
			if(index == 0)
			{
				view.setSelectedFeed(null);
				view.adapter.notifyDataSetChanged();
			}
	}
	
	private void clearList()
	{
		view.clear();
	}
	
	private void redraw()
	{
		view.update();
	}
}
