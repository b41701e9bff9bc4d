package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.options.playbackspeed.PlaybackSpeedOptions;

/**
 * OK of the increment dialog: a step from 0.01 to 1.0 becomes the faster/slower step and is
 * saved; anything else is refused with a toast.
 */
public class IncrementInputListener implements DialogInterface.OnClickListener {
	final PlaybackSpeedOptions options;
	final EditText input;

	public IncrementInputListener(PlaybackSpeedOptions options, EditText input) {
		this.options = options;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		float increment;
		try {
			increment = Float.parseFloat(input.getText().toString());
		} catch (NumberFormatException e) {
			increment = 0;
		}
		if (increment < 0.01f || increment > 1f) {
			Dialogs.postToast(Strings.INCREMENT_ERROR, options);
			return;
		}
		Options.playbackSpeedIncrement = increment;
		AppInit.saveOptions();
		PlaybackSpeedOptions.getView(options).getIncrementText().setText(Strings.INCREMENT + ": " + increment);
	}
}
