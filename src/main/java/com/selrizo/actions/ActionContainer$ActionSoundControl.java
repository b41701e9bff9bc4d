/*
 * Starts SoundSettingsActivity from the MainActivity instance; there is no null check, so the call
 * needs that instance to exist.
 */
package com.selrizo.actions;

import android.content.Intent;

import com.selrizo.MainActivity;
import com.selrizo.gui.volume.SoundSettingsActivity;

public class ActionContainer$ActionSoundControl extends Action {

    @Override
    public void execute(Object... arguments) {
        Intent intent = new Intent(MainActivity.instance, SoundSettingsActivity.class);
        MainActivity.instance.startActivity(intent);
    }
}
