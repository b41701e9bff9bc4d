/*
 * Edits the shake gesture options and tells a shake manager about each change through broadcasts
 * on one action string, told apart by their COMMAND extra. Turning shake on sends START and
 * turning it off sends STOP, while changes to sensitivity, vibration or play-only save the options
 * and send UPDATE. onStart sends START while shake is enabled, and onStop always sends STOP and
 * saves.
 */
package com.selrizo.gui.options.shake;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.hotkeys.shake.BroadShakeCommander;

import unnamed.AppInit;
import unnamed.FeatureFlags;
import unnamed.ShakeSettingsView;

public class ShakeOptionsController extends SelriZoActivity
        implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private ShakeSettingsView shakeView;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setTitle(Strings.SHAKE_OPTIONS);

        this.shakeView = new ShakeSettingsView(this);
        setContentView(this.shakeView);

        // Load options
        this.shakeView.setSensitivity(Options.shakeSensitivity);
        this.shakeView.getVibrateCheckBox().setChecked(Options.shakeVibration);
        this.shakeView.getEnableCheckBox().setChecked(Options.shakeEnabled);
        this.shakeView.getPlayOnlyCheckBox().setChecked(Options.shakeWorksIfPlayOnly);

        // Setup listeners
        shakeView.setSeekListener(this);
        shakeView.getVibrateCheckBox().setOnCheckedChangeListener(this);
        shakeView.getEnableCheckBox().setOnCheckedChangeListener(this);
        shakeView.getPlayOnlyCheckBox().setOnCheckedChangeListener(this);

        // Configure View state
        shakeView.setSensitivityEnabled(Options.shakeEnabled);
        this.shakeView.getVibrateCheckBox().setEnabled(Options.shakeEnabled);
        this.shakeView.getPlayOnlyCheckBox().setEnabled(Options.shakeEnabled);
    }

    @Override
    protected void onStart() {
        if (Options.shakeEnabled) {
            initialize();
        }

        super.onStart();
    }

    /**
     * Progress during a drag is ignored; onStopTrackingTouch stores the value once on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Options.shakeSensitivity = this.shakeView.getSensitivity();
        setupFirstRunEncoding();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == this.shakeView.getVibrateCheckBox()) {
            Options.shakeVibration = isChecked;
            setupFirstRunEncoding();
        } else if (button == this.shakeView.getPlayOnlyCheckBox()) {
            Options.shakeWorksIfPlayOnly = isChecked;
            setupFirstRunEncoding();
        } else if (button == this.shakeView.getEnableCheckBox()) {
            // This branch sends START or STOP but doesn't save; the new value is saved in onStop.
            Options.shakeEnabled = isChecked;
            this.shakeView.setSensitivityEnabled(Options.shakeEnabled);
            this.shakeView.getVibrateCheckBox().setEnabled(Options.shakeEnabled);
            this.shakeView.getPlayOnlyCheckBox().setEnabled(Options.shakeEnabled);

            if (isChecked) {
                initialize();
            } else {
                migrateOptions();
            }
        }
    }

    @Override
    protected void onStop() {
        // Sends STOP even when shake is enabled, before AppInit.saveOptions() runs.
        migrateOptions();

        AppInit.saveOptions();
        super.onStop();
    }

    private void initialize() {
        // All three helpers build this same action and differ only in the COMMAND extra; only
        // START adds SHAKE_TYPE.
        Intent shakeManagerIntent = new Intent("com.selrizo.hotkeys.shake.ShakeManager.ACTION");
        shakeManagerIntent.putExtra("COMMAND", BroadShakeCommander.COMMAND_START);
        shakeManagerIntent.putExtra("SHAKE_TYPE", FeatureFlags.SHAKE_TYPE_DEFAULT);

        sendBroadcast(shakeManagerIntent);
    }

    private void migrateOptions() {
        Intent shakeManagerIntent = new Intent("com.selrizo.hotkeys.shake.ShakeManager.ACTION");
        shakeManagerIntent.putExtra("COMMAND", BroadShakeCommander.COMMAND_STOP);

        sendBroadcast(shakeManagerIntent);
    }

    private void setupFirstRunEncoding() {
        // Options are stored before UPDATE goes out, so the saved values already hold the change
        // when the broadcast is sent.
        AppInit.saveOptions();

        Intent shakeManagerIntent = new Intent("com.selrizo.hotkeys.shake.ShakeManager.ACTION");
        shakeManagerIntent.putExtra("COMMAND", BroadShakeCommander.COMMAND_UPDATE);

        sendBroadcast(shakeManagerIntent);
    }

}
