/*
 * Edits playback options: three checkboxes and a seek bar mapped through IntervalScale to
 * Options.seekInterval. onCreate fills the widgets from Options before attaching listeners, then
 * clears changed. Checkbox handlers save at once. The slider only updates Options in memory, and
 * onPause saves if anything changed.
 */
package com.selrizo.gui.options.rewindinterval;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.selrizo.components.options.Options;

import unnamed.IntervalScale;
import unnamed.AppInit;
import unnamed.RewindIntervalView;

public class RewindIntervalOptions extends Activity
implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener
{
	private RewindIntervalView view;
	private boolean changed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		view = new RewindIntervalView(this);

		setContentView(view);
		
		// Filled before listeners are attached, so the initial setChecked and setProgress calls
		// neither toggle options nor mark a change.
		loadOptions();
		
		setListeners();
		
		// Cleared after setup, so only user actions during this visit count toward the save in
		// onPause.
		changed = false;
	}
	
	private void loadOptions()
	{
		view.getRememberPositionBox().setChecked(Options.rememberTrackPosition);
		view.getHeadsetResumeBox().setChecked(Options.headsetPlugResume);
		view.getAutoBookmarkBox().setChecked(Options.autoBookmark);
		view.getIntervalText().setText(String.valueOf(Options.seekInterval));
		
		view.getIntervalBar().setProgress(IntervalScale.toProgress(Options.seekInterval) - 1);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		int currentPosition = IntervalScale.toInterval(view.getIntervalBar().getProgress());
		
		// The slider writes Options.seekInterval as it moves, so a gap between it and the bar's
		// mapped value also counts as a change.
		if(Math.abs(Options.seekInterval - currentPosition) > 1e-6)
			changed = true;		
		
		// Saving here persists slider moves, which only wrote Options.seekInterval, when the
		// screen leaves the foreground.
		if(changed)
			AppInit.saveOptions();
	}

	private void setListeners()
	{
		view.getIntervalBar().setOnSeekBarChangeListener(this);
		view.getRememberPositionBox().setOnCheckedChangeListener(this);
		view.getHeadsetResumeBox().setOnCheckedChangeListener(this);
		view.getAutoBookmarkBox().setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(buttonView == view.getRememberPositionBox())
		{
			changed = true;
			
			// Flips the stored flag instead of reading the box, which relies on the box and
			// Options starting in step, as loadOptions arranges.
			Options.rememberTrackPosition = !Options.rememberTrackPosition;
			AppInit.saveOptions();
		}
		else
			if(buttonView == view.getHeadsetResumeBox())
			{
				changed = true;
				
				Options.headsetPlugResume = !Options.headsetPlugResume;
				AppInit.saveOptions();
			}
			else
				if(buttonView == view.getAutoBookmarkBox())
				{
					changed = true;
					
					// Unlike the two branches above, copies the box's current state.
					Options.autoBookmark = view.getAutoBookmarkBox().isChecked();
					AppInit.saveOptions();
				}
	}
	
	public static void resetIntervalForward()
	{
		Options.seekInterval = 10;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Maps the bar position to an interval, shows it, and writes it into Options right away;
		// saving waits for onPause.
		int intervalForward = IntervalScale.toInterval(progress);
		
		view.getIntervalText().setText(String.valueOf(intervalForward));
		
		Options.seekInterval = intervalForward;
		changed = true;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar){}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar){}
}
