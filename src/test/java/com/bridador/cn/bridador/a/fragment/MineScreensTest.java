/*
 * Checks the mine screens on phone and pad: which screen or right-hand pane each row opens, the
 * digit gate in front of settings, page swiping locked in edit mode, edit still working after
 * recreation, and plays and downloads made elsewhere showing up in the panes. host and unlock are
 * shared with DeleteFlowsTest and PadHomeTest. ListsServer.initApp runs before each test, and
 * every check idles the main looper after clicks so that posted fragment work has run.
 */
package com.bridador.cn.bridador.a.fragment;

import static com.bridador.cn.bridador.a.ListsServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.MoviePlayerJobsTest;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.DownloadActivity;
import com.bridador.cn.bridador.a.activity.PadMainActivity;
import com.bridador.cn.bridador.a.activity.PlayRecordActivity;
import com.bridador.cn.bridador.a.activity.SettingActivity;
import com.bridador.cn.bridador.a.activity.SettingJobsTest;
import com.bridador.cn.bridador.a.activity.SubscribeActivity;
import com.bridador.cn.bridador.a.ui.dialog.SettingPromptDialog;
import com.bridador.cn.bridador.a.ui.dialog.UnlockDialog;
import com.bridador.cn.bridador.app.utils.SettingsUtils;
import com.bridador.cn.bridador.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import stubs.StubServerApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineScreensTest {
    /**
     * The digit keys in order, so index k holds the key for digit k + 1.
     */
    private static final int[] KEYS = {R.id.tv_num_1, R.id.tv_num_2, R.id.tv_num_3, R.id.tv_num_4,
            R.id.tv_num_5, R.id.tv_num_6, R.id.tv_num_7, R.id.tv_num_8, R.id.tv_num_9};

    @Before
    public void setUp() throws Exception {
        ListsServer.initApp();
    }

    static FragmentActivity host(Fragment fragment) {
        // Adds the fragment into the content view of a bare FragmentActivity, then idles the main
        // looper so the work the fragment posts while starting has run.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Answers the digit gate (SettingPromptDialog or UnlockDialog) showing now, as a user reads it. */
    static void unlock() {
        Dialog gate = ShadowDialog.getLatestDialog();
        // Only the first and third characters of this text are read, as the two digits to tap.
        String asked = ((TextView) gate.findViewById(R.id.tv_key_words)).getText().toString();
        String digits = "一二三四五六七八九";
        // indexOf maps 一 to index 0, which is tv_num_1, and 九 to index 8, which is tv_num_9. A
        // text starting with 三 with 七 third taps tv_num_3 and then tv_num_7. A character outside
        // the nine gives -1 and an out-of-bounds index.
        gate.findViewById(KEYS[digits.indexOf(asked.charAt(0))]).performClick();
        gate.findViewById(KEYS[digits.indexOf(asked.charAt(2))]).performClick();
        // The right answer must close the gate.
        assertFalse(gate.isShowing());
    }

    /**
     * Returns the next started intent, or null when the click started nothing.
     */
    private static Intent click(FragmentActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void phoneMineRowsOpenHistoryDownloadsSubscribeAndGatedSettings() {
        FragmentActivity a = host(new PersonalFragment());
        Intent next = click(a, R.id.rl_mine_play);
        assertEquals(PlayRecordActivity.class.getName(), next.getComponent().getClassName());
        // The phone history screen is opened with source "3".
        assertEquals("3", next.getStringExtra("source"));
        assertEquals(DownloadActivity.class.getName(), click(a, R.id.rl_mine_download).getComponent().getClassName());
        next = click(a, R.id.iv_mine_vip_sub);
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("source"));

        // The settings row starts nothing by itself; it opens SettingPromptDialog, and only after
        // the gate is answered does SettingActivity start.
        assertNull(click(a, R.id.rl_mine_setting));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingPromptDialog);
        unlock();
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment shown(FragmentActivity a) {
        // The hosted fragment comes first in the activity's manager, and the panes are its child
        // fragments, switched by hiding and showing.
        Fragment mine = a.getSupportFragmentManager().getFragments().get(0);
        Fragment visible = null;
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // Fails as soon as a second pane is visible, so exactly one pane may show.
                assertNull(visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void padMineRowsSwitchTheRightPaneAndSettingsAreGated() {
        FragmentActivity a = host(new PadMineFragment());
        // The history pane is the one shown at the start.
        assertTrue(shown(a) instanceof PlayRecordFragment);
        a.findViewById(R.id.rl_mine_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof DownloadManagerFragment);

        a.findViewById(R.id.rl_mine_setting).performClick();
        // The gate here is an UnlockDialog, and the downloads pane stays until the gate is
        // answered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockDialog);
        assertTrue(shown(a) instanceof DownloadManagerFragment);
        unlock();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof SettingFragment);

        a.findViewById(R.id.rl_mine_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof PlayRecordFragment);
    }

    /** Whether the page pager in view takes a finger put down on it (a swipe starts so). */
    private static boolean swipes(View view, int pagerId) {
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10), with the down time equal to the event time; true means
        // the pager took the touch.
        return view.findViewById(pagerId).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void editModeLocksPageSwipingOnHistoryAndDownloads() {
        // Three screens with their pager ids: history uses record_vp, and the pad downloads pane
        // and the phone DownloadActivity both use download_vp.
        Activity[] screens = {host(new PlayRecordFragment()), host(new DownloadManagerFragment()),
                Robolectric.setupActivity(DownloadActivity.class)};
        int[] pagers = {R.id.record_vp, R.id.download_vp, R.id.download_vp};
        for (int i = 0; i < screens.length; i++) {
            View root = screens[i].getWindow().getDecorView();
            assertTrue(swipes(root, pagers[i]));
            root.findViewById(R.id.edit_btn).performClick();
            assertFalse(swipes(root, pagers[i])); // pages don't change while rows are ticked
        }
    }

    @Test
    public void downloadsEditReachesTheListAfterTheScreenIsRecreated() {
        // The phone screen is recreated straight after setup.
        ActivityController<DownloadActivity> phone = Robolectric.buildActivity(DownloadActivity.class).setup().recreate();
        ActivityController<FragmentActivity> pad = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The pad fragment is added before the recreate, so the fragment checked is the one the
        // activity restores.
        pad.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DownloadManagerFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // the list page is made
        pad.recreate();
        for (Activity a : new Activity[]{phone.get(), pad.get()}) {
            shadowOf(Looper.getMainLooper()).idle();
            a.findViewById(R.id.edit_btn).performClick();
            // The edit button must still reach the list after recreation, which shows the bottom
            // bar.
            assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bar).getVisibility());
        }
    }

    @Test
    @Config(application = StubServerApp.class, qualifiers = "xlarge-land")
    public void padMineListsWhatWasPlayedAndDownloadedAfterTheStart() throws Exception {
        // Every media source reports a duration of 600000 ms and no preparation delay, so playback
        // in MovieActivity can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<PadMainActivity> main = Robolectric.buildActivity(PadMainActivity.class).setup();
        PadMainActivity a = main.get();
        // Makes both panes and shows them before anything is played, so the check is that existing
        // panes pick up new records.
        for (int id : new int[]{R.id.main_tab_mine, R.id.rl_mine_download, R.id.main_tab_home}) {
            a.findViewById(id).performClick(); // both panes are made and shown, still empty
            shadowOf(Looper.getMainLooper()).idle();
        }

        main.pause().stop(); // an album no other test downloads (the download manager outlives a test)
        // Opens album 12, video 1202, on a Wi-Fi connection type through MoviePlayerJobsTest.open.
        MovieActivity movie = MoviePlayerJobsTest.open(new Intent(a, MovieActivity.class)
                .putExtra("subcateId", 12).putExtra("vid", 1202), ConnectivityManager.TYPE_WIFI);
        // Waits until the video's title has loaded.
        ListsServer.idleUntil(() -> "小猫钓鱼".equals(((TextView) movie.findViewById(R.id.video_title)).getText().toString()));
        MoviePlayerJobsTest.surface(movie); // on Wi-Fi: the album is in the history and the video downloads
        movie.finish();
        main.restart().resume();

        a.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mine fragment is found by its tag mine.
        View mine = a.getSupportFragmentManager().findFragmentByTag("mine").getView();
        assertTrue(texts(mine).contains("宝宝动画")); // in 离线缓存, the pane shown
        a.findViewById(R.id.rl_mine_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(mine).contains("宝宝动画")); // in 播放记录
    }

    @Test
    public void padSettingsClearAllCacheAgreementAndContact() throws Exception {
        // fillCache returns a file put in the cache; it is handed with the root view to the shared
        // dialog helper that clears the cache.
        File cached = SettingJobsTest.fillCache(RuntimeEnvironment.getApplication());
        FragmentActivity a = host(new SettingFragment());
        SettingJobsTest.clearCacheThroughDialog(a.getWindow().getDecorView(), cached);
        ListsServer.tap(a.findViewById(R.id.eye_switch)); // the eye-care knob saves the setting
        assertTrue(SettingsUtils.isEyeCareEnabled(a));
        // The agreement row opens an intent whose data is AppConfig.membersAgreementUrl.
        assertEquals(AppConfig.membersAgreementUrl, click(a, R.id.agreement_abstract_setting).getDataString());
        // The contact row opens a mail chooser, checked by SettingJobsTest.assertMailChooser
        // against the support address.
        SettingJobsTest.assertMailChooser(click(a, R.id.contact_us_setting), "support@app.example");
    }
}
