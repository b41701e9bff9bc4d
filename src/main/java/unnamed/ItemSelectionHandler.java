/*
 * Focus listener for the browser list. When a selected item gains focus, its row is shown in white
 * with black text, and the row and item are remembered. When focus moves on, the remembered row
 * goes back to the background FileItemAdapter would give it. After its own work, each event is
 * passed on to the owner's selectionListener, if one is set.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.selrizo.R;

class ItemSelectionHandler implements AdapterView.OnItemSelectedListener
{

	ItemSelectionHandler(FileBrowserView owner)
	{
		this.owner = owner;
		this.selectedView = null;
		this.selectedItem = null;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		//-- Undo selection on the last View, ensuring that any item currently selected is correctly highlighted
		if(selectedView != null && selectedItem != null && selectedView instanceof ItemRowView)
		{
			// Uses the same two backgrounds as FileItemAdapter.getView, so the row matches its
			// item's current state even if that state changed while it was focused.
			if(selectedItem.getState() > 0)
			{
				selectedView.setBackgroundResource(R.drawable.list_selector_shape_vega_pressed);
			}
			else
			{
				selectedView.setBackgroundDrawable(((ItemRowView)selectedView).getDefaultBackground());
			}
		}
		
		Object itemObj = owner.listView.getAdapter().getItem(position);
		
		if(itemObj instanceof FileItem)
		{
			FileItem modelObj = (FileItem)itemObj;
			// Only selected items get the focus colours and are remembered. Focus on an unselected
			// item clears the memory, so nothing is restored on the next event.
			if(modelObj.getState() > 0)
			{
				((ItemRowView)view).setTitleColor(Color.BLACK);
				view.setBackgroundColor(Color.WHITE);
				
				selectedView = view;
				selectedItem = modelObj;
			}
			else
			{
				selectedView = null;
				selectedItem = null;
			}
		}
		
		// Forwarding happens after the highlight logic, so the outside listener sees the rows
		// already repainted.
		if(owner.selectionListener != null)
		{
			owner.selectionListener.onItemSelected(parent, view, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent)
	{
		if(owner.selectionListener != null)
		{
			owner.selectionListener.onNothingSelected(parent);
		}
	}

	final FileBrowserView owner;
	View selectedView;
	FileItem selectedItem;

}
