/*
 * Handles the cover download dialog's button: it turns on cover downloading, saves the options,
 * then opens the options screen with BlurUtils.COVER_EXTRA_KEY set to true. The button pressed is
 * not checked.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrizo.components.options.Options;
import com.selrizo.gui.options.OptionsController;

class CoverArtPromptListener implements DialogInterface.OnClickListener {
    final CoverArtDownloadPrompt prompt;

    CoverArtPromptListener(CoverArtDownloadPrompt p) {
        prompt = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Options.coverDownloadFlag = true;
        AppInit.saveOptions();
        Intent i = new Intent(prompt.context, OptionsController.class);
        i.putExtra(BlurUtils.COVER_EXTRA_KEY, true);
        prompt.context.startActivity(i);
    }
}
