/*
 * Builds a vertical settings panel from the current Options values: a radio group whose two
 * buttons make the child-selection choice exclusive, then four tab check boxes. The panel only
 * reads Options; the chosen states stay in the public final controls.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

/**
 * Music browser settings: whether picking a tree node selects its children (two exclusive
 * choices), and which tabs show. Built from Options.
 */
public class MusicBrowserView extends LinearLayout {
	public final RadioButton selectAllChildrenButton;
	public final RadioButton selectOnlyParentButton;
	public final CheckBox artistsCheckBox;
	public final CheckBox albumsCheckBox;
	public final CheckBox songsCheckBox;
	public final CheckBox genresCheckBox;

	public MusicBrowserView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		RadioGroup group = new RadioGroup(context);
		selectAllChildrenButton = new RadioButton(context);
		selectAllChildrenButton.setText(Strings.SELECT_ALL_CHILDREN_ON);
		group.addView(selectAllChildrenButton);
		selectOnlyParentButton = new RadioButton(context);
		selectOnlyParentButton.setText(Strings.SELECT_ALL_CHILDREN_OFF);
		group.addView(selectOnlyParentButton);
		(Options.selectAllChildren ? selectAllChildrenButton : selectOnlyParentButton).setChecked(true);
		addView(group);
		// Boxes are appended in call order, so they show top to bottom as artists, albums, songs,
		// genres.
		artistsCheckBox = addCheckBox(context, Strings.SHOW_ARTISTS_TAB, Options.isArtistsVisible);
		albumsCheckBox = addCheckBox(context, Strings.SHOW_ALBUMS_TAB, Options.isAlbumsVisible);
		songsCheckBox = addCheckBox(context, Strings.SHOW_SONGS_TAB, Options.isSongsVisible);
		genresCheckBox = addCheckBox(context, Strings.SHOW_GENRES_TAB, Options.isGenresVisible);
	}

	/**
	 * Creates a box with its label and starting state and adds it under the earlier views; the box
	 * is returned so the constructor can keep it in a field.
	 */
	private CheckBox addCheckBox(Context context, String text, boolean checked) {
		CheckBox box = new CheckBox(context);
		box.setText(text);
		box.setChecked(checked);
		addView(box);
		return box;
	}
}
