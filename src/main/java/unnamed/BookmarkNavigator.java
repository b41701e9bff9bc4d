package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The video screen's undo and redo of seeks: the positions left, in order, and the one now at.
 */
public class BookmarkNavigator {

	private final List positions = new ArrayList();
	private int index = -1;

	/**
	 * Adds a position after the current one; positions that redo would have reached are dropped.
	 */
	public void recordPosition(int position) {
		while (positions.size() > index + 1) {
			positions.remove(positions.size() - 1);
		}
		positions.add(Integer.valueOf(position));
		index = positions.size() - 1;
	}

	/**
	 * The position before the current one, or -1 when there is none.
	 */
	public int previousPosition() {
		if (index <= 0) {
			return -1;
		}
		index--;
		return ((Integer) positions.get(index)).intValue();
	}

	/**
	 * The position after the current one, or -1 when there is none.
	 */
	public int nextPosition() {
		if (index + 1 >= positions.size()) {
			return -1;
		}
		index++;
		return ((Integer) positions.get(index)).intValue();
	}
}
