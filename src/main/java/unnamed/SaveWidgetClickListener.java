/*
 * Save button handler for the widget setup screen. It stores five checkbox states under the widget
 * id, has the provider refresh that one widget, and finishes the activity with an OK result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selrizo.appwidget.WidgetConfigure;
import com.selrizo.appwidget.WidgetProvider;

public class SaveWidgetClickListener implements View.OnClickListener {
    final WidgetConfigure configure;

    public SaveWidgetClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public void onClick(View view) {
        // saveOptions receives the states by position in this order: cover, previous, next,
        // bookmark, transparent.
        WidgetConfigure.saveOptions(new boolean[]{
                configure.coverCheck.isChecked(),
                configure.previousButtonCheck.isChecked(),
                configure.nextButtonCheck.isChecked(), configure.bookmarkButtonCheck.isChecked(),
                configure.transparentCheck.isChecked()}, configure.widgetId);
        WidgetProvider.notifyWidgets(configure, new int[]{configure.widgetId});
        Intent intent = new Intent();
        intent.putExtra("appWidgetId", configure.widgetId);
        // -1 is Activity.RESULT_OK; the appWidgetId extra carries the widget id back with the
        // result.
        configure.setResult(-1, intent);
        configure.finish();
    }
}
