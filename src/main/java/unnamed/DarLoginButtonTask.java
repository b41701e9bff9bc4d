/*
 * Re-enables the sign-in button of the task's screen; DarLoginTask posts it to the UI thread.
 */
package unnamed;

class DarLoginButtonTask implements Runnable {
    final DarLoginTask task;

    DarLoginButtonTask(DarLoginTask darLoginTask) {
        this.task = darLoginTask;
    }

    @Override
    public void run() {
        task.screen.screen.getSignInButton().setEnabled(true);
    }
}
