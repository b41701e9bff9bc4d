/*
 * Reads a number from the view's input field when the go button is pressed, passes it to
 * PlayerServiceClient.goTo and closes the screen.
 */
package com.selrizo.gui.inputgoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.GoToPresenter;
import unnamed.GoToView;
import unnamed.PlayerServiceClient;

public class InputGoToController extends Activity implements View.OnClickListener
{
	private GoToView view;
	private GoToPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		view = new GoToView(this);
		presenter = new GoToPresenter();
		
		setContentView(view);
		
		setClickListeners();
	}

	private void setClickListeners()
	{
		view.getGoButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v == view.getGoButton())
		{
			String track = view.getInput().getText().toString();
			
			// Stays 0 when the text is not a whole number, for example "abc" or "", so goTo
			// receives 0 rather than the click failing.
			int target = 0;
			
			if(track != null)
				try
				{
					target = Integer.parseInt(track);
				}
				catch(Exception ex){}
			
			PlayerServiceClient.goTo(target);
			
			finish();
		}
	}
}
