/*
 * Lets the user pick an icon for a button. onCreate fills a ListView from ImagesAdapter. A tap
 * looks up the drawable id at that row in imageResIds and, if it is non-zero, has MainActivity's
 * controller set it on the static targetButton. The activity then closes. Releasing the back key
 * also closes it.
 */
package com.selrizo.gui.customizablebuttons;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selrizo.SelriZoActivity;
import com.selrizo.MainActivity;
import com.selrizo.R;

import java.util.List;

import unnamed.ImagesAdapter;

public class ImagesForCustomButton extends SelriZoActivity 
	implements AdapterView.OnItemClickListener {

	/**
	 * Static, so the icon goes to whichever button was stored here most recently, not to one owned
	 * by this activity.
	 */
	public static ImageButton targetButton;

	private ListView listView;

	ImagesAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		listView = new ListView(this);
		
		adapter = new ImagesAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		setContentView(listView);

	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		
		// The row position indexes imageResIds directly, so the adapter is expected to list images
		// in the same order as that array. For example, tapping row 2 picks folder_32x32.
		int resId = imageResIds[position];
		
		// Zero is never a valid resource id, so a zero entry leaves the button as it was. The
		// screen still closes below.
		if (resId != 0) {
			MainActivity.getController().setButtonIcon(targetButton, resId);		
		}

		// Runs whether or not an icon was applied, so any tap ends the picker.
		finish();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Only the back key is handled here; returning true consumes its release after closing.
		// Every other key goes to the superclass.
		switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
    		finish();
    		return true;
    	}

    	return super.onKeyUp(keyCode, event);

    }

	/**
	 * Holds 45 drawable ids in a fixed order that row positions rely on. It runs in parallel with
	 * imageNames, so index 4 is ic_media_next_black here and "next_black" there.
	 */
	public static int [] imageResIds = {
		R.drawable.bookmark, 
		R.drawable.btn_custom, 
		R.drawable.folder_32x32, 
		R.drawable.ic_dialog_time, 
		R.drawable.ic_media_next_black, 
		R.drawable.ic_media_pause_black, 
		R.drawable.ic_media_play_black, 
		R.drawable.ic_media_previous_black, 
		R.drawable.ic_menu_account_list, 
		R.drawable.ic_menu_add_32, 
		R.drawable.ic_menu_call, 
		R.drawable.ic_menu_close_clear_cancel, 
		R.drawable.ic_menu_equalizer, 
		R.drawable.ic_menu_friendslist, 
		R.drawable.ic_menu_gallery_32, 
		R.drawable.ic_menu_music_library, 
		R.drawable.ic_menu_play_clip, 
		R.drawable.ic_menu_refresh, 
		R.drawable.ic_menu_star_32, 
		R.drawable.ic_menu_start_conversation, 
		R.drawable.ic_menu_stop, 
		R.drawable.ic_mp_move, 
		R.drawable.ic_tab_albums_selected_black, 
		R.drawable.ic_tab_songs_selected_black, 
		R.drawable.icon, 
		R.drawable.input_goto, 
		R.drawable.list_bookmarks, 
		R.drawable.library, 
		R.drawable.lyrics, 
		R.drawable.min1_left, 
		R.drawable.min1_right, 
		R.drawable.min2_left, 
		R.drawable.min2_right, 
		R.drawable.min3_left, 
		R.drawable.min3_right, 
		R.drawable.repeat_all, 
		R.drawable.repeat_off, 
		R.drawable.repeat_one, 
		R.drawable.sec15_left, 
		R.drawable.sec15_right, 
		R.drawable.shuffle_off, 
		R.drawable.shuffle_off_1, 
		R.drawable.shuffle_off_2, 
		R.drawable.shuffle_off_white, 
		R.drawable.shuffle_on, 		
	};

	/**
	 * Display names at the same indexes as imageResIds. They are shortened, so they cannot be
	 * turned back into resource names by adding a fixed prefix.
	 */
	public static String [] imageNames = {
		"bookmark", 
		"btn_custom", 
		"folder_32x32", 
		"ic_dialog_time", 
		"next_black", 
		"pause_black", 
		"play_black", 
		"previous_black", 
		"menu_account_list", 
		"menu_add_32", 
		"menu_call", 
		"menu_close_clear_cancel", 
		"menu_equalizer", 
		"menu_friendslist", 
		"menu_gallery_32", 
		"music_library", 
		"play_clip", 
		"refresh", 
		"star_32", 
		"start_conversation", 
		"stop", 
		"ic_mp_move", 
		"tab_albums_selected_black", 
		"tab_songs_selected_black", 
		"icon", 
		"input_goto", 
		"list_bookmarks", 
		"library", 
		"lyrics", 
		"min1_left", 
		"min1_right", 
		"min2_left", 
		"min2_right", 
		"min3_left", 
		"min3_right", 
		"repeat_all", 
		"repeat_off", 
		"repeat_one", 
		"sec15_left", 
		"sec15_right", 
		"shuffle_off", 
		"shuffle_off_1", 
		"shuffle_off_2", 
		"shuffle_off_white", 
		"shuffle_on", 		
	};

	public static List imageList;

}
