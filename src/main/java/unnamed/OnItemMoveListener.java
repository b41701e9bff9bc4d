package unnamed;

/**
 * Told by a TouchInterceptor list that a row was dragged from one position to another. The
 * target position counts after the row's removal.
 */
public interface OnItemMoveListener {
	void move(int from, int to);
}
