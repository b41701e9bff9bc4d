/*
 * Shows the four media library tabs as check boxes and packs their visibility and order into the
 * single int Options.mediaLibraryVisibility. Each check box change flips one of the four low flag
 * bits in onCheckedChanged, and a hint toast appears whenever none is left set. initialize() looks
 * up each tab's current index in the view's tab list and writes it into that tab's two-bit order
 * field. onPause sets the first flag back when all four are clear, so the stored value is not left
 * with every tab hidden.
 */
package com.selrizo.gui.options.playlists;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.selrizo.SelriZoActivity;
import com.selrizo.Strings;
import com.selrizo.components.options.Options;

import unnamed.MediaLibraryTabs;
import unnamed.TabsChangeListener;
import unnamed.Dialogs;

public class PlaylistsController extends SelriZoActivity implements TabsChangeListener, CompoundButton.OnCheckedChangeListener {

    // Bits 0-3 hold the tab visibility flags, higher bit pairs hold the tab positions
    public static final int TAB_FLAG_FOURTH = 1;
    public static final int TAB_FLAG_THIRD = 2;
    public static final int TAB_FLAG_SECOND = 4;
    public static final int TAB_FLAG_FIRST = 8;

    /**
     * Each order field is two bits wide, so a tab index from 0 to 3 fits; for example index 2 in
     * the first field gives 2 << 10 = 0x800, inside mask 0xC00.
     */
    public static final int TAB_ORDER_SHIFT_FOURTH = 4;
    public static final int TAB_ORDER_MASK_FOURTH = (3 << TAB_ORDER_SHIFT_FOURTH);

    public static final int TAB_ORDER_SHIFT_THIRD = 6;
    public static final int TAB_ORDER_MASK_THIRD = (3 << TAB_ORDER_SHIFT_THIRD);

    public static final int TAB_ORDER_SHIFT_SECOND = 8;
    public static final int TAB_ORDER_MASK_SECOND = (3 << TAB_ORDER_SHIFT_SECOND);

    public static final int TAB_ORDER_SHIFT_FIRST = 10;
    public static final int TAB_ORDER_MASK_FIRST = (3 << TAB_ORDER_SHIFT_FIRST);

    /**
     * Equals 15 and covers only the visibility bits, so the order fields never affect the
     * all-hidden checks.
     */
    private static final int TAB_FLAGS_MASK = TAB_FLAG_FOURTH | TAB_FLAG_THIRD | TAB_FLAG_SECOND | TAB_FLAG_FIRST;

    /**
     * Created in onCreate; every listener method reads its tabs.
     */
    MediaLibraryTabs optionsView;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setTitle(Strings.PLAYLISTS_OPTIONS_DESCRIPTION);

        this.optionsView = new MediaLibraryTabs(this);
        setContentView(this.optionsView);
        registerTabListeners();
    }

    private void registerTabListeners() {
        this.optionsView.allTab.setOnCheckedChangeListener(this);
        this.optionsView.userTab.setOnCheckedChangeListener(this);
        this.optionsView.folderTab.setOnCheckedChangeListener(this);
        this.optionsView.androidTab.setOnCheckedChangeListener(this);

        this.optionsView.setListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.optionsView.allTab.isOwnCheckBox(buttonView)) {
            // Checking ORs the flag in; unchecking subtracts it, which clears the bit only while
            // the stored bit mirrors the box, e.g. 15 with the second tab unchecked gives 15 - 4 =
            // 11.
            Options.mediaLibraryVisibility = this.optionsView.allTab.isChecked() ?
                                            Options.mediaLibraryVisibility | TAB_FLAG_FIRST :
                                            Options.mediaLibraryVisibility - TAB_FLAG_FIRST;
        } else if (this.optionsView.userTab.isOwnCheckBox(buttonView)) {
            Options.mediaLibraryVisibility = this.optionsView.userTab.isChecked() ?
                                            Options.mediaLibraryVisibility | TAB_FLAG_SECOND :
                                            Options.mediaLibraryVisibility - TAB_FLAG_SECOND;
        } else if (this.optionsView.folderTab.isOwnCheckBox(buttonView)) {
            Options.mediaLibraryVisibility = this.optionsView.folderTab.isChecked() ?
                                            Options.mediaLibraryVisibility | TAB_FLAG_THIRD :
                                            Options.mediaLibraryVisibility - TAB_FLAG_THIRD;
        } else if (this.optionsView.androidTab.isOwnCheckBox(buttonView)) {
            Options.mediaLibraryVisibility = this.optionsView.androidTab.isChecked() ?
                                            Options.mediaLibraryVisibility | TAB_FLAG_FOURTH :
                                            Options.mediaLibraryVisibility - TAB_FLAG_FOURTH;
        }

        // Runs after every event, even one from a box none of the branches matched.
        if ((Options.mediaLibraryVisibility & TAB_FLAGS_MASK) == 0x0) {
            Dialogs.postToast(String.format(Strings.ML_OPTIONS_HINT_MSG, Strings.ML_ALL_TAB_NAME), this);
        }
    }

    @Override
    protected void onPause() {
        // Keep the first tab visible if the user hid all tabs
        if ((Options.mediaLibraryVisibility & TAB_FLAGS_MASK) == 0x0) {
            // ORs in TAB_FLAG_FIRST, value 8, and leaves the order fields as they were.
            Options.mediaLibraryVisibility |= TAB_FLAG_FIRST;
        }

        super.onPause();
    }

    @Override
    public void initialize() {
        // The position bits are cleared together with the sign bit
        int indexFirst = this.optionsView.getTabs().indexOf(this.optionsView.allTab);
        // Clears bits 10-11 and ORs in allTab's index from getTabs(); e.g. index 1 adds 1 << 10 =
        // 0x400.
        Options.mediaLibraryVisibility = (Options.mediaLibraryVisibility & ~TAB_ORDER_MASK_FIRST & Integer.MAX_VALUE) | (indexFirst << TAB_ORDER_SHIFT_FIRST);
        int indexSecond = this.optionsView.getTabs().indexOf(this.optionsView.userTab);
        Options.mediaLibraryVisibility = (Options.mediaLibraryVisibility & ~TAB_ORDER_MASK_SECOND & Integer.MAX_VALUE) | (indexSecond << TAB_ORDER_SHIFT_SECOND);
        int indexThird = this.optionsView.getTabs().indexOf(this.optionsView.folderTab);
        Options.mediaLibraryVisibility = (Options.mediaLibraryVisibility & ~TAB_ORDER_MASK_THIRD & Integer.MAX_VALUE) | (indexThird << TAB_ORDER_SHIFT_THIRD);
        int indexFourth = this.optionsView.getTabs().indexOf(this.optionsView.androidTab);
        // Each of the four statements touches only its own field, so their order does not matter.
        Options.mediaLibraryVisibility = (Options.mediaLibraryVisibility & ~TAB_ORDER_MASK_FOURTH & Integer.MAX_VALUE) | (indexFourth << TAB_ORDER_SHIFT_FOURTH);
    }

}
