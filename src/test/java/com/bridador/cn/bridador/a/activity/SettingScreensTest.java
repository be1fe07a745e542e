/*
 * Checks that the eye-care switch on the settings screen and the switch on the network screen each
 * save their state when tapped. A freshly started instance of each screen must then show the
 * switch checked. Taps go through ListsServer.tap on the switch itself. The saved value is read
 * back both through the stored setting and through a new activity, which proves it was persisted
 * rather than only drawn.
 */
package com.bridador.cn.bridador.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.Switch;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.app.utils.SettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.AppContext;
import sharedpreferences.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingScreensTest {

    private static boolean checked(Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a Switch.
        return ((Switch) a.findViewById(id)).isChecked();
    }

    @Test
    public void eyeCareSwitchPersistsAndNetworkSettingIsSaved() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity setting = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(checked(setting, R.id.eye_switch));
        ListsServer.tap(setting.findViewById(R.id.eye_switch)); // a tap on the knob saves as one on its row
        assertTrue(SettingsUtils.isEyeCareEnabled(setting));
        // A second activity instance reads the stored value, so this checks persistence rather
        // than the first screen's view state.
        assertTrue(checked(Robolectric.setupActivity(SettingActivity.class), R.id.eye_switch));

        setting.findViewById(R.id.network_setting).performClick();
        // The row only queues the intent under Robolectric, so the network screen is then started
        // directly.
        assertEquals(NetworkActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        Activity network = Robolectric.setupActivity(NetworkActivity.class);
        assertFalse(checked(network, R.id.network_switch));
        ListsServer.tap(network.findViewById(R.id.network_switch));
        // Read with a FALSE default, so TRUE can only come from the value the tap saved under
        // "network_setting".
        assertEquals(Boolean.TRUE, SpUtils.get(network, "network_setting", Boolean.FALSE));
        assertTrue(checked(Robolectric.setupActivity(NetworkActivity.class), R.id.network_switch));
    }
}
