/*
 * Checks that the app widget shows the text "Level" in its appwidget_text view.
 * ShadowAppWidgetManager.createWidget creates the widget with its layout and runs the provider's
 * update, and getViewFor gives the views as that update left them.
 */
package com.ralbetia.level.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.ralbetia.level.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class TemplateAppWidgetTest {

    @Test
    public void widgetShowsItsText() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(TemplateAppWidget.class, R.layout.template_app_widget);
        TextView text = widgets.getViewFor(id).findViewById(R.id.appwidget_text);
        assertEquals("Level", text.getText().toString());
    }
}
