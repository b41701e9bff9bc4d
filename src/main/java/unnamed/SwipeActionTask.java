package unnamed;

/**
 * Run when a swipe on the GL test screen ends: a swipe across more than half the touch area puts
 * the triangle back where it started.
 */
class SwipeActionTask implements Runnable {
	final SwipeTouchListener listener;
	final float deltaX;

	SwipeActionTask(SwipeTouchListener listener, float deltaX) {
		this.listener = listener;
		this.deltaX = deltaX;
	}

	@Override
	public void run() {
		if (deltaX > listener.activity.renderer.threshold / 2) {
			listener.activity.renderer.reset();
		}
	}
}
