/*
 * Builds a preference screen for one action, whose name is held in the static
 * ActionBindings.lastAction, showing the hotkeys, buttons and per-skin buttons bound to it.
 * onCreate takes the action name from the launching intent and calls buildPreferences, which
 * creates fresh screens through ControlPreferenceBuilder and fills them from ActionProcessor and
 * ThemeRegistry lookups. Clicking a bound control stores it in the static currentPreference and
 * opens a remove dialog, whose listeners receive this activity. The static rebuildPreferences and
 * saveActions helpers let other classes holding the activity reach the private rebuild and collect
 * steps. Returning from either child configuration screen finishes this activity.
 */
package com.selrizo.gui.options.actionoptions;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.actions.ActionContainer;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;
import com.selrizo.gui.options.buttonsconfiguration.ButtonsConfigurationController;
import com.selrizo.gui.options.hotkeysconfiguration.HotkeysConfigurationController;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionBindings;
import unnamed.ActionConfirmListener;
import unnamed.ControlPreferenceBuilder;
import unnamed.DeleteControlListener;
import unnamed.Dialogs;
import unnamed.StringUtils;
import unnamed.ThemeRegistry;

public class ActionsController extends PreferenceActivity implements
		Preference.OnPreferenceClickListener {
	private static final String CURRENT_SKIN_PREF_KEY = "current_Skin";
	private static final String OTHER_SKIN_PREF_KEY = "other_Skin";
	private static final String HOTKEY_PREF_KEY = "hotkey";
	private static final String BUTTON_PREF_KEY = "button";
	/**
	 * Created anew on each onCreate and not read again within this class.
	 */
	ActionBindings state;
	public static String EXTRA_SELECTED_ACTIONS = "SELECTED_ACTIONS";
	ControlPreferenceBuilder preferences;
	private static final int DELETE_CONFIRM_DIALOG = 1;
	private static final int REMOVE_CURRENT_DIALOG = 2;
	/**
	 * Static so the dialog code and the listeners can read the clicked preference; it is set in
	 * onPreferenceClick and cleared on rebuild or destroy.
	 */
	public static Preference currentPreference = null;

	/**
	 * Exposes the private buildPreferences to other classes holding the activity.
	 */
	public static void rebuildPreferences(ActionsController parent) {
		parent.buildPreferences();
	}

	/**
	 * Exposes the private collectActions to other classes holding the activity.
	 */
	public static void saveActions(ActionsController parent) {
		parent.collectActions();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// Without the extra, lastAction keeps whatever value an earlier screen left in it.
		if (i.hasExtra(EXTRA_SELECTED_ACTIONS)) {
			ActionBindings.lastAction = i
					.getStringExtra(EXTRA_SELECTED_ACTIONS);
		}
		state = new ActionBindings();
		buildPreferences();
	}

	private void buildPreferences() {
		// A new builder on every call, so a rebuild replaces all earlier screens and preferences
		// instead of adding to them.
		preferences = new ControlPreferenceBuilder(this,
				getPreferenceManager());
		String buttonActions = (String) ActionProcessor.buttonActionNames
				.get(ActionBindings.lastAction);
		String hotkeyActions = (String) ActionProcessor.keyActionNames
				.get(ActionBindings.lastAction);
		HashMap<String, String> skinActions = ThemeRegistry.getMatches(ActionBindings.lastAction);
		// Screens must exist before controls are added to rootScreen.
		preferences.buildScreens();
		// Hotkey entries are added first, then buttons, then per-skin buttons in the order of
		// getThemeKeys; skins with no entry in the match map are skipped.
		addActionPreference(hotkeyActions,"快捷键");
		addActionPreference(buttonActions,"button");
		Object[] skins = ThemeRegistry.getThemeKeys();
		if (skinActions != null) {
			for (Object name : skins) {
				String actions = skinActions.get(name);
				if (actions != null) {
					addButtonPreferences((String) name, (String) actions);
				}
			}
		}
		setPreferenceScreen(preferences.rootScreen);
		bindPreferenceClicks();
		setTitle("正在编辑："+ActionBindings.lastAction);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DELETE_CONFIRM_DIALOG:
			// Needs currentPreference to be set before showDialog is called, since its key builds
			// the message.
			String message = String.format(
					Strings.DELETE_CONTROL_CONFIRMATION,
					currentPreference.getKey().replace(OTHER_SKIN_PREF_KEY, ""));
			dialog = Dialogs.taggedCheckBoxDialog(this, Strings.DELETE,
					message, Strings.DONT_ASK_AGAIN,
					Options.skipDeleteControlConfirmation,
					new ActionConfirmListener(this),
					"skipDeleteControlConfirmation")
					.setIcon(android.R.drawable.ic_dialog_alert).show();
			break;
		case REMOVE_CURRENT_DIALOG:
			dialog = Dialogs.listDialog(this, null,
					new String[] { Strings.REMOVE_CURRENT },
					new DeleteControlListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Copies every name in ActionContainer.actionNames into a new list and has ThemeRegistry
	 * rebuild its skin matches from it.
	 */
	private void collectActions() {
		ArrayList<String> actionNames = new ArrayList<String>();
		for (String currentName : ActionContainer.actionNames) {
			actionNames.add(currentName);
		}
		ThemeRegistry.buildMatches(actionNames);
	}

	private void addActionPreference(String actions, String prefix) {
		// With no bindings a single placeholder with no key is shown; onPreferenceClick ignores
		// keyless preferences, so clicking it opens nothing.
		if (StringUtils.isEmpty(actions)) {			
			Preference p = new Preference(this);
			p.setLayoutResource(R.layout.preference);
			p.setTitle("分配"+prefix+"s:");
			p.setSummary(Strings.NO_CONTROL);
			preferences.rootScreen.addPreference(p);
			p.setOnPreferenceClickListener(this);
		} else {
			// Splitting on single spaces leaves empty tokens for repeated spaces; for example "A
			// B" gives "A", "" and "B", and only A and B become preferences, keyed "keyA" and
			// "keyB" for the hotkey prefix.
			String[] params = actions.split(" ");
			for (String param : params) {
				if (StringUtils.isEmpty(param)) {
					continue;
				}
				Preference p = new Preference(this);
				p.setLayoutResource(R.layout.preference);
				p.setTitle(prefix+": "+param);
				p.setSummary(param);
				// The key encodes the control type and value so ActionBindings.getActionName can
				// resolve it when clicked.
				p.setKey(keyPrefix(prefix) + param);
				p.setOnPreferenceClickListener(this);
				
				preferences.rootScreen.addPreference(p);
			}
		}
	}

	private void addButtonPreferences(String skin, String actions) {
		String[] params = actions.split(" ");
		if (params != null) {
			for (String param : params) {
				if (StringUtils.isEmpty(param)) {
					continue;
				}
				Preference p=null;
				//preference being highlighted if it is from the current skin
				if (skin.toLowerCase().equals(ThemeRegistry.getCurrentTheme().toLowerCase())) {
					Spannable spanText = new SpannableString(BUTTON_PREF_KEY+" ("+skin.toLowerCase()+"): "+param);
					spanText.setSpan(new ForegroundColorSpan(-256), 0, spanText.length(), 0);
					p = new Preference(this);
					p.setLayoutResource(R.layout.preference);
					p.setTitle(spanText);
					p.setKey(skin.toLowerCase() + " "+ keyPrefix("按键") + param + " ");
				} else {
					p = new Preference(this);
					p.setLayoutResource(R.layout.preference);
					p.setTitle(BUTTON_PREF_KEY+" ("+skin.toLowerCase()+"): "+param);
				}
				p.setSummary(param);
				// Keys start with the lowercased skin name and a space, followed by the prefix
				// literal unchanged by keyPrefix, then the value.
				p.setKey(skin.toLowerCase() + " "+ keyPrefix("按键") + param);
				p.setOnPreferenceClickListener(this);
				preferences.rootScreen.addPreference(p);
			}
		}
	}

	private void bindPreferenceClicks() {
		// Any preference stored before a rebuild no longer exists on the new screen, so the
		// selection is cleared.
		currentPreference = null;
		preferences.buttonsScreen.setOnPreferenceClickListener(this);
		preferences.hotkeysScreen.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = true;
		// Both child screens use request code 1, and onActivityResult finishes this activity
		// whatever the result.
		if (preference == preferences.hotkeysScreen) {
			Intent i = new Intent(this, HotkeysConfigurationController.class);
			startActivityForResult(i, 1);
		} else if (preference == preferences.buttonsScreen) {
			Intent i = new Intent(this, ButtonsConfigurationController.class);
			i.putExtra(EXTRA_SELECTED_ACTIONS, ActionBindings.lastAction);
			startActivityForResult(i, 1);
		} else {
			if (preference.getKey() != null) {
				ActionsController.currentPreference = preference;
				String actionName = ActionBindings.getActionName(
						ActionsController.currentPreference.getKey());
				// The last remaining ActionUnlock binding cannot be removed: with a count of 1 a
				// toast is shown instead of the dialog.
				if (actionName.equals("ActionUnlock")
						&& ActionBindings.countActions(actionName) <= 1) {
					Dialogs.postToast(Strings.CAN_NOT_REMOVE_CURRENT, this);				
				} else {
					showDialog(REMOVE_CURRENT_DIALOG);
				}
			}
			// Control clicks return false even when a dialog was shown.
			handled = false;
		}
		return handled;
	}

	private String keyPrefix(String prefix) {
		// Only the hotkey literal is mapped, to "key"; every other prefix is used as given.
		if ("快捷键".equals(prefix)) {
			return "key";
		} else {
			return prefix;
		}
	}

	@Override
	protected void onDestroy() {
		// Only clears the static selection if it belongs to this instance, so another live
		// instance's selection survives and the static field does not keep this activity's
		// context.
		if (currentPreference != null && currentPreference.getContext() == this) {
			currentPreference = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
