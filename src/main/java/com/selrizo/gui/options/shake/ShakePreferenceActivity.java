/*
 * Screen for shake control: a switch that turns shake handling on or off, a list that binds one
 * action to the shake hotkey, and an entry opening ShakeOptionsController. onCreate builds the
 * action entries from ActionContainer.actionNames and shows whichever action is currently bound to
 * the shake key. Toggling the switch stores the flag through AppInit.saveOptions and broadcasts an
 * update command. Picking an action rewrites the shake binding in OptionsStorage and saves the
 * hotkeys immediately. Both changes are reported as option events.
 */
package com.selrizo.gui.options.shake;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.selrizo.SelriZoPreferenceActivity;
import com.selrizo.R;
import com.selrizo.actions.Action;
import com.selrizo.actions.ActionContainer;
import com.selrizo.components.options.Options;
import com.selrizo.hotkeys.shake.BroadShakeCommander;

import unnamed.CrashReporter;
import unnamed.FragmentLabel;
import unnamed.OptionAction;
import unnamed.AppInit;
import unnamed.OptionsStorage;
import unnamed.HotkeyType;
import unnamed.ShakePreferences;

/**
 * Class-listener of hot key preferences change events in preferences screen
 */
public class ShakePreferenceActivity
    extends SelriZoPreferenceActivity
    implements Preference.OnPreferenceChangeListener {

  /**
   * Value of the reset entry at index 0 of the action list; selecting it removes the shake
   * binding.
   */
  private static final String CLEAR_VALUE = "_clear";

  /**
   * Action found bound to the shake key at creation, or null when none is.
   */
  private String currentAction;

  private String[] entryLabels;
  private String[] entryValues;

  ShakePreferences prefs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // build the preference holder and attach this class as its OnChange listener
    prefs = new ShakePreferences(this, getPreferenceManager());
    setPreferenceScreen(prefs.screen);
    setTitle(R.string.shake_options_label);

    prefs.enabled.setOnPreferenceChangeListener(this);

    prefs.options.setIntent(
            new Intent(this, ShakeOptionsController.class)
    );

    populateActions();
    prefs.action.setEntries(entryLabels);
    prefs.action.setEntryValues(entryValues);
    prefs.action.setOnPreferenceChangeListener(this);

    findCurrentAction();

    if (currentAction != null) {
      prefs.action.setValue(currentAction);
      // Show current action label
      prefs.action.setSummary(Action.lookupString(currentAction));
    } else {
      prefs.action.setValue(CLEAR_VALUE);
      prefs.action.setSummary(getString(R.string.clear_action));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Refreshed on every resume so the switch matches Options.shakeEnabled.
    prefs.enabled.setChecked(Options.shakeEnabled);
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean processed = true;

    if (preference.equals(prefs.enabled)) {

      // The label records old and new state, e.g. "false->true".
      trackOptionEvent(OptionAction.ACTIVATE_SHAKE.toString(), Options.shakeEnabled + "->" + newValue);
      Options.shakeEnabled = (Boolean) newValue;
      AppInit.saveOptions();

      // Sends the update command to receivers of this action string, after the new flag has been
      // saved.
      Intent intent = new Intent("com.selrizo.hotkeys.shake.ShakeManager.ACTION");
      intent.putExtra("COMMAND", BroadShakeCommander.COMMAND_UPDATE);
      sendBroadcast(intent);

    } else if (preference.equals(prefs.action)) {

      String value = (String) newValue;
      prefs.action.setSummary(Action.lookupString(value));
      prefs.action.setValue(value);

      // Both branches first remove the current shake binding; only a real action is then bound in
      // its place.
      if (value.equals(CLEAR_VALUE)) {
        OptionsStorage.removeHotkey(HotkeyType.keyShake, "");
        trackOptionEvent(HotkeyType.keyShake.toString(), FragmentLabel.CLEAR_ACTION_FOR_HOT_KEY.toString());
      } else {
        OptionsStorage.removeHotkey(HotkeyType.keyShake, "");
        OptionsStorage.setHotkey(value, HotkeyType.keyShake, "");
        trackOptionEvent(HotkeyType.keyShake.toString(), value);
      }

      // Hotkeys are persisted on every action change, including a reset.
      OptionsStorage.saveHotkeys(this);
    } else {
      processed = false;
    }

    return processed;
  }

  private void populateActions() {
    String[] actions = ActionContainer.actionNames;
    buildActionEntries(actions);
  }

  private void buildActionEntries(String[] actions) {
    // Index 0 is the reset entry, so action i lands at index i + 1 and both arrays are one longer
    // than actionNames.
    entryLabels = new String[actions.length + 1];
    entryValues = new String[actions.length + 1];

    entryLabels[0] = getString(R.string.reset);
    entryValues[0] = CLEAR_VALUE;

    for (int i = 0; i < actions.length; i++) {
      String action = actions[i];

      entryLabels[i + 1] = Action.lookupString(action);
      entryValues[i + 1] = action;
    }
  }

  private void findCurrentAction() {
    String[] actions = ActionContainer.actionNames;

    // There is no break, so if several actions are bound to shake, the last one in actionNames
    // order is shown.
    for (String action : actions) {
      String[] keycodes = null;

      // An action whose hotkeys cannot be read is reported and skipped.
      try {
        keycodes = OptionsStorage.getHotkeys(action);
      } catch (Exception e) {
        CrashReporter.report(e);
        continue;
      }

      for (String keycode : keycodes) {
        // The shake binding has no press postfix, so the stored keycode equals the bare enum name.
        if (keycode.equals(HotkeyType.keyShake.name())) {
          currentAction = action;
        }
      }
    }
  }

}
