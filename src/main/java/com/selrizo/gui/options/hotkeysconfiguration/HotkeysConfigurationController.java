/*
 * Lets the user bind a key and a click type to an action. onCreate shows the key list and straight
 * away a dialog asking for the click type. onClick maps the chosen row to a suffix for applyValue,
 * which builds the full key from clickTypeIndex and passes it to addHotkey. addHotkey checks for a
 * conflict, protects the last unlock binding, and records the binding in ActionBindings, in the
 * name map and in the action-class map. When a conflict is accepted without asking,
 * confirmHotkeyConflict calls applyValue with manual set, and that call skips the check.
 */
package com.selrizo.gui.options.hotkeysconfiguration;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.actions.Action;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;
import com.selrizo.gui.options.buttonsconfiguration.ButtonsConfigurationController;

import java.util.HashMap;

import unnamed.ActionBindings;
import unnamed.ActionCallback;
import unnamed.ConfirmClickListener;
import unnamed.CrashReporter;
import unnamed.Dialogs;
import unnamed.HotkeysItemClickListener;
import unnamed.HotkeyListView;
import unnamed.HotkeyType;
import unnamed.HotkeyUtil;
import unnamed.StringUtils;

/** Screen for configuring the hotkeys bound to actions. */
public class HotkeysConfigurationController extends SelriZoActivity implements ActionCallback, DialogInterface.OnClickListener {

    public HotkeyListView hotkeyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(Strings.HOTKEYS_AND_ACTIONS);

        hotkeyAdapter = new HotkeyUtil();
        hotkeyView = new HotkeyListView(this, hotkeyAdapter);
        setContentView(hotkeyView);
        // The click-type dialog appears before any list item is picked; its answers come back
        // through onClick.
        hotkeyView.showChoiceDialog(Strings.CHOOSE_THE_TYPE_OF_CLICK, ButtonsConfigurationController.CLICK_TYPES, this);
        hotkeyView.setOnItemClickListener(new HotkeysItemClickListener(this));

    }

    /**
     * Shared between this screen and hotkeyView.
     */
    HotkeyUtil hotkeyAdapter;

    /* Binds the hotkey to the last chosen action; returns true when the binding was stored. */
    public static boolean addHotkey(boolean skipConflictCheck, String hotKey, HashMap actionNames, HashMap actions, Context context) {
        // A conflict always returns false here; the binding is then made through a second
        // applyValue call, with manual set, rather than by this call.
        if (skipConflictCheck || confirmHotkeyConflict(hotKey, context, actions)) {

            /* The last 'unlock' binding must not be removed. */
            String curHotkeys = ActionBindings.getActionName(hotKey);

            // Refuses only when the key's current action is the unlock action and one or fewer
            // bindings for it remain.
            if (curHotkeys.equals("ActionUnlock") && ActionBindings.countActions(curHotkeys) <= 1) {
                Dialogs.postToast(Strings.CAN_NOT_REMOVE_CURRENT, context);
                return false;
            } else {
                ActionBindings.appendAction(context, hotKey);
                String actionName = HotkeyUtil.stripKeyPrefix(hotKey);
                // The action code is read from ActionBindings.lastAction right after appendAction,
                // so these two calls must stay in this order.
                String actionCode = ActionBindings.lastAction;
                String old = (String) actionNames.get(actionCode);
                // The stripped key name is put in front of the trimmed existing entry with a space
                // between them; a blank entry is replaced by the name alone.
                String newEntry = !StringUtils.isBlank(old)
                        ? actionName + " " + old.trim()
                        : actionName;
                actionNames.put(actionCode, newEntry);
                try {
                    // If the action class cannot be loaded, the error is reported and the method
                    // still returns true.
                    actions.put(hotKey, ActionProcessor.loadActionClass(actionCode));
                } catch(ClassNotFoundException e) {
                    CrashReporter.report(e);
                }
                return true;
            }
        } else
            return false;
    }

    /* Returns true if the hotkey is free; otherwise rebinds it directly or asks the user first. */
    private static boolean confirmHotkeyConflict(String hotKey, Context context, HashMap actions) {
        // A key counts as taken when it already maps to an action class.
        if (null != actions.get(hotKey)) {
            if (Options.skipHotkeyConflictConfirmation) {
                ((ActionCallback) context).applyValue(hotKey, true);
            } else {
                Dialogs.taggedCheckBoxDialog(context, Strings.HOTKEY_IN_USE, Strings.HOTKEY_IN_USE_DESCRIPTION + ":\n" + Action.getActionClassName((Class) actions.get(hotKey)), Strings.DONT_ASK_AGAIN, Options.skipHotkeyConflictConfirmation, new ConfirmClickListener(context, hotKey), "skipHotkeyConflictConfirmation").show();
            }
            return false;
        } else
            return true;
    }

    /** Applies the selected hotkey to the selected type of click. */
    @Override
    public void applyValue(String hotKey, boolean manual) {
        // clickTypeIndex must already index a HotkeyType constant.
        String clickName = HotkeyType.values()[clickTypeIndex].name();
        // Automatic calls prefix the click-type name, so keyHeadset with "Long" gives
        // "keyHeadsetLong". Manual calls already hold the full key. An empty suffix, meaning a
        // single click, is refused for the back key.
        String fullKey = !manual ? clickName + hotKey : hotKey;

        /* Double and triple clicks only work for the headset, search, camera and back keys. */
        if ((hotKey.equals("Double") || hotKey.equals("Triple"))
                && (HotkeyType.values()[clickTypeIndex] != HotkeyType.keyHeadset && HotkeyType.values()[clickTypeIndex] != HotkeyType.keySearch && HotkeyType.values()[clickTypeIndex] != HotkeyType.keyCamera && HotkeyType.values()[clickTypeIndex] != HotkeyType.keyBack))
            Dialogs.postToast(Strings.DOBLE_TRIPLE_ACTIONS_NOT_WORK, this);
        else if (hotKey.equals("") && HotkeyType.values()[clickTypeIndex] == HotkeyType.keyBack)
            Dialogs.postToast(Strings.SINGLE_ACTIONS_NOT_WORK, this);
        else if (addHotkey(manual, fullKey, ActionProcessor.keyActionNames, ActionProcessor.keyActions, this))
            finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rows map to the suffixes Double, Long, single (empty) and Triple; any other index does
        // nothing.
        switch (which) {
            case 0: applyValue("Double", false); break;
            case 1: applyValue("Long", false); break;
            case 2: applyValue("", false); break;
            case 3: applyValue("Triple", false); break;
        }
    }

    /**
     * Index into HotkeyType.values() for the key being configured; applyValue reads it.
     */
    public int clickTypeIndex;
}
