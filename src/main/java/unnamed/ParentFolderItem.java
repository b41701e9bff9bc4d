/*
 * The ".." entry: rank 2 sorts it before folders and files.
 */
package unnamed;

final class ParentFolderItem extends FolderItem
{
    ParentFolderItem(String name, SelectionListener listener)
    {
        super(name, listener);
    }

    @Override
    protected int computeRank()
    {
        return super.computeRank()+1;
    }
}
