package unnamed;

/**
 * Notified when a FileItem is selected or deselected.
 */
public interface SelectionListener
{
    /**
     * onSelected fires only on a change from unselected. onDeselected may fire for an item that
     * was never selected.
     */
    void onSelected(FileItem item);
    void onDeselected(FileItem item);
}
