package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort fields of one playlist kind. The chosen field comes first in the chosen direction (the
 * first field when none is chosen); the other fields follow ascending and break ties.
 */
public abstract class PlaylistSorter {

	public abstract SortType[] getSortFields();

	public List getSortOrders(SortType sortType, SortDirection direction) {
		SortType[] fields = getSortFields();
		SortType first = sortType == null ? fields[0] : sortType;
		List orders = new ArrayList();
		orders.add(new SortOrder(first.getColumn(), true, direction == null ? SortDirection.ASC : direction));
		for (SortType field : fields) {
			if (field != first) {
				orders.add(new SortOrder(field.getColumn(), true, SortDirection.ASC));
			}
		}
		return orders;
	}
}
