/*
 * Feeds a skin list: built-in presets first, then a separator row, then skins read from a
 * directory. The constructor parses each directory entry accepted by SkinFileFilter into a
 * SkinDescriptor and keeps only those with a layout for the current orientation. Positions map as
 * follows: with five presets, 0 to 4 are presets, 5 is the separator and 6 onward are directory
 * skins, so position 6 is skins.get(0). getView builds a new row on each call and ignores
 * convertView.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrizo.MainActivity;
import com.selrizo.R;
import com.selrizo.Strings;
import com.selrizo.gui.skin.SkinSelectorController;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class SkinListAdapter extends BaseAdapter {

    /**
     * Holds only directory skins, in the order listFiles returns them.
     */
    List skins = new LinkedList();
    /**
     * Controller, also used as the context for the created views
     */
    final SkinSelectorController controller;


    public SkinListAdapter(SkinSelectorController skinController, String path) {
        super();

        controller = skinController;

        File skinDir = new File(path);

        if(skinDir.exists() && skinDir.isDirectory()) {

            // A SkinException for one entry is reported and that entry skipped; the rest are still
            // read.
            File[] landcape = skinDir.listFiles(new SkinFileFilter(this, skinController));

            for(int i = 0; i < landcape.length; i++) {
                SkinDescriptor skin = null;
                try {
                    skin = new SkinDescriptor(landcape[i]);
                    if(skin != null) {
                        // A skin is kept only if it has a file for the orientation
                        // MainActivity.getOrientation() returns. 0 needs landscape, 1 needs portrait,
                        // any other value keeps none.
                        if(MainActivity.getOrientation() == 0 && skin.landscapeFile != null) {
                            skins.add(skin);
                        } else if (MainActivity.getOrientation() == 1 && skin.portraitFile != null) {
                            skins.add(skin);
                        }
                    }
                } catch(SkinException e) {CrashReporter.report(e);}
            }
        }
    }

    @Override
    public int getCount() {
        // The extra one counts the separator row, e.g. 3 directory skins and 5 presets give 9.
        return skins.size() + BuiltInSkins.presets.length + 1; //1 mean separator
    }

    @Override
    public Object getItem(int position) {
        if(position < BuiltInSkins.presets.length) { //show built in skins
            return BuiltInSkins.presets[position];
        } else { //sdcard skins
            // The offset skips the presets and the separator row.
            return skins.get(position - BuiltInSkins.presets.length - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if(position == BuiltInSkins.presets.length) { //loads separator
            view = createCustomItemView();
        } else { //loads string with name, author and preview image
            SkinDescriptor info = null;

            if(position < BuiltInSkins.presets.length) {
                info = BuiltInSkins.presets[position];
            } else {
                info = (SkinDescriptor)skins.get(position - BuiltInSkins.presets.length - 1);
            }

            // Each text line is half of UiHelper.defaultSize high; the image is 40 by 60 scaled,
            // e.g. 60 by 90 at scale 1.5.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.defaultSize / 2);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int)(40 * UiHelper.scale), (int)(60 * UiHelper.scale));
            LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiHelper.defaultSize);

            imageParams.weight = 0.0f;
            textsParams.weight = 0.9f;
            imageParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

            TextView name = new TextView(controller);
            name.setTextAppearance(controller, R.style.VegaPreferenceTextMediumStyle);
            name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            // The last preset is customSkin, which gets the Strings.FAVORITE prefix.
            if(position == BuiltInSkins.presets.length - 1) { //if this is custom
                name.setText(Strings.FAVORITE + info.displayedName);
            } else {
                name.setText(info.displayedName);
            }

            TextView preview = new TextView(controller);
            preview.setTextAppearance(controller, R.style.VegaTextViewStyle);
            preview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            preview.setText(StringUtils.isEmpty(info.author) ? "" : Strings.AUTHOR + ": " + info.author);

            ImageView image = new ImageView(controller);

            // The image comes from the preview file if it is set and exists, else from
            // previewResId, else from the placeholder; built-in presets have no preview path and
            // so use their resource ids.
            if(StringUtils.isEmpty(info.preview) || !new File(info.preview).exists()) {

                if(info.previewResId != -1) {
                    image.setImageResource(info.previewResId);
                } else {
                    image.setImageResource(R.raw.place_holder_preview);
                }

            } else {
                 image.setImageURI(Uri.parse(info.preview));
            }


            image.setLayoutParams(imageParams);

            LinearLayout rootLayout = new LinearLayout(controller);
            LinearLayout column = new LinearLayout(controller);
            column.setLayoutParams(textsParams);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(5, 0, 0, 5);

            rootLayout.setPadding(3, 0, 0, 0);
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);

            column.addView(name, textParams);
            column.addView(preview, textParams);
            rootLayout.addView(image);
            rootLayout.addView(column);

            view = rootLayout;
        }

        return view;
    }

    /**
     * Used to create separator
     */
    private View createCustomItemView() {
        TextView customItemHeaderView = new TextView(controller);
        customItemHeaderView.setLayoutParams(new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiHelper.defaultSize));
        // This replaces the params set above, so the header wraps its content in height.
        customItemHeaderView.setLayoutParams(new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        customItemHeaderView.setBackgroundColor(Color.GRAY);
        customItemHeaderView.setTextColor(Color.WHITE);

        customItemHeaderView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        customItemHeaderView.setTextAppearance(controller, R.style.VegaPreferenceTextMediumStyle);
        customItemHeaderView.setPadding(10, 0, 0, 0);
        customItemHeaderView.setText(Strings.CUSTOM_SKINS);

        return customItemHeaderView;
    }

    @Override
    public boolean isEnabled(int position) {
        SkinSelectorController.getSkinRegistry(controller);

        // Only the separator row is disabled, so it can't be selected.
        if(position == BuiltInSkins.presets.length) { //this is separator
            return false;
        } else {
            return true;
        }
    }
}
