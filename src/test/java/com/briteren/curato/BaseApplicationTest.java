/*
 * Robolectric test that the application built from the manifest is a BaseApplication and is the
 * one BaseApplication.getContext returns. It also checks that the application has created its
 * database file during startup and stored a language setting.
 */
package com.briteren.curato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.briteren.curato.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theManifestsApplicationStartsWithItsDatabaseAndLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.getContext());
        assertTrue(app.getDatabasePath("CuratoDatabase").exists());
        // The stored setting must equal the default locale's language code, so the expected value
        // follows the host's locale.
        assertEquals(Locale.getDefault().getLanguage(), PrefsUtils.getString(app, "LANGUAGE_SETTING"));
    }
}
