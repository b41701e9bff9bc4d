/*
 * Applies the user's choice between a media browser and a file browser. It appends button tokens
 * to two action strings in Options, records the choice, opens the chosen browser, then saves
 * options and reloads actions.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.selrizo.MainActivity;
import com.selrizo.actions.ActionProcessor;
import com.selrizo.components.options.Options;

final class BrowserChoiceListener implements DialogInterface.OnClickListener {
    final RadioButton mediaBrowserButton;
    final RadioButton fileBrowserButton;

    BrowserChoiceListener(RadioButton mediaBrowserButton, RadioButton fileBrowserButton) {
        this.mediaBrowserButton = mediaBrowserButton;
        this.fileBrowserButton = fileBrowserButton;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (mediaBrowserButton.isChecked()) {
            // The contains checks keep a token from being appended twice when the dialog is
            // confirmed again.
            if (!Options.actionMusicBrowser.contains(ButtonId.buttonMore.toString())) {
                Options.actionMusicBrowser = Options.actionMusicBrowser + " " + ButtonId.buttonMore.toString();
            }
            // For the media browser, the plain token goes to the music-browser action and the
            // "Long" token to the open-files action; the file branch swaps them.
            if (!Options.actionOpenFiles.contains(ButtonId.buttonMore.toString() + "Long")) {
                Options.actionOpenFiles = Options.actionOpenFiles + " " + ButtonId.buttonMore.toString() + "Long";
            }
            Options.plusButtonMusicBrowserOnClick = "Media Browser";
            MainActivity.instance.openMusicBrowser();
        } else if (fileBrowserButton.isChecked()) {
            if (!Options.actionMusicBrowser.contains(ButtonId.buttonMore.toString() + "Long")) {
                Options.actionMusicBrowser = Options.actionMusicBrowser + " " + ButtonId.buttonMore.toString() + "Long";
            }
            if (!Options.actionOpenFiles.contains(ButtonId.buttonMore.toString())) {
                Options.actionOpenFiles = Options.actionOpenFiles + " " + ButtonId.buttonMore.toString();
            }
            Options.plusButtonMusicBrowserOnClick = "File Browser";
            MainActivity.instance.pickAudioFile();
        } else {
            // With neither radio button checked, nothing is saved and the selection flag stays
            // set.
            return;
        }
        // Saving and reloading come after the edits, so both see the new action strings.
        Options.selectMusicOrFileBrowser = false;
        AppInit.saveOptions();
        ActionProcessor.loadActions();
    }
}
