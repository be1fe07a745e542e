package com.bridador.cn.bridador.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsUtilsTest {

    @Test
    public void eyeCareFlagIsStoredAndReadAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsUtils.saveEyeCare(app, true);
        SettingsUtils.applyEyeCare(false);
        SettingsUtils.init(app);
        assertTrue(SettingsUtils.shouldTint(app));
        assertTrue(SettingsUtils.isEyeCareEnabled(app));

        SettingsUtils.saveEyeCare(app, false);
        SettingsUtils.applyEyeCare(false);
        assertFalse(SettingsUtils.isEyeCare(app));
        assertFalse(SettingsUtils.shouldTint(app));
    }
}
