/*
 * Home-screen widget provider that, on each update broadcast, redraws every listed widget instance
 * with a fixed text string. onUpdate loops over the ids and hands each one to
 * WidgetUpdater.updateWidget. That method builds a RemoteViews from the widget layout, sets the
 * text view from a string resource and pushes it through AppWidgetManager. onEnabled and
 * onDisabled do nothing beyond checking their argument.
 */
package com.ralbetia.level.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.ralbetia.level.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(appWidgetManager, "appWidgetManager");
        Intrinsics.checkParameterIsNotNull(appWidgetIds, "appWidgetIds");
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updater.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * WidgetUpdater has no fields, so this one static instance serves every call.
     */
    public static final WidgetUpdater updater = new WidgetUpdater(null);

    public static final class WidgetUpdater {

        public final void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                               int appWidgetId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(appWidgetManager, "appWidgetManager");
            CharSequence widgetText = context.getString(R.string.appwidget_text);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.template_app_widget);
            views.setTextViewText(R.id.appwidget_text, widgetText);
            // Each call replaces the whole view set for that id, so the widget shows only what
            // this RemoteViews defines.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        private WidgetUpdater() {
        }

        public WidgetUpdater(DefaultConstructorMarker marker) {
            this();
        }
    }
}
