/*
 * Lets the user bind an action to single, double or triple presses of the wired headset button and
 * of the Bluetooth play/pause, next and previous keys, twelve list preferences in all. onCreate
 * first builds the selectable entries from ActionContainer.actionNames and a map from stored
 * keycode to action, then fills each list from that map. When a list changes, onPreferenceChange
 * finds which of the twelve it is. It updates that list's summary and value, reports an option
 * event and rewrites the binding in OptionsStorage, saving the hotkeys at once. Each binding is
 * identified by a HotkeyType plus a press postfix of "", "Double" or "Triple".
 */
package com.selrizo.gui.options.headset;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;

import com.selrizo.SelriZoPreferenceActivity;
import com.selrizo.R;
import com.selrizo.actions.Action;
import com.selrizo.actions.ActionContainer;

import java.util.HashMap;
import java.util.Map;

import unnamed.CrashReporter;
import unnamed.FragmentLabel;
import unnamed.OptionsStorage;
import unnamed.HeadsetPreferences;
import unnamed.HotkeyType;

/**
 * Class-listener of hot key preferences change events in preferences screen
 */
public class HeadsetHotkeysPreferenceActivity
    extends SelriZoPreferenceActivity
    implements Preference.OnPreferenceChangeListener {

  /**
   * Entry value of the first list item; choosing it removes the binding instead of storing an
   * action.
   */
  private static final String CLEAR_VALUE = "_clear";

  /**
   * Display labels and matching values shared by every hotkey list, index-aligned, with the reset
   * entry at index 0.
   */
  private String[] mEntryLabels;
  private String[] mEntryValues;

  HeadsetPreferences screenPrefs;

  /**
   * Maps a stored keycode (HotkeyType name plus postfix) to the action bound to it; filled once in
   * onCreate and only read afterwards.
   */
  private Map keyActionMap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    screenPrefs = new HeadsetPreferences(this, getPreferenceManager());
    setPreferenceScreen(screenPrefs.screen);
    setTitle(R.string.headset_options_menu_label);

    // Both the entry arrays and the keycode map must exist before the initHotkeyPreference calls
    // below, which read them.
    populateActions();

    buildKeyActionMap();

    initHotkeyPreference(screenPrefs.headsetSingle, HotkeyType.keyHeadset, "");
    initHotkeyPreference(screenPrefs.headsetDouble, HotkeyType.keyHeadset, "Double");
    initHotkeyPreference(screenPrefs.headsetTriple, HotkeyType.keyHeadset, "Triple");

    initHotkeyPreference(screenPrefs.playPauseSingle, HotkeyType.keyBluetoothPlayPause, "");
    initHotkeyPreference(screenPrefs.playPauseDouble, HotkeyType.keyBluetoothPlayPause, "Double");
    initHotkeyPreference(screenPrefs.playPauseTriple, HotkeyType.keyBluetoothPlayPause, "Triple");

    initHotkeyPreference(screenPrefs.nextSingle, HotkeyType.keyBluetoothNext, "");
    initHotkeyPreference(screenPrefs.nextDouble, HotkeyType.keyBluetoothNext, "Double");
    initHotkeyPreference(screenPrefs.nextTriple, HotkeyType.keyBluetoothNext, "Triple");

    initHotkeyPreference(screenPrefs.previousSingle, HotkeyType.keyBluetoothPrevious, "");
    initHotkeyPreference(screenPrefs.previousDouble, HotkeyType.keyBluetoothPrevious, "Double");
    initHotkeyPreference(screenPrefs.previousTriple, HotkeyType.keyBluetoothPrevious, "Triple");
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // Any preference not among the twelve lists is reported as unhandled.
    boolean processed = true;

    if (preference.equals(screenPrefs.headsetSingle)) {
      updateHotkey(screenPrefs.headsetSingle, HotkeyType.keyHeadset, "", (String) newValue);
    } else if (preference.equals(screenPrefs.headsetDouble)) {
      updateHotkey(screenPrefs.headsetDouble, HotkeyType.keyHeadset, "Double", (String) newValue);
    } else if (preference.equals(screenPrefs.headsetTriple)) {
      updateHotkey(screenPrefs.headsetTriple, HotkeyType.keyHeadset, "Triple", (String) newValue);
    } else if (preference.equals(screenPrefs.playPauseSingle)) {
      updateHotkey(screenPrefs.playPauseSingle, HotkeyType.keyBluetoothPlayPause, "", (String) newValue);
    } else if (preference.equals(screenPrefs.playPauseDouble)) {
      updateHotkey(screenPrefs.playPauseDouble, HotkeyType.keyBluetoothPlayPause, "Double", (String) newValue);
    } else if (preference.equals(screenPrefs.playPauseTriple)) {
      updateHotkey(screenPrefs.playPauseTriple, HotkeyType.keyBluetoothPlayPause, "Triple", (String) newValue);
    } else if (preference.equals(screenPrefs.nextSingle)) {
      updateHotkey(screenPrefs.nextSingle, HotkeyType.keyBluetoothNext, "", (String) newValue);
    } else if (preference.equals(screenPrefs.nextDouble)) {
      updateHotkey(screenPrefs.nextDouble, HotkeyType.keyBluetoothNext, "Double", (String) newValue);
    } else if (preference.equals(screenPrefs.nextTriple)) {
      updateHotkey(screenPrefs.nextTriple, HotkeyType.keyBluetoothNext, "Triple", (String) newValue);
    } else if (preference.equals(screenPrefs.previousSingle)) {
      updateHotkey(screenPrefs.previousSingle, HotkeyType.keyBluetoothPrevious, "", (String) newValue);
    } else if (preference.equals(screenPrefs.previousDouble)) {
      updateHotkey(screenPrefs.previousDouble, HotkeyType.keyBluetoothPrevious, "Double", (String) newValue);
    } else if (preference.equals(screenPrefs.previousTriple)) {
      updateHotkey(screenPrefs.previousTriple, HotkeyType.keyBluetoothPrevious, "Triple", (String) newValue);
    } else {
      processed = false;
    }

    return processed;
  }

  /**
   * Updates the list's own summary and value, then records the event and changes the stored
   * binding. The event subsection is the key's string form, a colon and the press count, with an
   * empty postfix written as Single.
   */
  private void updateHotkey(ListPreference preference, HotkeyType key, String postfix, String value) {
    preference.setSummary(Action.lookupString(value));
    preference.setValue(value);

    // The reset entry deletes the binding and is tracked with a fixed label instead of the value.
    if (value.equals(CLEAR_VALUE)) {
      trackEvent((key.toString() + ": " + (postfix.equals("") ? "Single" : postfix)), FragmentLabel.CLEAR_ACTION_FOR_HOT_KEY.toString());
      clearHotkey(key, postfix);
    } else {
      trackEvent((key.toString() + ": " + (postfix.equals("") ? "Single" : postfix)), value);
      saveHotkey(key, postfix, value);
    }
  }

  private void trackEvent(final String subsection, final String value) {
    trackOptionEvent(subsection, value);
  }

  /**
   * The listener is attached before the stored value is loaded into the list.
   */
  private void initHotkeyPreference(ListPreference preference, HotkeyType key, String postfix) {
    preference.setEntries(mEntryLabels);
    preference.setEntryValues(mEntryValues);

    preference.setOnPreferenceChangeListener(this);

    loadHotkeyValue(preference, key, postfix);
  }

  private void loadHotkeyValue(ListPreference preference, HotkeyType key, String postfix) {
    // The lookup key is the enum constant name joined with the postfix, e.g. keyBluetoothNext plus
    // "Double" gives "keyBluetoothNextDouble".
    String action = (String) keyActionMap.get(key.name() + postfix);
    if (action != null) {
      preference.setValue(action);
      preference.setSummary(Action.lookupString(action));
    } else {
      // No action bound: select the reset entry and leave the summary empty.
      preference.setValue(CLEAR_VALUE);
      preference.setSummary("");
    }
  }

  private void populateActions() {
    String[] actions = null;

    actions = ActionContainer.actionNames;

    buildActionEntries(actions);
  }

  private void buildActionEntries(String[] actions) {
    // One extra slot for the reset entry, so with 5 actions both arrays have 6 items and action i
    // sits at index i + 1.
    mEntryLabels = new String[actions.length + 1];
    mEntryValues = new String[actions.length + 1];

    mEntryLabels[0] = getString(R.string.reset);
    mEntryValues[0] = CLEAR_VALUE;

    for (int i = 0; i < actions.length; i++) {
      String action = actions[i];

      mEntryLabels[i + 1] = Action.lookupString(action);
      mEntryValues[i + 1] = action;
    }
  }

  /**
   * Inverts the action-to-keycodes storage: for each action, every keycode bound to it becomes a
   * map key pointing back to that action.
   */
  private void buildKeyActionMap() {
    String[] actions = ActionContainer.actionNames;
    keyActionMap = new HashMap();
    for (String action : actions) {
      String[] keycodes = null;

      try {
        keycodes = OptionsStorage.getHotkeys(action);
      } catch (Exception e) {
        CrashReporter.report(e);
        continue;
      }
      for (String keycode : keycodes) {
        // Only keycodes starting with "key" are kept. If two actions claim the same keycode, the
        // one later in actionNames order wins, because put overwrites.
        if (keycode.startsWith("key")) {
          keyActionMap.put(keycode, action);
        }
      }
    }
  }

  /**
   * Replaces the binding for this key and press count, then persists all hotkeys.
   */
  private void saveHotkey(HotkeyType keyCode, String postfix, String action) {
    // remove pref value to avoid collisions
    OptionsStorage.removeHotkey(keyCode, postfix);
    OptionsStorage.setHotkey(action, keyCode, postfix);
    OptionsStorage.saveHotkeys(this);
  }

  /**
   * Same removal as saveHotkey without binding a new action.
   */
  private void clearHotkey(HotkeyType keyCode, String postfix) {
    OptionsStorage.removeHotkey(keyCode, postfix);
    OptionsStorage.saveHotkeys(this);
  }
}
