/*
 * Mirrors each toggle on this screen straight into the static Options fields as soon as it
 * changes. Two radio-style buttons share one flag, and four checkboxes each set whether a category
 * is visible.
 */
package com.selrizo.gui.options.musicbrowser;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.selrizo.components.options.Options;

import unnamed.MusicBrowserView;

public class MusicBrowserController extends Activity implements CompoundButton.OnCheckedChangeListener
{
	MusicBrowserView view;
	
	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);
		
		view = new MusicBrowserView(this);
		setContentView(view);
		
		setListeners();
	}
	
	private void setListeners()
	{
		// selectAllChildrenButton and selectOnlyParentButton both write the same
		// Options.selectAllChildren flag, with opposite meanings.
		view.selectAllChildrenButton.setOnCheckedChangeListener(this);
		view.selectOnlyParentButton.setOnCheckedChangeListener(this);
		view.artistsCheckBox.setOnCheckedChangeListener(this);
		view.albumsCheckBox.setOnCheckedChangeListener(this);
		view.songsCheckBox.setOnCheckedChangeListener(this);
		view.genresCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Each branch reads the widget's own isChecked, which matches the isChecked argument for
		// the widget that fired.
		if(buttonView == view.selectAllChildrenButton)
		{
			Options.selectAllChildren = view.selectAllChildrenButton.isChecked();
		}
		else if(buttonView == view.selectOnlyParentButton)
		{
			// Checking "only parent" sets selectAllChildren to false and unchecking it sets true,
			// so whichever of the pair fires last decides the flag.
			Options.selectAllChildren = !view.selectOnlyParentButton.isChecked();
		}
		else if(buttonView == view.artistsCheckBox)
			Options.isArtistsVisible = view.artistsCheckBox.isChecked();
		else if(buttonView == view.albumsCheckBox)
			Options.isAlbumsVisible = view.albumsCheckBox.isChecked();
		else if(buttonView == view.songsCheckBox)
			Options.isSongsVisible = view.songsCheckBox.isChecked();
		else if(buttonView == view.genresCheckBox)
			Options.isGenresVisible = view.genresCheckBox.isChecked();
	}
}
