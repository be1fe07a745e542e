/*
 * Checks that NotificationUtils.getNotificationState reports 1 while the app may post
 * notifications, and 0 once that switch is turned off through the shadow NotificationManager.
 */
package com.bridador.cn.bridador.app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationUtilsTest {
    @Test
    public void notificationStateFollowsTheAppSwitch() {
        Context context = RuntimeEnvironment.getApplication();
        // Notifications start enabled under Robolectric.
        assertEquals(1, NotificationUtils.getNotificationState(context));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Turns off the app-wide notification switch that the utility reads.
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals(0, NotificationUtils.getNotificationState(context));
    }
}
