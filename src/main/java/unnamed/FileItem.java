/*
 * Model for one row of the file browser. It holds a name, which is never null, a selection state
 * in which 0 means unselected and anything higher means selected, and an optional
 * SelectionListener. The listener hears about selection changes, which is how SelectionState keeps
 * its selected list. Ordering uses computeRank, which subclasses raise, so a higher rank sorts
 * first and names break ties regardless of case. getIcon decodes the file itself as an image. It
 * caches the resulting drawable per full path in OpenFileController.pathCache, so each path is
 * decoded only once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.selrizo.gui.openfile.OpenFileController;

public class FileItem implements Comparable
{
	private static final int NONE = 0;
    
    @Override
    public int compareTo(Object obj)
    {
        // A non-FileItem argument throws ClassCastException.
        return compareItems((FileItem)obj);
    }

    public FileItem(String name, SelectionListener listener)
    {
        this.name = null;
        rank = 0;
        state = NONE;    
        if(name != null)
        {
            this.name = name;
        }
        else
        {
            this.name = "";
        }
        // getSortOrder is overridden per subclass and reads a static value. The rank therefore
        // keeps whatever value was set when the item was built, and later setter calls do not
        // change existing items.
        rank = getSortOrder();
        this.listener = listener;
    }

    /**
     * Base rank 0. FolderItem adds 1 and ParentFolderItem adds 1 more, which gives 2. Ordering
     * uses this method, not the rank field.
     */
    protected int computeRank()
    {
        return 0;
    }

    public int getSortOrder()
    {
        return baseSortOrder;
    }
    
    public String getName()
    {
        return name;
    }

    public int getRank()
    {
        return rank;
    }
    
    public int getState()
    {
        return state;
    }

    /**
     * onSelected fires only on a change from unselected to selected, so selecting twice adds the
     * item only once. onDeselected fires on every non-positive call, even if the item is already
     * unselected. The listener runs before the new state is stored, so during the callback
     * getState still returns the old value.
     */
    public void setState(int newState)
    {
        if(listener != null)
        {
            if(newState > NONE)
            {
                if(state == NONE)
                {
                    listener.onSelected(this);
                }
            }
            else
            {
                listener.onDeselected(this);
            }
        }
        state = newState;
    }

    /**
     * The other item's rank is compared with this one's, which reverses the usual order. Example:
     * for this folder (rank 1) against a file (rank 0), 0 compared with 1 gives -1, so the folder
     * sorts first. Equal ranks fall back to the names compared without regard to case.
     */
    public int compareItems(FileItem item)
    {
        Integer objRank = new Integer(item.computeRank());
        Integer thisRank = new Integer(computeRank());
        int compareResult = objRank.compareTo(thisRank);
        if(compareResult==0)
        {
            return name.compareToIgnoreCase(item.getName());
        }
        else
        {
            return compareResult;
        }
    }

    /**
     * Shared by every item whose class does not override getSortOrder, and read only when an item
     * is constructed.
     */
    public static void setBaseSortOrder(int sortOrder)
    {
        baseSortOrder = sortOrder;
    }

	/**
	 * The path is built from the controller's static instance and its current browse path. The
	 * result is null when there is no controller or no browse state.
	 */
	public Drawable getIcon()
	{
		Drawable icon = null;

        if(OpenFileController.instance != null)
        {
            SelectionState state = OpenFileController.instance.getBrowseState();
            if(state != null)
            {
                String path = state.getPath()+"/"+name;
                icon = loadThumbnail(path);
            }
        }

        return icon;
	}

    /**
     * Decoded drawables are cached under their path, and later calls return the cached object.
     * Failures (no data, a null decode or OutOfMemoryError) return null and cache nothing, so the
     * decode is tried again on the next call.
     */
    protected Drawable loadThumbnail(String path)
    {
        Drawable drawable = null;
         
        if(path != null)
        {
            if(!OpenFileController.pathCache.containsKey(path))
            {
                // The whole file is read into memory before decoding.
                byte[] fileData = FileUtils.readBytes(path);
                if(fileData != null)
                {
                	Bitmap bm = null;
                    try
                    {
                    	DecodeOptions options = new DecodeOptions();
                        bm = BitmapFactory.decodeByteArray(fileData, 0, fileData.length, options);
                    }
                    catch(Exception e)
                    {
                        CrashReporter.report(e);
                        // If decoding with DecodeOptions throws, it is retried once without
                        // options. An OutOfMemoryError skips that retry and returns null.
                        bm = BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
                    }
                    catch(OutOfMemoryError e)
                    {
                    	CrashReporter.reportDecodeFailure(path, e);
                        return null;
                    }
                    // decodeByteArray returns null for data that is not an image.
                    if(bm == null)
                    {
                        return null;
                    }
                    int width = bm.getWidth();
                    int height = bm.getHeight();
                    try
                    {
                        // Copies the pixels into an RGB_565 bitmap, which drops alpha. The buffer
                        // holds width*height ints, for example 5000 for a 100x50 image.
                        int size = width*height;
                        int pixels[] = new int[size];
                        bm.getPixels(pixels, 0, width, 0, 0, width, height);
                        Bitmap bm2 = Bitmap.createBitmap(pixels,0,width,width,height,
                                Bitmap.Config.RGB_565);
                        try
                        {
                            drawable = new BitmapDrawable(bm2);
                            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                            Object bitmapObj = (Object)bitmap;
                            // Density APIs are looked up reflectively
                            Integer density = (Integer)bitmapObj.getClass().getMethod("getDensity").invoke(bitmapObj);
                            // DENSITY_DEFAULT is a static field, so the bitmap passed to get is
                            // ignored.
                            final Integer defaultDensity = (Integer)DisplayMetrics.class.getField("DENSITY_DEFAULT").get(bitmap);
                            // When the bitmap's density is at or below the default, the drawable's
                            // target density is set to that same density, so the image is drawn at
                            // its own density rather than the screen's.
                            if(density <= defaultDensity)
                            {
                                drawable.getClass().getMethod("setTargetDensity", int.class).invoke(drawable, density);
                            }
                        }
                        catch(Exception e)
                        {
                            CrashReporter.report(e);
                            // Any failure in the reflective density step falls back to a plain
                            // BitmapDrawable of the same bitmap.
                            drawable = (Drawable)new BitmapDrawable(bm2);
                        }
                        OpenFileController.pathCache.put(path, drawable);
                    }
                    catch(OutOfMemoryError e)
                    {
                    	CrashReporter.reportDecodeFailure(path, e);
                        return null;
                    }
                }
            }
            // Reads back from the cache, which covers both a fresh entry and one stored by an
            // earlier call.
            drawable = (Drawable)OpenFileController.pathCache.get(path);
        }
        return drawable;
    }

    private String name;
    /**
     * Protected so FolderItem.getParent can overwrite it on the shared ".." item.
     */
    protected int rank;
    private int state;
    /**
     * May be null. setState then only stores the new state.
     */
    SelectionListener listener;
    private static int baseSortOrder = 0;
}
