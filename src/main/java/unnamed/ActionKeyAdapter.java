/*
 * Builds the rows of an action list, each showing an action's description, its bound button and
 * hotkey, and any per-theme button variants. populateItems fills items with action names and
 * allItems with their looked-up descriptions, then hands the names to ThemeRegistry.buildMatches.
 * getView reads the name at a position and calls bindSkinButtons, which fills the row's skins
 * container from views kept in the owner's viewCache, building them with buildSkinViews on first
 * use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.actions.Action;
import com.selrizo.actions.ActionContainer;
import com.selrizo.actions.ActionProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

public class ActionKeyAdapter extends FilterableListAdapter{
	final ActionListView owner;
	
	private final HashMap selectionCache = new HashMap();
	
	public ActionKeyAdapter(ActionListView owner, Context context, ListView listView){
		super(context, listView);
		this.owner = owner;
	}
	
	@Override
	public void populateItems() {
		// Both lists are cleared so a repeated call does not duplicate entries, and they are
		// filled together so index i holds an action name in items and its description in
		// allItems.
		if (!items.isEmpty()) items.clear();
		if (!allItems.isEmpty()) allItems.clear();
		for (String item : ActionContainer.actionNames) {
			String action = Action.lookupString(item);
			allItems.add(action);
			items.add(item);
		}
        
		ThemeRegistry.buildMatches((ArrayList) items);    
    }
	
	@Override
	public int getCount(){
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	 
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public Object getAction(int position) {
		return items.get(position);
	}

		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = owner.inflater.inflate(R.layout.actionkey_row, parent, false);
		// Out-of-range positions get a blank View instead of an IndexOutOfBoundsException from
		// items.get.
		if (items == null || position >= items.size()) 
			return new View(owner.context);
		if(position < items.size()) {
			String action = (String) items.get(position);
			String actionDescription = Action.lookupString(action);
			String button = (String) ActionProcessor.buttonActionNames.get(action);	
			String key = (String) ActionProcessor.keyActionNames.get(action);
			// A missing binding is shown as Strings.NO_CONTROL instead of the text "null".
			if (button == null) button = Strings.NO_CONTROL;
			if (key == null) key = Strings.NO_CONTROL;
			String buttonName = "button = " + button;
			String keyName = "hotkey = " + key;

			TextView actionNameView = (TextView) convertView.findViewById(R.id.actionName);
			TextView buttonView = (TextView) convertView.findViewById(R.id.actionButton);
			TextView keyView = (TextView) convertView.findViewById(R.id.actionHotkey);
			actionNameView.setText(actionDescription);
			buttonView.setText(buttonName);
			bindSkinButtons(convertView, action);
			keyView.setText(keyName);
		}

		return convertView;
	}
	
	private void bindSkinButtons(View convertView, String action) {				
		if (ThemeRegistry.getMatches(action) != null) {
			Set skinWidgets;
			// Skin views are cached per action name, so they are built once and reused as rows are
			// recycled.
			if (owner.viewCache.containsKey(action)) {
				skinWidgets = (Set) owner.viewCache.get(action);
			} else {
				skinWidgets = buildSkinViews(action);
				owner.viewCache.put(action, skinWidgets);
			}
			
			LinearLayout skinContainer = (LinearLayout) convertView.findViewById(R.id.actionSkinsContainer);
			// Cleared first so a recycled row does not keep the skin lines of the action it showed
			// before.
			skinContainer.removeAllViews();

			Iterator skinIterator = skinWidgets.iterator();
			while (skinIterator.hasNext()) {
				View skinView = (View) skinIterator.next();
				// A View can have only one parent, and a cached view may still sit in another row;
				// adding it without detaching would make addView throw IllegalStateException.
				if (skinView.getParent() != null) ((ViewGroup) skinView.getParent()).removeView(skinView);
				skinContainer.addView(skinView);
			}
		} else {
			((LinearLayout) convertView.findViewById(R.id.actionSkinsContainer)).removeAllViews();
		}
	}
	
	private Set buildSkinViews(String action) {
		Set skinWidgets = new LinkedHashSet();
		
		HashMap matches = ThemeRegistry.getMatches(action);
		
		// Lines follow the order of the theme keys, which the LinkedHashSet keeps; a key such as
		// "DARK" mapped to "X" gives the line "button (dark) = X".
		Object[] themeKeys = ThemeRegistry.getThemeKeys();
		for (Object themeKey : themeKeys) {
			String skinSubOption = (String) matches.get(themeKey);
			if (skinSubOption != null) {
				String skinName = themeKey.toString().toLowerCase();
				TextView skinOptionButton = ViewFactory.createTextViewWithText(owner.context, "button ("+skinName+") = " + skinSubOption);
				String currentTheme = ThemeRegistry.getCurrentTheme();
				// highlight the entry of the active skin
				if (themeKey.toString().toLowerCase().equals(currentTheme.toLowerCase())) skinOptionButton.setTextColor(Color.YELLOW);
				skinWidgets.add(skinOptionButton);
			}
		}
		
		return skinWidgets;
	}
}
