/*
 * Drives the phone and tablet main screens under Robolectric. The phone test seeds the saved tab
 * list, then starts the activity. It switches between the home and mine fragments, first by a tab
 * click and then by a new intent. Finally it checks the dialogs that back presses bring up. The
 * main looper is idled after each switch because fragment transactions are committed
 * asynchronously, so visibility is only settled afterwards. The tablet test runs with
 * large-landscape qualifiers, so the pad activity's own fragment types are the ones checked.
 */
package com.bridador.cn.bridador.a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.HomeTestApp;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.fragment.HomeFragment;
import com.bridador.cn.bridador.a.fragment.PadHomeFragment;
import com.bridador.cn.bridador.a.fragment.PadMineFragment;
import com.bridador.cn.bridador.a.fragment.PersonalFragment;
import com.bridador.cn.bridador.a.ui.dialog.ExitDialog;
import com.bridador.cn.bridador.a.ui.dialog.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sharedpreferences.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class MainScreensTest {
    @Test
    public void phoneTabsSwitchDeepLinkSelectsHomeTabAndBackAsksToExit() {
        // Two tabs are stored under "tabs_data" before setup so the activity finds them when it
        // builds its pager: tab "a" lands at page 0 and tab "b" at page 1.
        SpUtils.put(RuntimeEnvironment.getApplication(), "tabs_data", "{\"errorCode\":0,\"result\":["
                + "{\"tabName\":\"a\",\"tabTitle\":\"A\",\"bannerType\":\"NONE\",\"tabSlot\":\"s1\"},"
                + "{\"tabName\":\"b\",\"tabTitle\":\"B\",\"bannerType\":\"NONE\",\"tabSlot\":\"s2\"}]}");
        ActivityController<PhoneMainActivity> controller = Robolectric.buildActivity(PhoneMainActivity.class).setup();
        PhoneMainActivity main = controller.get();
        assertNull(main.getSupportActionBar()); // the screen's own header is on top, no theme bar
        assertTrue(main.homeFragment instanceof HomeFragment);
        assertTrue(main.mineFragment instanceof PersonalFragment && main.mineFragment.isHidden());

        // Clicking the mine tab swaps which fragment is hidden; the looper must be idled before
        // the checks, or the transaction has not run yet.
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.homeFragment.isHidden());
        assertFalse(main.mineFragment.isHidden());

        // A new intent carrying extra "name" = "b" acts as a deep link: the home fragment is shown
        // again and the pager moves to index 1, the position of "b" in the stored list.
        controller.newIntent(new Intent().putExtra("name", "b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.homeFragment.isHidden());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_main)).getCurrentItem());

        // Back is pressed twice because the first press is answered by the rating dialog; only the
        // second press reaches the exit dialog, which must also be showing.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog); // the first time only
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The xlarge-land qualifier gives the screen a large landscape configuration for this test
     * only.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void padMainHoldsThePadTabs() {
        PadMainActivity main = Robolectric.buildActivity(PadMainActivity.class).setup().get();
        assertNull(main.getSupportActionBar());
        assertTrue(main.homeFragment instanceof PadHomeFragment && !main.homeFragment.isHidden());
        assertTrue(main.mineFragment instanceof PadMineFragment && main.mineFragment.isHidden());
    }
}
