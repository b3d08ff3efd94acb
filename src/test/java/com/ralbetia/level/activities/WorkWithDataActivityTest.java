/*
 * Tests that WorkWithDataActivity keeps its data in a retained fragment across recreation. On
 * destroy it saves its properties as JSON in its own activity preferences, and on the next start
 * it reads them back. Its toasts report whether a cached object existed and which colour was
 * restored.
 */
package com.ralbetia.level.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.base.util.retain.RetainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkWithDataActivityTest {

    @Test
    public void stateIsSavedAsJsonAndRestoredAndTheRetainedFragmentIsKept() {
        ActivityController<WorkWithDataActivity> first = Robolectric.buildActivity(WorkWithDataActivity.class).setup();
        assertTrue(ShadowToast.showedToast("Memcache пуст!"));
        Fragment retained = first.get().getSupportFragmentManager().findFragmentByTag("RETAIN_DATA");
        Object data = ((RetainFragment<?>) retained).getData();

        // recreate keeps the controller but swaps in a new activity, so first.get() now returns
        // it. The retained fragment and its data object must be the very same instances.
        first.recreate();
        WorkWithDataActivity recreated = first.get();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        assertSame(retained, recreated.getSupportFragmentManager().findFragmentByTag("RETAIN_DATA"));
        assertSame(data, ((RetainFragment<?>) retained).getData());
        first.pause().stop().destroy();
        // The properties are written when the activity is destroyed, so they are read only after
        // destroy.
        assertEquals("{\"color\":-16777216}", recreated.getPreferences(Context.MODE_PRIVATE)
                .getString("SAVED_PROPS", ""));

        ShadowToast.reset();
        // A second, separate activity is expected to find the saved object and colour and to
        // report both in toasts.
        Robolectric.buildActivity(WorkWithDataActivity.class).setup();
        assertTrue(ShadowToast.showedToast("Объект существует!"));
        assertTrue(ShadowToast.showedToast("Восстановленный цвет: -16777216"));
    }
}
