/*
 * Lets the user choose which parts a newly placed widget shows and stores those five flags per
 * widget id in a properties file named from a shared prefix plus the id. onCreate reads the widget
 * id from the launching intent, labels the checkboxes and, for a widget served by
 * WidgetProviderVertical, unchecks cover and transparency and hides the transparency box. The
 * static saveOptions, loadOptions and deleteOptions share optionsCache with WidgetProvider, which
 * reads the flags when drawing and deletes them when a widget is removed. The index order cover,
 * prev, next, bookmark, transp is the contract between writer and readers.
 */
package com.selrizo.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.selrizo.SelriZoActivity;
import com.selrizo.R;
import com.selrizo.Strings;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.WeakHashMap;

import unnamed.AppConstants;
import unnamed.CrashReporter;
import unnamed.FileUtils;
import unnamed.SaveWidgetClickListener;

public class WidgetConfigure extends SelriZoActivity {

    /**
     * Starts invalid, so a launch without the widget id extra ends in finish().
     */
    public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    public CheckBox coverCheck;
    public CheckBox previousButtonCheck;
    public CheckBox nextButtonCheck;
    public CheckBox bookmarkButtonCheck;
    public CheckBox transparentCheck;
    /**
     * Points at the live instance between onCreate and onDestroy.
     */
    public static Context context;

    View.OnClickListener saveClickListener = new SaveWidgetClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Set before anything else, so any exit before a save reports a cancelled configuration to
        // the widget host.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.appwidget_configure);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras, widgetId stays invalid and the activity finishes below.
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        } else {

            coverCheck = (CheckBox) findViewById(R.id.widget_check_cover);
            previousButtonCheck = (CheckBox) findViewById(R.id.widget_check_previous_button);
            nextButtonCheck = (CheckBox)findViewById(R.id.widget_check_next_button);
            bookmarkButtonCheck = (CheckBox) findViewById(R.id.widget_check_bookmark_button);
            transparentCheck = (CheckBox) findViewById(R.id.widget_trans);

            final Button saveButton = (Button)findViewById(R.id.save_button);
            saveButton.setText(Strings.OK);
            saveButton.setOnClickListener(saveClickListener);

            coverCheck.setText(Strings.ALBUM_ART);
            previousButtonCheck.setText(Strings.PREVIOUS_TRACK_BUTTON);
            nextButtonCheck.setText(Strings.NEXT_TRACK_BUTTON);
            bookmarkButtonCheck.setText(Strings.ADD_BOOKMARK_BUTTON);
            transparentCheck.setText(Strings.WIDGET_TRANSPARENCY);

            Log.d("SELRIZO", "Creating widget, ID is: " + widgetId);

            // The provider class tells which widget kind is being configured; null info or
            // provider leaves the defaults from the layout.
            AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo( widgetId );
            if( appWidgetInfo != null && appWidgetInfo.provider != null &&
                    appWidgetInfo.provider.getClassName().equals( WidgetProviderVertical.class.getName() ) ) {
                coverCheck.setChecked(false);
                transparentCheck.setChecked(false);
                transparentCheck.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, since a newer instance's onCreate may already have
        // replaced it.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    /**
     * options needs at least five entries, indexed 0 cover, 1 prev, 2 next, 3 bookmark, 4 transp;
     * each is written as the string "true" or "false", e.g. {true,false,true,false,false} stores
     * cover=true, prev=false, next=true.
     */
    public static void saveOptions(boolean[] options, int widgetId) {
        File f = new File(AppConstants.ASTROWIDGET_PROPERTIES_FILE + widgetId);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                // A failed create is only reported; the properties write below is still attempted.
                CrashReporter.report(e);
            }
        }

        // The cache is updated before the write, so loadOptions returns these flags in this
        // process even if saving to the file fails.
        optionsCache.put(widgetId, options);

        Properties properties = new Properties();
        properties.put("cover", options[0] + "");
        properties.put("prev", options[1] + "");
        properties.put("next", options[2] + "");
        properties.put("bookmark", options[3] + "");
        properties.put("transp", options[4] + "");
        FileUtils.saveProperties(AppConstants.ASTROWIDGET_PROPERTIES_FILE + widgetId, properties);
    }

    /**
     * Keys are boxed widget ids held weakly, so entries can be dropped by the collector and
     * loadOptions then reads the file again. emptyOptions is a zero-length marker compared by
     * reference.
     */
    final static WeakHashMap optionsCache = new WeakHashMap();
    final static boolean[] emptyOptions = new boolean[0];

    static void deleteOptions(int widgetId) {
        File file = new File(AppConstants.ASTROWIDGET_PROPERTIES_FILE + widgetId);
        try {
            // File.delete signals a missing file by returning false, and the cache entry is
            // removed either way.
            file.delete();
            optionsCache.remove(widgetId);
        } catch (Exception e) {
            CrashReporter.report( e );
        }
    }

    /**
     * Returns null for an unreadable, empty or invalid-id file, then emptyOptions from the cache
     * on later calls; if an exception is thrown, returns an uncached all-false array of five.
     */
    static boolean[] loadOptions(int widgetId) {
        boolean[] options = (boolean[]) optionsCache.get(widgetId);

        if (null == options) {
            options = new boolean[5];
            try {
                Properties properties = FileUtils.loadProperties(AppConstants.ASTROWIDGET_PROPERTIES_FILE + widgetId);
                if (properties == null || properties.isEmpty() || widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // if we are not able to load widget options, show no widgets. it's better than crashing.

                    if (FileUtils.isStorageAvailable()) {
                        // Cached only while storage is available, so a missing card leads to a
                        // retry on the next call.
                        optionsCache.put(widgetId, emptyOptions); // so we don't have to check sd card
                    }

                    return null;
                } else {
                    options = new boolean[5];
                    // A missing key yields null, which Boolean.parseBoolean turns into false.
                    options[0] = Boolean.parseBoolean((String) properties.get("cover"));
                    options[1] = Boolean.parseBoolean((String) properties.get("prev"));
                    options[2] = Boolean.parseBoolean((String) properties.get("next"));
                    options[3] = Boolean.parseBoolean((String) properties.get("bookmark"));
                    options[4] = Boolean.parseBoolean((String) properties.get("transp"));
                    optionsCache.put(widgetId, options);
                }
            } catch (Exception e) {
                CrashReporter.report( e );
            }
        }

        return options;
    }
}
