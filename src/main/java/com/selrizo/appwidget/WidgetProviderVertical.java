/*
 * A widget provider that adds nothing of its own; all of its behaviour comes from WidgetProvider.
 */
package com.selrizo.appwidget;

public class WidgetProviderVertical extends WidgetProvider {
}
