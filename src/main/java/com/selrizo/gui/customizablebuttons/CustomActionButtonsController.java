package com.selrizo.gui.customizablebuttons;

import android.widget.ImageButton;

import com.selrizo.Strings;
import com.selrizo.gui.options.actionslist.ActionsListController;

import unnamed.ButtonActionItemClickListener;
import unnamed.ActionListView;

/**
 * getActionsList returns whatever listView holds when called; initialize replaces it with a new
 * ActionListView wired to ButtonActionItemClickListener.
 */
public class CustomActionButtonsController extends ActionsListController {

	public static ImageButton button;
	
	public static String selectedName;
	
	public static ActionListView getActionsList(/*final*/ CustomActionButtonsController obj) {
		return obj.listView;
	}

	@Override
	protected void initialize() {
		listView = new ActionListView(this);
		listView.setOnItemClickListener(new ButtonActionItemClickListener(this));
		setTitle(Strings.ACTIONS);
		setContentView(listView);
	}
	
}
