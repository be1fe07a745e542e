/*
 * Checks two dialogs by clicking their buttons. The rate test first makes only the store web page
 * openable. It expects the click to dismiss the dialog, open that page and log ReviewAppSucc. It
 * then makes the market link openable too and expects that link to win. The exit test checks that
 * cancel changes nothing, and that confirm finishes both open activities and calls System.exit(0),
 * which a temporary SecurityManager turns into an exception so the test can go on.
 */
package com.bridador.cn.bridador.a.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bridador.cn.bridador.a.HomeTestApp;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.SettingJobsTest;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class DialogsTest {

    @Test
    public void rateOpensStoreAppElseWebPageAndLogsReview() {
        Activity a = Robolectric.setupActivity(Activity.class);
        String web = "https://play.google.com/store/apps/details?id=" + a.getPackageName();
        SettingJobsTest.installHandler(web);
        // Clears the recorded events so the check below sees only this click.
        FirebaseAnalytics.events.clear();
        RateDialog dialog = new RateDialog(a);
        dialog.show();
        dialog.findViewById(R.id.btn_rate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(SettingJobsTest.logged("ReviewAppSucc"));

        // With the market link also handled, the same button now opens it instead of the web page;
        // the dialog is shown again because the first click dismissed it.
        String market = "market://details?id=" + a.getPackageName();
        SettingJobsTest.installHandler(market);
        dialog.show();
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals(market, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitConfirmFinishesEveryOpenScreen() {
        Activity first = Robolectric.setupActivity(Activity.class);
        Activity top = Robolectric.setupActivity(Activity.class);
        ExitDialog dialog = new ExitDialog(top);
        dialog.show();
        dialog.findViewById(R.id.cancel).performClick();
        // Cancel only dismisses; the activity under the dialog keeps running.
        assertFalse(dialog.isShowing() || top.isFinishing());

        dialog.show();
        // Kept so the finally block can put it back; later tests would otherwise run with exit
        // blocked.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other check, so that only exit is stopped.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing stops the exit and carries its status to the catch below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.sure).performClick();
            fail("confirm should end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(dialog.isShowing());
        // The activity under the top one finishes as well, not just the dialog's owner.
        assertTrue(top.isFinishing() && first.isFinishing());
    }
}
