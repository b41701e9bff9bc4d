/*
 * Folder entry that ranks one above plain items, so folders sort before files. It also holds a
 * single shared ".." parent entry, created on first request. Three static values configure this
 * class: the sort order that new folders take as their rank, and the rank given to the parent
 * entry.
 */
package unnamed;

/**
 * FolderItem is always ranked higher than PlainFileItem.
 */
public class FolderItem extends FileItem
{
    @Override
    protected int computeRank()
    {
        return super.computeRank()+1;
    }

    public FolderItem(String name, SelectionListener listener)
    {
        super(name, listener);
    }

    /**
     * The ".." item is created once and has no listener, so selecting it never reaches a
     * SelectionState. Its rank field is set to parentRank when it is created, and later changes to
     * that value do not affect it.
     */
    public static FolderItem getParent()
    {
        if(parent==null)
        {
            parent = new ParentFolderItem("..", null);
            parent.rank = parentRank;
        }
        return parent;
    }

    /**
     * Stores into parentRank, which getParent applies only when it first creates the shared item.
     */
    public static void setFolderSortOrder(int pFolderSortOrder)
    {
        parentRank = pFolderSortOrder;
    }

    /**
     * Stores into folderSortOrder, which getSortOrder returns for every FolderItem created
     * afterwards.
     */
    public static void setParentRank(int pParentRank)
    {
        folderSortOrder = pParentRank;
    }

    @Override
    public int getSortOrder()
    {
        return folderSortOrder;
    }

    private static int folderSortOrder = 0;
    private static int parentRank = 0;
    private static FolderItem parent;
}
