/*
 * On OK, reads the number typed into the view, stores it in the shared Options.seekInterval, saves
 * the options, asks the main activity's controller to redraw, and closes. Nothing happens until OK
 * is pressed, so leaving the screen another way keeps the old interval.
 */
package com.selrizo.gui.options.intervalforward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selrizo.MainActivity;
import com.selrizo.components.options.Options;

import unnamed.IntervalForwardPresenter;
import unnamed.IntervalForwardView;
import unnamed.MainController;
import unnamed.AppInit;

public class IntervalForwardController extends Activity implements View.OnClickListener
{
	private IntervalForwardView view;
	private IntervalForwardPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		view = new IntervalForwardView(this);
		presenter = new IntervalForwardPresenter();
		
		setContentView(view);
		
		setClickListeners();
	}

	private void setClickListeners()
	{
		view.getOkButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v == view.getOkButton())
		{
			String seconds = view.getInput().getText().toString();
			
			if(seconds != null)
				try
				{
					Options.seekInterval = Integer.parseInt(seconds);
				}
				catch(Exception ex)
				{
					// Any text that does not parse, such as "" or "5s", sets the interval to 10000
					// instead of keeping the previous value.
					Options.seekInterval = 10000;
				}
			
			// Saves first, then redraws the main screen; the cast on the next line requires
			// MainActivity.getController to return a MainController.
			AppInit.saveOptions();
													
			((MainController) MainActivity.getController()).refreshView();
			
			finish();
		}
	}
}
