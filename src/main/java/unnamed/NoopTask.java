/*
 * A task whose execute does nothing; OneShotTask.start hands these out.
 */
package unnamed;

final class NoopTask extends OneShotTask {
	@Override
	protected void execute(Object... params) {
	}
}
