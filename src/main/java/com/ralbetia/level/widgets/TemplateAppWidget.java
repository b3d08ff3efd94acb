package com.ralbetia.level.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.ralbetia.level.R;

import d.i.b.b_2;
import d.i.b.d_2;

/**
 * Home-screen widget that only shows a fixed text taken from resources.
 */
public final class TemplateAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        d_2.b(context, "context");
        d_2.b(appWidgetManager, "appWidgetManager");
        d_2.b(appWidgetIds, "appWidgetIds");
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updater.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // No state is set up here or torn down in onDisabled.
        d_2.b(context, "context");
    }

    @Override
    public void onDisabled(Context context) {
        d_2.b(context, "context");
    }

    /**
     * Static, so a single widget can be refreshed without a provider instance.
     */
    public static final WidgetUpdater updater = new WidgetUpdater(null);

    public static final class WidgetUpdater {

        public final void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                               int appWidgetId) {
            d_2.b(context, "context");
            d_2.b(appWidgetManager, "appWidgetManager");
            // Each update builds new RemoteViews from scratch; updateAppWidget replaces the
            // widget's previous views with these.
            CharSequence widgetText = context.getString(R.string.appwidget_text);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.template_app_widget);
            views.setTextViewText(R.id.appwidget_text, widgetText);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        private WidgetUpdater() {
        }

        public WidgetUpdater(b_2 marker) {
            this();
        }
    }
}
