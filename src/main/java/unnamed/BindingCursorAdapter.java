package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.ResourceCursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter.CursorToStringConverter;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Maps a number of columns in a {@link Cursor} to the views of each item.
 * Columns can be bound to either {@link TextView} or {@link ImageView} views.
 * A {@link ViewBinder} set with {@link #setViewBinder(ViewBinder)} gets the
 * first chance to bind each view; otherwise the column value is passed to
 * {@link #setViewText(TextView, String)} or
 * {@link #setViewImage(ImageView, String)}.
 */
public class BindingCursorAdapter extends ResourceCursorAdapter {

	/**
	 * Parallel to columnIndices: view viewIds[i] receives the column at columnIndices[i]. bindView
	 * loops over viewIds.length, so both arrays must be the same length.
	 */
	protected int[] viewIds;
	/**
	 * Filled by mapColumns from columnNames. It is null whenever no cursor is set.
	 */
	protected int[] columnIndices;
	
    private ViewBinder viewBinder;
    /**
     * -1 means no column is chosen, so convertToString falls back to the superclass.
     */
    private int stringColumnIndex = -1;
    private CursorToStringConverter cursorConverter;
	String[] columnNames;

    /**
     * @param context Context
     * @param layout Id for the view
     * @param cursor Cursor
     * @param columnNames Columns to bind
     * @param viewIds Views to bind to
     */
    public BindingCursorAdapter(Context context, int layout, Cursor cursor, String[] columnNames, int[] viewIds) {
        super(context, layout, cursor);        
        this.viewIds = viewIds;
        this.columnNames = columnNames;
        mapColumns(columnNames);
    }


    /**
     * @param context Context
     * @param layout Id for the view
     * @param cursor Cursor
     * @param columnNames Columns to bind
     * @param viewIds Views to bind to
     * @param flags Adapter flags
     */
    public BindingCursorAdapter(Context context, int layout, Cursor cursor, String[] columnNames, int[] viewIds, int flags) {
        super(context, layout, cursor, flags);        
        this.viewIds = viewIds;
        this.columnNames = columnNames;
        mapColumns(columnNames);
    }

    /**
     * Views missing from the item layout are skipped. The binder gets the first chance at each
     * view. Otherwise the column text is used, with null shown as an empty string. Any view that
     * is neither a TextView nor an ImageView throws.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewBinder binder = viewBinder;
        final int count = viewIds.length;
        final int[] from = columnIndices;
        final int[] to = viewIds;
        
        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                boolean bound = false;
                if (binder != null) {
                    bound = binder.setViewValue(v, cursor, from[i]);
                }
                if (!bound) {
                    String text = cursor.getString(from[i]);
                    if (text == null) {
                        text = "";
                    }
                    if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        setViewImage((ImageView) v, text);
                    } else {
                        throw new IllegalStateException(v.getClass().getName() + " is not a " +
                                " view that can be bounds by this SimpleCursorAdapter");
                    }
                }
            }
        }        
    }

    public ViewBinder getViewBinder() {
        return viewBinder;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }    
    
    /**
     * A value that parses as an int is used as a drawable resource id. Any other value is parsed
     * as a Uri.
     */
    public void setViewImage(ImageView v, String value) {
		try {
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			v.setImageURI(Uri.parse(value));
		}
    }
    
    public void setViewText(TextView v, String text) {
    	v.setText(text);
    }

    public int getStringColumnIndex() {
        return stringColumnIndex;
    }            

    public void setStringColumnIndex(int stringColumnIndex) {
        this.stringColumnIndex = stringColumnIndex;
    }

    public CursorToStringConverter getCursorConverter() {
        return cursorConverter;
    }

    public void setCursorConverter(CursorToStringConverter cursorConverter) {
        this.cursorConverter = cursorConverter;
    }
    
    /**
     * The converter is tried first, then the chosen column, then the superclass default.
     */
    @Override public CharSequence convertToString(Cursor cursor) {
        return cursorConverter != null ? cursorConverter.convertToString(cursor)
                : stringColumnIndex > -1 ? cursor.getString(stringColumnIndex) : super.convertToString(cursor);        
    }
    
	/**
	 * Throws through getColumnIndexOrThrow if a name is not a column of the cursor. The index
	 * array is reused when the column count is unchanged.
	 */
	private void mapColumns(String[] from) {
		if (mCursor != null) {
			int count = from.length;
			if (columnIndices == null || columnIndices.length != count) {
				columnIndices = new int[count];
			}
			for (int i = 0; i < count; i++) {
				columnIndices[i] = mCursor.getColumnIndexOrThrow(from[i]);
			}
		} else {
			columnIndices = null;
		}
	}
    
    /**
	 * Swaps in a new cursor and remaps the column indices.
	 * 
	 * @param c New Cursor to use
	 * 
	 * @return Returns the cursor previously used by this adapter
	 */
	@Override
	public Cursor swapCursor(Cursor c) {
		// The superclass must hold the new cursor before mapColumns reads it, so this call comes
		// first.
		Cursor r = super.swapCursor(c);
		mapColumns(columnNames);
		return r;		
	}
	
	/**
	 * Change the cursor and columns the adapter uses.
	 * 
	 * @param c New Cursor to use
	 * @param from New columns to bind to
	 * @param to New views to bind to
	 */
    public void changeCursorAndColumns(Cursor c, String[] from, int[] to) {
	    // Names and view ids are replaced before the cursor change and the remap, so the indices
	    // are computed for the new columns.
	    columnNames = from;    	
	    viewIds = to;
	    super.changeCursor(c);
		mapColumns(columnNames);	    
    }
}
