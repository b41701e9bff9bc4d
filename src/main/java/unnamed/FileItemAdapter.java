/*
 * List adapter for the browser. It builds an ItemRowView for each FileItem and, on every getView
 * call, sets the row's background to match the item's selection state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selrizo.R;

import java.util.List;

class FileItemAdapter extends ListBaseAdapter
{
    FileItemAdapter(FileBrowserView owner, Context ctx, List values, Class classs)
	{
		super(ctx, values, classs);
		this.owner = owner;
	}
	
	@Override
	public View newItemView(Object initObj)
	{
		// Values must be FileItems; any other type throws ClassCastException.
		return createItemView((FileItem)initObj);
	}
	
	public View createItemView(FileItem item)
	{
		return new ItemRowView(getContext(), item);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		// The item is read through the owner's list adapter, which setItems has set to this
		// adapter.
		Object itemObj = owner.listView.getAdapter().getItem(position);
		
		if(itemObj instanceof FileItem)
		{
			FileItem modelObj = (FileItem)itemObj;
			// The background is set on every call, in both branches, so a row always matches its
			// item's current state. This is the same rule ItemSelectionHandler follows.
			if(modelObj.getState() > 0)
			{
				view.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
			}
			else
			{
				view.setBackgroundDrawable(((ItemRowView)view).getDefaultBackground());
			}
		}
		
		return view;
	}

	final FileBrowserView owner;
	
}
