/*
 * Holds the file browser's state. That state is the current directory, the listed child items, the
 * selected items, the focused item in current, and a multi-mode flag. It acts as the
 * SelectionListener for items, so FileItem.setState adds items to selected and removes them.
 * getSelectionType sorts the state into one of the MODE constants: from the selected items if
 * there are any, otherwise from current. getFocusedItem uses that mode to return the one item an
 * action should act on.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectionState implements SelectionListener
{

    public SelectionState()
    {
        this.path = null;
        multiMode = false;
        // The lists are initialised where they are declared, so they already exist when reset
        // clears them here.
        reset();
    }

    /**
     * Clears the lists without calling setState, so the items keep their own state values.
     */
    public void reset()
    {
        children.clear();
        selected.clear();
        current = null;
    }

	public String getPath()
	{
		// A null path falls back to the filesystem root, including after setPath(null).
		if(path == null)
		{
			setPath(rootPath);
		}
		return path;
	}

	public List getChildren()
	{
		// Returns the live list, and callers fill it directly.
		return children;
	}

	public void setMultiMode(boolean multiMode)
	{
		this.multiMode = multiMode;
	}

	public boolean isMultiMode()
	{
		return multiMode;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

    public int getSelectedCount()
    {
    	return selected.size();
    }

    public List getSelected()
    {
    	return selected;
    }

    /**
     * The selected list empties only through each child's listener callback. Items whose listener
     * is null or another object stay in selected.
     */
    public void unselectAll()
    {
        // Put every child back to the unselected state.
        if(children != null)
        {
            for(Object obj : children)
            {
                FileItem item = (FileItem)obj;
                item.setState(0);

            }
        }
    }

    /**
     * One selected item decides the mode by its type. More than one gives MODE_MULTIPLE. With none
     * selected, current decides, and a null current stays MODE_NONE. The shared ".." item is
     * tested before FolderItem because it is also a FolderItem.
     */
    public int getSelectionType()
    {
        int type = SelectionState.MODE_NONE;
        int selectionSize = getSelectedCount();

        if(selectionSize==1)
        {
        	FileItem item = (FileItem)selected.get(0);

            if(item != null)
            {
                if(item instanceof FolderItem)
                {
                    type = MODE_SINGLE_FOLDER;
                }
                else if(item instanceof PlainFileItem)
                {
                    type = MODE_SINGLE_FILE;
                }
                else
                {
                    type = MODE_SINGLE_OTHER;
                }
            }
            else
            {
                // Covers a null entry in the selected list.
                type = MODE_SINGLE_OTHER;
            }
        }
        else
        {
            if(selectionSize>1)
            {
                type = MODE_MULTIPLE;
            }
            else
            {
                if(current!=null)
                {
                    if(current==FolderItem.getParent())
                    {
                        type=MODE_NONE;
                    }
                    else if(current instanceof FolderItem)
                    {
                        type=MODE_CURRENT_FOLDER;
                    }
                    else if(current instanceof PlainFileItem)
                    {
                        type=MODE_CURRENT_FILE;
                    }
                    else
                    {
                        type=MODE_CURRENT_OTHER;
                    }
                }
            }
        }

        return type;
    }
    
    /**
     * Returns the single selected item for a SINGLE mode, current for a CURRENT mode, and null for
     * MODE_MULTIPLE or MODE_NONE.
     */
    public FileItem getFocusedItem()
    {
    	int selectionType = getSelectionType();
    	FileItem matched = null;
    	
    	if(selectionType == MODE_SINGLE_FOLDER ||
    			selectionType == MODE_SINGLE_FILE ||
    			selectionType == MODE_SINGLE_OTHER)
    	{
    		matched = (FileItem)selected.get(0);
    	}
    	else if(selectionType == MODE_CURRENT_OTHER ||
    			selectionType == MODE_CURRENT_FOLDER ||
    			selectionType == MODE_CURRENT_FILE)
    	{
    		matched = current;
    	}
    	
    	return matched;
    	
    }
   
    
    @Override
    public void onSelected(FileItem item)
    {
    	// FileItem calls this only when an item becomes selected, so one item is not added twice
    	// that way. Removal matches by equals, which FileItem does not override, so the same
    	// object must be passed back.
    	selected.add(item);
    }

    @Override
    public void onDeselected(FileItem item)
    {
    	selected.remove(item);
    }

    /**
     * Worked out once when the class loads, from the first entry of File.listRoots. On a Unix-like
     * system this is "/".
     */
    public static final String rootPath = File.listRoots()[0].getAbsolutePath().trim();
	/**
	 * The counter gives the constants 1 to 8 in the order they are declared, so MODE_NONE is 8. It
	 * has to stay above them because static initialisers run in text order.
	 */
	private static int counter = 1;
	public static final int MODE_MULTIPLE = counter++;
	public static final int MODE_SINGLE_FOLDER = counter++;
	public static final int MODE_SINGLE_FILE = counter++;
	public static final int MODE_SINGLE_OTHER = counter++;
	public static final int MODE_CURRENT_FOLDER = counter++;
	public static final int MODE_CURRENT_FILE = counter++;
	public static final int MODE_CURRENT_OTHER = counter++;
	public static final int MODE_NONE = counter++;

    private boolean multiMode = false; 
	/**
	 * Focused item with no selection behind it. Actions reset it to null so that the selected list
	 * drives the mode.
	 */
	public FileItem current;
	/**
	 * The item an open dialog acts on; cleared when the dialog ends.
	 */
	public FileItem pendingItem;
	private String path;
	private final List children = new ArrayList();
	/**
	 * Keeps items in selection order, and index 0 is the item the single-selection modes read.
	 */
	private final List selected = new LinkedList();

}
