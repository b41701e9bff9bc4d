/*
 * Shows the media library tabs as a reorderable list of checkable rows whose order and checked
 * state come from Options.mediaLibraryVisibility. The rows live in the tabs list.
 * TabReorderListener reorders that list on each drag and then calls the listener set through
 * setListener.
 */
package unnamed;

import android.content.Context;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.components.TouchInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaLibraryTabs extends TouchInterceptor {

    public CheckableReorderRow allTab;
    public CheckableReorderRow userTab;
    public CheckableReorderRow folderTab;
    public CheckableReorderRow androidTab;
    TabsChangeListener listener;
    List tabs;

    public MediaLibraryTabs(Context context) {
        super(context, null);
        CheckableReorderRow[] tabArray = new CheckableReorderRow[4];
        // Bits 11-10, 9-8, 7-6 and 5-4 give the list position of the all, user, folder and android
        // tab, and bits 3 down to 0 give whether each is checked. For 0x1BA the order is all,
        // user, folder, android, with all and folder checked. Each position must appear once,
        // because a repeated slot is overwritten and leaves another slot null.
        tabArray[(Options.mediaLibraryVisibility & 0xc00) >> 10] = allTab = new CheckableReorderRow(getContext(), " " + Strings.ML_ALL_TAB_NAME, (Options.mediaLibraryVisibility & 8) > 0);
        tabArray[(Options.mediaLibraryVisibility & 0x300) >> 8] = userTab = new CheckableReorderRow(getContext(), " " + Strings.ML_USER_TAB_NAME, (Options.mediaLibraryVisibility & 4) > 0);
        tabArray[(Options.mediaLibraryVisibility & 0xc0) >> 6] = folderTab = new CheckableReorderRow(getContext(), " " + Strings.ML_FOLDER_TAB_NAME, (Options.mediaLibraryVisibility & 2) > 0);
        tabArray[(Options.mediaLibraryVisibility & 0x30) >> 4] = androidTab = new CheckableReorderRow(getContext(), " " + Strings.ML_ANDROID_TAB_NAME, (Options.mediaLibraryVisibility & 1) > 0);
        tabs = new ArrayList(4);
        tabs.addAll(Arrays.asList(tabArray));
        final TabReorderListener listener = new TabReorderListener(this);
        setAdapter(new TabsAdapter(this));
        setOnItemMoveListener(listener);
    }
    
    public List getTabs() {
        return tabs;
    }
    
    public void setListener(TabsChangeListener listener) {
        this.listener = listener;
    }
}
