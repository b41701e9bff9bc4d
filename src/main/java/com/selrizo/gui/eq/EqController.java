/*
 * Runs an equalizer screen that builds a view from saved equalizer settings and pushes slider and
 * checkbox changes to the player service. The settings object and the view are rebuilt in onStart,
 * and every other handler reads both of them. Band moves send a combined band-plus-preamp gain
 * straight to the service, while applyEqualizer copies the view's levels back into settings and
 * syncs them. Presets come from a list dialog or from a file picked in another activity, and both
 * load into settings before the view is redrawn.
 */
package com.selrizo.gui.eq;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.openfile.OpenFileController;
import com.selrizo.gui.options.general.GeneralController;
import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;

import java.io.File;

import unnamed.AppConstants;
import unnamed.Dialogs;
import unnamed.EqPresets;
import unnamed.EqViewWithEffects;
import unnamed.EqualizerBaseView;
import unnamed.EqualizerSettings;
import unnamed.ExperimentalEqualizerView;
import unnamed.PlayerServiceClient;
import unnamed.PresetNameListener;
import unnamed.StandardEqualizerView;
import unnamed.StringUtils;
import unnamed.DeviceInfo;

public class EqController 
	extends SelriZoActivity 
	implements
		DialogInterface.OnClickListener, 
		CompoundButton.OnCheckedChangeListener, 
		SeekBar.OnSeekBarChangeListener {

	// === MENU-related === 
	
	private static final int MENU_SAVE_AND_EXIT = 0;
	private static final int MENU_RESET = 1;
	private static final int MENU_SAVE_AS = 2;
	private static final int MENU_PRESETS = 4;
	private static final int MENU_GENERAL = 5;

	// === DIALOG-related === 
    
	private static final int DIALOG_PRESET_NAME = 1;
	private static final int DIALOG_PRESET_LIST = 0;
	private static final int DIALOG_PRESET_FILE = 1;
    

	// === startActivityForResult scope values ====
    
	private static final int REQUEST_OPEN_FILE = 0;

	/**
	 * True when DeviceInfo.sdkVersion is 9 or higher. On such devices, enabling an effect skips
	 * the experimental player mode switch.
	 */
	private boolean supportsModernEq = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setTitle(Strings.EQUALIZER);
        
		supportsModernEq = DeviceInfo.sdkVersion >= 9;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A fresh settings object is built on every start, so the view always shows the current
		// saved levels and not values left over from before.
		settings = new EqualizerSettings();
		
		// Only the mpg123 mode picks the experimental view, which gets no bass boost or
		// virtualizer flags. Otherwise a view with effects is used for exactly 5 bands and the
		// standard view for any other band count.
		if (Options.equalizerMode.equals("mpg123")) {
			view = new ExperimentalEqualizerView(this, 
					settings.preAmpLevel, settings.getBandLevels(), Options.isEqualizerEnabled);
		} else {
			if (EqualizerSettings.getBandCount() == 5) {
				view = new EqViewWithEffects(this, 
						settings.preAmpLevel, settings.getBandLevels(), Options.isEqualizerEnabled,
						Options.isBassBoostEnabled, Options.isVirtualizerEnabled);
			} else {
				view = new StandardEqualizerView(this, 
						settings.preAmpLevel, settings.getBandLevels(), Options.isEqualizerEnabled,
						Options.isBassBoostEnabled, Options.isVirtualizerEnabled);
			}
		}
		Dialogs.postToast(view.getTitle(), this);
		
		bindListeners(view);
		setContentView(view);
	}
	
	private void bindListeners(final EqualizerBaseView view) {
		view.enableCheck.setOnCheckedChangeListener(this);

		if (view.bassBoostCheck != null) {
			view.bassBoostCheck.setOnCheckedChangeListener(this);
		}
		
		if (view.virtualizerCheck != null) {
			view.virtualizerCheck.setOnCheckedChangeListener(this);
		}
		
		if (view.preAmpSlider != null) {
			view.preAmpSlider.setOnSeekBarChangeListener(this);
		}
		
		// Each band slider is tagged with its 0-based position in bandSliders. onProgressChanged
		// reads the tag back as the band index it sends to the service.
		int i=0;
		for (final SeekBar seekBar : view.bandSliders) {			
			seekBar.setTag(i);
			seekBar.setOnSeekBarChangeListener(this);
			++i;
		}		
	}
	
	@Override
	public boolean onCreateOptionsMenu(/*final*/ Menu menu) {

        menu.add(0, EqController.MENU_SAVE_AND_EXIT, 0, Strings.EQ_SAVE_AND_EXIT).setIcon(
                android.R.drawable.ic_menu_save);
        menu.add(0, EqController.MENU_RESET, 0, Strings.RESET).setIcon(
                android.R.drawable.ic_menu_revert);
        menu.add(0, EqController.MENU_SAVE_AS, 0, Strings.SAVE_AS).setIcon(
                android.R.drawable.ic_menu_save);
        menu.add(0, EqController.MENU_PRESETS, 0, Strings.EQ_PRESETS).setIcon(
                android.R.drawable.ic_menu_rotate);
        menu.add(0, EqController.MENU_GENERAL, 0, Strings.GENERAL_DESCRIPTION).setIcon(
                android.R.drawable.ic_menu_preferences);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {

        // Any item this class handles returns true; only unknown IDs fall through to the
        // superclass.
        boolean result = true;
		switch (item.getItemId()) {

		case EqController.MENU_SAVE_AND_EXIT:
			applyEqualizer();
			this.finish();			
			break;
		case EqController.MENU_RESET:
			setupFirstRunEncoding();
			break;
		case EqController.MENU_SAVE_AS:
			showSaveAsDialog();
			break;
		case EqController.MENU_PRESETS:
			sendTrace();
			break;
		case EqController.MENU_GENERAL:
			migrateOptions();
			break;
		default:
			result = super.onMenuItemSelected(featureId, item);
		}
        
		return result;
	}

	private void migrateOptions() {
		Intent intent = new Intent(this, GeneralController.class);
		startActivity(intent);
	}

	/**
	 * Resets the service's equalizer and bands, then sets a preamp of 1.0f with flat gains and
	 * redraws the view from them. The closing applyEqualizer reads those flat levels back off the
	 * view and syncs them.
	 */
	private void setupFirstRunEncoding() {
		PlayerServiceClient.resetEqualizer();
		PlayerServiceClient.resetEqualizerBands();
		settings.setGains(1.0f, settings.createFlatGains());
		refreshEqView();
		applyEqualizer();
	}

	private void sendTrace() {
		// The dialog is removed first so that onCreateDialog runs again and reloads the preset
		// names; otherwise Android would show the cached dialog.
		removeDialog(EqController.DIALOG_PRESET_LIST);
		showDialog(EqController.DIALOG_PRESET_LIST);
	}
	
	/**
	 * Assigned in onStart; every handler below dereferences it without a null check.
	 */
	public EqualizerBaseView view;
	
	@Override
	protected Dialog onCreateDialog (final int id) {
		switch (id) {			
		case EqController.DIALOG_PRESET_LIST: 
			final String [] presetNames = EqPresets.getPresetNames(); 
			return Dialogs.listDialog(this, null, presetNames, this);
		case DIALOG_PRESET_NAME:
			final EditText editText = new EditText(this);
			// Each dialog starts with the default preset name, and PresetNameListener gets the
			// same EditText so it can read what the user typed.
			editText.setText(defaultPresetName);
			return Dialogs.viewDialog(this, Strings.EQ_PRESET_NAME, editText, 
										new PresetNameListener(this, editText));
		default:
			return super.onCreateDialog(id);
		}
	}
	
	/**
	 * Holds the preamp and band levels that the view edits; applyEqualizer, refreshEqView and
	 * preset loading all write into this same object.
	 */
	EqualizerSettings settings;
	
	private void applyEqualizer() {
		// The view is the source of truth here: its slider levels overwrite the stored ones before
		// the primary equalizer is synced.
		settings.setBandLevels(view.getLevels());
		settings.setPreAmpLevel(view.getPreAmpLevel());
		EqualizerSettings.syncPrimaryEqualizer();
	}
	
	private void applyBassBoost() {
		EqualizerSettings.syncSecondaryEqualizer();
	}
	
	
	private void applyVirtualizer() {
		EqualizerSettings.syncTertiaryEqualizer();
	}
	
	private static final String defaultPresetName = "new";
	
	private void showSaveAsDialog() {
		// Removing the dialog first gives the name field a fresh EditText reset to the default
		// name each time.
		removeDialog(EqController.DIALOG_PRESET_NAME);
		showDialog(EqController.DIALOG_PRESET_NAME);
	}

	private static final String warningMessage = "You can modify this file at your own risk";

	@Override
	protected void onPause() {
		// Runs before super.onPause so the view's latest levels are stored and synced whenever the
		// screen leaves the foreground.
		applyEqualizer();
		super.onPause();
	}

	
	@Override 
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// On older SDKs, enabling any of the three effects first switches on
		// useExperimentalPlayerMode and calls PlaybackSpeedOptions.j(), but only if the mode was
		// off. Disabling an effect resets just that effect in the service, whatever the SDK.
		final boolean forceResetEqualizer = supportsModernEq; 
		
		if (buttonView == view.enableCheck) {
			if (isChecked) {
				Dialogs.postToast(Strings.ENABLE_EQUALIZER, this);
			}
			Options.isEqualizerEnabled = isChecked;
			if (forceResetEqualizer) {
				if (Options.isEqualizerEnabled) {
					applyEqualizer();
				} else {
					PlayerServiceClient.resetEqualizer();
				}
			} else {
				if (Options.isEqualizerEnabled) {
					if (!Options.useExperimentalPlayerMode) {
						Options.useExperimentalPlayerMode = true;
						PlaybackSpeedOptions.j();
					}
					applyEqualizer();
				} else {
					PlayerServiceClient.resetEqualizer();
				}
			}
		}
			
		if (buttonView == view.bassBoostCheck) {
			if (isChecked) {
				Dialogs.postToast(Strings.BASS_BOOST, this);
			}
			
			Options.isBassBoostEnabled = isChecked;
			
			if (forceResetEqualizer) {
				if (Options.isBassBoostEnabled) {
					applyBassBoost();
				} else {
					PlayerServiceClient.resetBassBoost();
				}
			} else {
				if (Options.isBassBoostEnabled) {
					if (!Options.useExperimentalPlayerMode) {
						Options.useExperimentalPlayerMode = true;
						PlaybackSpeedOptions.j();
					}
					applyBassBoost();
				} else {
					PlayerServiceClient.resetBassBoost();
				}
			}
		}
			
		if (buttonView == view.virtualizerCheck) {
			if (isChecked) {
				Dialogs.postToast(Strings.VIRTUALIZER, this);
			}
			
			Options.isVirtualizerEnabled = isChecked;
			if (forceResetEqualizer) {
				if (Options.isVirtualizerEnabled) {
					applyVirtualizer();
				} else {
					PlayerServiceClient.resetVirtualizer();
				}
			} else if (Options.isVirtualizerEnabled) {
				if (!Options.useExperimentalPlayerMode) {
					Options.useExperimentalPlayerMode = true;
					PlaybackSpeedOptions.j();
				}
				applyVirtualizer();
			} else {
				PlayerServiceClient.resetVirtualizer();
			}
		}
		
	}

	@Override 
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Slider moves are ignored while the equalizer is off, so nothing reaches the service
		// until it is enabled.
		if (Options.isEqualizerEnabled) {
			if (seekBar == view.preAmpSlider) {
				// A preamp change resends every band, because each band's gain includes the
				// preamp.
				settings.preAmpLevel = progress;
				for (final SeekBar subSeekBar : view.bandSliders) {
					// Gain is band gain plus preamp gain minus 1.0. For example, a band that
					// converts to 1.2 and a preamp that converts to 0.9 give 1.2 + 0.9 - 1.0 =
					// 1.1.
					final float gain = EqualizerSettings.levelToGain(subSeekBar.getProgress()) +
						EqualizerSettings.levelToGain(settings.preAmpLevel)  - 1.0f;
					PlayerServiceClient.setEqualizerBand(((Integer) subSeekBar.getTag()).intValue(), gain);
				}							
			} else {
				final float gain = EqualizerSettings.levelToGain(progress) +
					EqualizerSettings.levelToGain(settings.preAmpLevel)  - 1.0f;
				
				PlayerServiceClient.setEqualizerBand(((Integer) seekBar.getTag()).intValue(), gain);
			}
		}
	}
	

	
	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onClick(final DialogInterface arg0, int which) {
		// Entries 0 to 2 map directly onto EqPresets.presets. A missing file only shows a toast
		// and leaves the settings unchanged.
		if (which >= 0 && which < 3) {
			final String path = EqPresets.presetFilePath(EqPresets.presets[which].fileName);
			if (new File(path).exists()) {
				loadPresetFile(path);
			} else {
				Dialogs.postToast(Strings.CANNOT_FIND_FILE + path, this);
			}
		} else {
			// without a custom preset the list has no entry for it
			if (StringUtils.isEmpty(Options.eqCustomPresetName)) {
				++which;
			}
			// With a custom preset name set, entry 3 loads the default preset and entry 4 opens
			// the file chooser. With no name, the shift makes a click on entry 3 become 4, so it
			// opens the chooser.
			if (which == 3) {
				loadPresetFile(EqPresets.defaultPresetPath());
			}
			if (which == 4) {
				choosePresetFile();
			}
		}
	}

	private void loadPresetFile(final String presetFilePath) {
		// Unlike applyEqualizer, this copies the loaded preset into settings and then redraws the
		// view from it, so settings lead and the view follows.
		settings.applyPreset(EqPresets.loadPreset(presetFilePath));
		refreshEqView();
	}

	private void refreshEqView() {
		view.setLevels(settings.preAmpLevel, settings.getBandLevels());
		EqualizerSettings.syncPrimaryEqualizer();
	}

	public void choosePresetFile() {

        Intent intent = new Intent(this, OpenFileController.class);
        
        // The picker is limited to one .eq file and starts in the presets directory. The chosen
        // path comes back through onActivityResult under REQUEST_OPEN_FILE.
        intent.putExtra(OpenFileController.EXTRA_FORCE_OLD, true);
        intent.putExtra(OpenFileController.EXTRA_FILES, new String[]{".eq"});
        intent.putExtra(OpenFileController.EXTRA_ONLY_ONE, true);
        intent.putExtra(OpenFileController.EXTRA_ROOT, AppConstants.PRESETS_DIR);
        
        super.startActivityForResult(intent, REQUEST_OPEN_FILE);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_OPEN_FILE:
			if (resultCode == Activity.RESULT_OK) {
				String fileName = data.getStringExtra("selected_filename");

                if (fileName != null) {
                	// Storing the preset name makes eqCustomPresetName non-empty. That changes how
                	// onClick numbers the entries after index 2 the next time the list is shown.
                	final String presetName = Options.eqCustomPresetName = 
						EqPresets.toPresetName(fileName);
					settings.applyPreset(EqPresets.loadPreset(fileName));
					refreshEqView();
				}
            }				
			break;
		}
		// The superclass is called for every request code, including ones this class does not
		// handle.
		super.onActivityResult(requestCode, resultCode, data);
	}


}
