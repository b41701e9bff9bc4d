package unnamed;

import android.content.DialogInterface;

import com.selrizo.gui.video.VideoActivity;

/**
 * OK of the notice that video uses the device's own codecs: closes it.
 */
public class CodecNoticeListener implements DialogInterface.OnClickListener {

	final VideoActivity activity;

	public CodecNoticeListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
