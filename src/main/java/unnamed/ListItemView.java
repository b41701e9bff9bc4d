package unnamed;

/* this abstraction allows you to find the ListItemViews based on their item position.
 */
public interface ListItemView {
  /**
   * The adapter position this view shows. UiHelper.findItemView matches rows on it.
   */
  int getItemPosition();
}
