package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrizo.tagger.TagScannerService;

import java.util.Arrays;

/**
 * Files opened while a scan runs (extra FILES): their tags are read before the rest of the queue.
 */
public class OpenFileReceiver extends BroadcastReceiver {
	final TagScannerService service;

	public OpenFileReceiver(TagScannerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String[] files = intent.getStringArrayExtra(TagScannerService.FILES_EXTRA);
		if (files != null) {
			TagScannerService.getTagQueue().addAll(Arrays.asList(files));
			TagScannerService.setTagQueuePending(true);
		}
	}
}
