package unnamed;

import com.selrizo.tagger.TagScannerService;

/**
 * The scan, off the main thread. A library scan first walks the storage and queues the files not
 * yet scanned; then the queued files' tags are read and the scan is finished.
 */
public class ScanWorker implements Runnable {
	final TagScannerService service;
	final boolean scanModifiedFilesOnly;

	public ScanWorker(TagScannerService service, boolean scanModifiedFilesOnly) {
		this.service = service;
		this.scanModifiedFilesOnly = scanModifiedFilesOnly;
	}

	@Override
	public void run() {
		if (scanModifiedFilesOnly) {
			TagScannerService.prepareScanIdsFor(service);
		}
		TagScannerService.processQueueFor(service);
		service.finishScan();
	}
}
