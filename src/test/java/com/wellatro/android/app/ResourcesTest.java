/*
 * Checks that the app's packaged resources load under Robolectric with a plain Application. The
 * test reads the app name string, compares one generated view id with a fixed value, inflates the
 * app bar layout under the app theme and looks up its main content container.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource pipeline: aapt's packaged resources resolve under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void packagedStringsAndLayoutsResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Wellatro", app.getString(R.string.app_name));
        assertEquals(2131296425, R.id.confirm_password);
        // The inflater is wrapped in AppTheme so that theme attributes in the layout resolve. A
        // null parent inflates the layout as a detached root.
        View root = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.app_bar_main, null);
        assertTrue(root.findViewById(R.id.main_content) instanceof ViewGroup);
    }
}
