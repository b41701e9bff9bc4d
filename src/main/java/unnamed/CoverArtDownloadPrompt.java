/*
 * Runnable posted to the UI thread by BlurUtils.showCoverDownloadPrompt with an Activity context;
 * unless that Activity is finishing, it shows a cover art download confirmation whose answer
 * CoverArtPromptListener handles.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selrizo.Strings;

final class CoverArtDownloadPrompt implements Runnable {
    final Context context;

    CoverArtDownloadPrompt(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {
        if (!((Activity) context).isFinishing()) {
            ContactRingtoneTools.showDialogSafely(Dialogs.confirmDialog(context, Strings.COVER_ART_DOWNLOAD_OPTIONS_TITLE, Strings.SHOW_COVERART_DOWNLOAD_OPTION_QUESTION, new CoverArtPromptListener(this), true));
        }
    }
}
