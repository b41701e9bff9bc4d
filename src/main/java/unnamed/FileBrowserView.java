/*
 * Builds the file browser screen in code, as a vertical stack of a path label, a list that takes
 * the leftover height, and a bottom button bar. The old-mode option or the forceOldMode argument
 * picks the bar's content: a single select button in old mode, otherwise an
 * add-to-current-playlist button beside an open-in-new-playlist button. The buttons of the mode
 * that was not chosen are never created, so their getters return null. setItems installs a new
 * FileItemAdapter and an ItemSelectionHandler. That handler highlights focused rows and then
 * forwards events to the listener stored by setSelectionListener.
 */
package unnamed;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import java.util.List;

public class FileBrowserView extends LinearLayout
{
	private TextView pathView;
	/**
	 * Package-visible so ItemSelectionHandler can forward to it. It may be null, and the handler
	 * checks for that before forwarding.
	 */
	AdapterView.OnItemSelectedListener selectionListener;
	
	public TextView getPathView()
	{
		return pathView;
	}

    public FileBrowserView(Context context, boolean forceOldMode)
    {
        super(context);
        pathView = ViewFactory.createTextView(context);
        LinearLayout.LayoutParams innerParams;
        LinearLayout bottomBar;
        listView = ViewFactory.createListView(context);
        // This condition is the opposite of the one at the bottom-bar step. Each branch creates
        // exactly the buttons that the matching branch there lays out.
        if (Options.openFileDialogOldMode || forceOldMode){
        	selectButton = ViewFactory.createButton(context);
        }
        else{
        	addButton = ViewFactory.createButton(context);
        	newPlaylistButton = ViewFactory.createButton(context);
        }
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        addView(pathView);
        // addView gives the child default LinearLayout.LayoutParams, which makes this cast and the
        // later ones valid. For that reason each child is added before its params are edited.
        innerParams = (LinearLayout.LayoutParams)pathView.getLayoutParams();
        // -1 is MATCH_PARENT and 48 is Gravity.TOP.
        innerParams.width = -1;
        innerParams.gravity = 48;
        // -2 is WRAP_CONTENT and 112 is Gravity.FILL_VERTICAL. A height of 0 with weight 1 lets
        // the list take all the height left between the path label and the bottom bar.
        innerParams = new LinearLayout.LayoutParams(-1, -2);
        innerParams.gravity = 112;
        innerParams.height = 0;
        innerParams.weight = 1.0F;
        listView.setLayoutParams(innerParams);
        addView(listView);
        bottomBar = ViewFactory.createLinearLayout(getContext());
        addView(bottomBar);
        // 0 is horizontal, and 80 below is Gravity.BOTTOM.
        bottomBar.setOrientation(0);
        bottomBar.setBackgroundResource(android.R.drawable.bottom_bar);
        innerParams = (LinearLayout.LayoutParams)bottomBar.getLayoutParams();
        innerParams.width = -1;
        innerParams.gravity = 80;
        
        if ((!Options.openFileDialogOldMode && !forceOldMode)){
        	LinearLayout playlistBarLayout = new LinearLayout(context);
        	innerParams = new LinearLayout.LayoutParams(-1, -2);
        	innerParams.gravity = 80;
        	playlistBarLayout.setLayoutParams(innerParams);
        	
        	// The new-playlist button goes in first, so it sits on the left. It gets the right
        	// margin and the add button gets the left margin, which leaves a gap between them.
        	playlistBarLayout.addView(newPlaylistButton);
        	playlistBarLayout.addView(addButton);
        	
        	bottomBar.addView(playlistBarLayout);
            addButton.setText(Strings.ADD_TO_CURRENT_PLAYLIST);
            innerParams = (LinearLayout.LayoutParams)addButton.getLayoutParams();
            innerParams.width = -1;
            // Full width with equal weights makes the two buttons share the row equally. 16 is
            // Gravity.CENTER_VERTICAL, and the margins are in pixels.
            innerParams.weight = 1.0F;
            innerParams.gravity = 16;
            
            innerParams.topMargin = 4;
            innerParams.bottomMargin = 2;
            innerParams.leftMargin = 2;
            
            newPlaylistButton.setText(Strings.OPEN_IN_NEW_PLAYLIST);
            innerParams = (LinearLayout.LayoutParams)newPlaylistButton.getLayoutParams();
            innerParams.width = -1;
            innerParams.weight = 1.0F;
            innerParams.gravity = 16;
            innerParams.topMargin = 4;
            innerParams.bottomMargin = 2;
            innerParams.rightMargin = 2;
        }
        else{
        	// In old mode the only control is one full-width select button.
        	bottomBar.addView(selectButton);
            selectButton.setText(Strings.SELECT);
            innerParams = (LinearLayout.LayoutParams)selectButton.getLayoutParams();
            innerParams.width = -1;
            innerParams.gravity = 16;
        }   
    }

    /**
     * Each call creates a new adapter and a new selection handler, so the handler's memory of the
     * last highlighted row starts empty.
     */
    public void setItems(List items)
    {
        listView.setAdapter(new FileItemAdapter(this, getContext(), items, ItemRowView.class));
        listView.setOnItemSelectedListener(new ItemSelectionHandler(this));
    }

    ListView listView;
    private Button addButton;
	private Button newPlaylistButton;

    public ListView getListView()
    {
        return listView;
    }

    public void setSelectionListener(AdapterView.OnItemSelectedListener selectionListener)
    {
        this.selectionListener = selectionListener;
    }
    
    public Button getAddButton()
    {
    	return addButton;
    }
    
    public Button getNewPlaylistButton()
    {
    	return newPlaylistButton;
    }
    
    private Button selectButton;
    public Button getSelectButton()
    {
    	return selectButton;
    }
}
