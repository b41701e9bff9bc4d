package unnamed;

/**
 * This is a plain non-folder, non-parent file item.
 *
 * It is always ranked lower than FolderItem.
 */
public class PlainFileItem extends FileItem
{
    public PlainFileItem(String name, SelectionListener listener)
    {
        super(name, listener);
    }

    /**
     * All plain files share this static value, read once when each item is constructed.
     */
    @Override
    public int getSortOrder()
    {
        return fileSortOrder;
    }

    private static int fileSortOrder = 0;
    public static void setFileSortOrder(int pFileSortOrder)
    {
        fileSortOrder = pFileSortOrder;
    }
}
