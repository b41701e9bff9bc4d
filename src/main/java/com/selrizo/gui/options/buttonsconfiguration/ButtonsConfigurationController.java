/*
 * Binds a chosen button and click type to an action. onCreate offers triple click only when the
 * intent names an action in ActionContainer.delayedActionNames, then builds the button list and at
 * once opens the click-type choice dialog with this activity as its listener. selectedIndex, set
 * through static setSelectedIndex, picks an entry of ButtonId.values(). onClick turns the dialog
 * position into a click type and calls applyValue, which registers the binding in the
 * ActionProcessor button maps through HotkeysConfigurationController.addHotkey.
 */
package com.selrizo.gui.options.buttonsconfiguration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.actions.ActionContainer;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.gui.options.actionoptions.ActionsController;
import com.selrizo.gui.options.hotkeysconfiguration.HotkeysConfigurationController;

import java.util.Arrays;

import unnamed.ActionCallback;
import unnamed.ButtonId;
import unnamed.ButtonListView;
import unnamed.ButtonNames;
import unnamed.ButtonsItemClickListener;
import unnamed.Dialogs;

/**
 * Controller for buttons configuration.
 */
public class ButtonsConfigurationController extends SelriZoActivity implements ActionCallback, android.content.DialogInterface.OnClickListener {
	/**
	 * Order matters: onClick maps positions 0 to 3 to "Double", "Long", "" (single) and "Triple".
	 */
	public static final String[] CLICK_TYPES = { Strings.DOUBLE_CLICK,Strings.LONG_CLICK,Strings.SINGLE_CLICK,Strings.TRIPLE_CLICK };
	public ButtonListView clickList;
	ButtonNames clickMenu;
	/**
	 * Index into ButtonId.values(); it must be in range before applyValue or initialize runs, or
	 * the array access throws.
	 */
	private int selectedIndex;

	/**
	 * Returns the stored index so callers can use it inline.
	 */
	public static int setSelectedIndex(ButtonsConfigurationController controller, int index) {
		controller.selectedIndex = index;
		return index;
	}

	public static boolean isLockScreenButton(ButtonsConfigurationController controller) {
		return controller.initialize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(Strings.BUTTONS);
		boolean shouldShowTripleClick = false;
		Intent i = getIntent();
		if (i.hasExtra(ActionsController.EXTRA_SELECTED_ACTIONS)) {
			// Without the extra, the flag stays false and triple click is not offered.
			shouldShowTripleClick = Arrays.asList(
					ActionContainer.delayedActionNames).contains(
					i.getStringExtra(ActionsController.EXTRA_SELECTED_ACTIONS));
		}
		this.clickMenu = new ButtonNames();
		clickList = new ButtonListView(this, shouldShowTripleClick);
		setContentView(clickList);
		this.clickList.showChoiceDialog(Strings.CHOOSE_THE_TYPE_OF_CLICK,CLICK_TYPES, this);
		this.clickList.setOnItemClickListener(new ButtonsItemClickListener(this));
	}

	/**
	 * Checks whether the selected button is one of the lock screen buttons.
	 * 
	 * @return boolean
	 */
	private boolean initialize() {
		ButtonId bid = ButtonId.values()[selectedIndex];
		String buttonName = bid.name();
		
		
		// True only for the four lock-screen button ids, compared by enum name.
		boolean b = (buttonName.equals(ButtonId.buttonLockScreenLeft.name()) || buttonName.equals(ButtonId.buttonLockScreenRight.name())
				|| buttonName.equals(ButtonId.buttonLockScreenUp.name()) || buttonName.equals(ButtonId.buttonLockScreenDown.name()));
		return b;
	}

	@Override
	public void applyValue(String clickType, boolean shouldShowToast) {
		String buttonName = ButtonId.values()[selectedIndex].name();
		// When shouldShowToast is false, the click type is appended to the button name, so "Long"
		// on a button named B gives "BLong" and single click gives "B"; when it is true, clickType
		// is used as the whole name.
		String actionName = !shouldShowToast ? buttonName + clickType : clickType;
		// Double and triple clicks are refused with a toast; only long and single clicks reach
		// addHotkey.
		if (!clickType.equals("Double") && !clickType.equals("Triple")) {
			if (HotkeysConfigurationController.addHotkey(shouldShowToast, actionName, ActionProcessor.buttonActionNames, ActionProcessor.buttonActions, this)) {
				// The screen closes only when addHotkey reports success.
				this.finish();
			}
		} else {
			Dialogs.postToast(Strings.DOBLE_TRIPLE_ACTIONS_NOT_WORK, this);
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other position is ignored.
		switch(which) {
		case 0:
			applyValue("Double", false);
			break;
		case 1:
			applyValue("Long", false);
			break;
		case 2:
			applyValue("", false);
			break;
		case 3:
			applyValue("Triple", false);
			break;
		}
	}

}
