/*
 * Finishes the saving task's controller; BackupSaveTask posts it once the backup is written.
 */
package unnamed;

class FinishAfterSaveTask implements Runnable {

	final BackupSaveTask task;

	FinishAfterSaveTask(BackupSaveTask task) {
		this.task = task;
	}

	public void run() {
		task.controller.finish();
	}
}
