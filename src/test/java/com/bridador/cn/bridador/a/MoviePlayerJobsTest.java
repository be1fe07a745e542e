/*
 * Drives MovieActivity under Robolectric against ContentServer. Each test builds the activity from
 * an intent, waits for the list fetch with ListsServer.idleUntil, and calls surface() to fire the
 * video surface by hand. It then steers the MediaPlayer shadows that setUp collects, through their
 * completion and error listeners. setUp resets billing, the ConfigManager singleton, the media
 * info provider and the recorded FirebaseAnalytics events so each test starts fresh. fetches() and
 * events() read those events back to count list requests and banner calls, next to checks on
 * titles, list sizes, saved index, queued downloads, dialogs, finishing and EventBus registration.
 */
package com.bridador.cn.bridador.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.SubscribeEvent;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.app.utils.CategoryIndexUtils;
import com.bridador.cn.bridador.monetize.BillingManagerTest;
import com.bridador.sdk.a.videoview.BTVideoView;
import com.garsavik.download.DownloadUtils;
import com.garsavik.record.RecordUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.ConfigManager;
import sharedpreferences.SpUtils;
import stubs.ContentServer;
import stubs.StubServerApp;

/** The player screen's jobs against the content-server stand-in, with Robolectric's MediaPlayer shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MoviePlayerJobsTest {
    /**
     * Every ShadowMediaPlayer created during the test, in creation order; the last one belongs to
     * the player opened most recently, which is why the tests use players.get(players.size() - 1).
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ListsServer.initApp();
        BillingManagerTest.resetBilling();
        // Clears ConfigManager's private static instance through reflection, so the next access
        // builds a new one instead of reusing one left over from an earlier test.
        Field config = ConfigManager.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null); // the bundled config (BannerSafe 30 min, BannerDelay 5 s) loads again
        // Every data source reports a 600000 ms (ten minute) duration and no preparation delay, so
        // preparing needs no extra looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The create listener is static, so it is set again in each setUp to add to this test
        // instance's list rather than an earlier instance's.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // events is a shared static list of {name, Bundle} pairs; clearing it keeps what fetches()
        // and events() count to this test only.
        FirebaseAnalytics.events.clear();
    }

    /**
     * Sets the activity up first, then installs a connected network of the given type on its
     * ConnectivityManager shadow; TYPE_WIFI or TYPE_MOBILE later decides whether a prepared video
     * is queued for download.
     */
    public static MovieActivity open(Intent intent, int network) throws Exception {
        MovieActivity a = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 13, true, true));
        return a;
    }

    /** The video surface appears (Robolectric never draws one): the player opens the current url. */
    public static TextureView surface(MovieActivity a) {
        // The video view's first child is the TextureView the player draws on; a retry or a resume
        // puts a new child there, which the tests compare by identity.
        TextureView view = (TextureView) ((ViewGroup) a.findViewById(R.id.video_view)).getChildAt(0);
        // The listener is called by hand with a 16 by 9 size; idling the main looper then runs
        // whatever the player posts in response.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static String title(MovieActivity a) {
        return ((TextView) a.findViewById(R.id.video_title)).getText().toString();
    }

    /**
     * For example vid 1103 gives the server url plus /media/1103.mp4, the key DownloadUtils stores
     * a queued download under.
     */
    private static String media(int vid) {
        return ContentServer.url() + "/media/" + vid + ".mp4";
    }

    @Test
    public void deepLinkFetchesAlbumRecordsHistoryAndDownloadsOnWifiOnly() throws Exception {
        // A deep link carries only album id 11 and vid 1103; the album's five videos come from the
        // server, and the saved index is 3 after the first prepare.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                .putExtra("subcateId", 11).putExtra("vid", 1103);
        MovieActivity a = open(intent, ConnectivityManager.TYPE_WIFI);
        RecyclerView list = a.findViewById(R.id.video_list);
        // The adapter is set only after the fetch answers, so the wait checks for null before
        // counting rows.
        ListsServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("找朋友", title(a));
        // Opening the player records album 11 under RecordUtils type 2.
        List<CategoryBean.ResultBean> albums = RecordUtils.getAllRecord(2, CategoryBean.ResultBean.class);
        assertEquals(11, albums.get(0).getSubcateid());

        surface(a); // prepared on Wi-Fi: index saved, download queued
        assertEquals(3, CategoryIndexUtils.getIndex(11));
        assertEquals("new_watch", DownloadUtils.getEntityForKey(media(1103)).getCategory());

        // Switches to mobile data before the next video prepares, so the download rule is checked
        // on the same screen without Wi-Fi.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 13, true, true));
        // Completing the newest player moves on to the next video; the new title and the index
        // going from 3 to 4 confirm it.
        players.get(players.size() - 1).invokeCompletionListener();
        assertEquals("拔萝卜", title(a));
        surface(a); // prepared on mobile data: nothing queued
        assertEquals(4, CategoryIndexUtils.getIndex(11));
        // Nothing is queued for vid 1104 because the active network is now TYPE_MOBILE.
        assertNull(DownloadUtils.getEntityForKey(media(1104)));
    }

    @Test
    public void playModeLockAndPlayErrorRetryOrExit() throws Exception {
        // Opens with the one-item list from oneVideo; the activity still fetches the whole
        // five-video album by its id.
        Intent intent = oneVideo();
        MovieActivity a = open(intent, ConnectivityManager.TYPE_MOBILE);
        RecyclerView list = a.findViewById(R.id.video_list);
        ListsServer.idleUntil(() -> list.getAdapter().getItemCount() == 5); // the album fetched by its id
        assertEquals(5, list.getAdapter().getItemCount());

        // Play mode: checked = list (completion moves on), unchecked = single (the same video again).
        android.widget.CheckBox mode = a.findViewById(R.id.play_mode);
        // Two passes toggle the box one way and then back, so both modes are checked whatever
        // state it starts in.
        for (int i = 0; i < 2; i++) {
            mode.performClick();
            String before = title(a);
            surface(a);
            players.get(players.size() - 1).invokeCompletionListener();
            // The title changes after completion exactly when the box is checked.
            assertEquals(mode.isChecked(), !before.equals(title(a)));
        }

        View lock = a.findViewById(R.id.video_lock);
        // The first click shows the lock overlay and the second hides it again.
        lock.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_lock_rl).getVisibility());
        lock.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.video_lock_rl).getVisibility());

        // Play error: retry plays the same video again on a new surface; exit closes the screen.
        String playing = title(a);
        TextureView old = surface(a);
        // The newest player's error listener opens a dialog instead of playing on.
        players.get(players.size() - 1).invokeErrorListener(1, -1004);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // confirm_button is the retry choice; one second of looper time lets the dialog close and
        // the same video open again.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(playing, title(a));
        // Retry swaps in a new TextureView, so surface() has to be called again for the player to
        // open on it.
        assertNotSame(old, surface(a));
        // A second error builds a new dialog rather than reusing the first one.
        players.get(players.size() - 1).invokeErrorListener(1, -1004);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        // cancel_button is the exit choice, and it finishes the activity.
        again.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedFetchByIdThenResumeOrSubscriptionAndCloseLeavesNoHandler() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                .putExtra("subcateId", 11).putExtra("vid", 9999); // a vid the album lacks: the server answers an error
        ActivityController<MovieActivity> c = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        // Waits for the list fetch's ReqTime event; its reqState s1 is checked as the mark of the
        // failed fetch.
        ListsServer.idleUntil(() -> !fetches().isEmpty());
        assertEquals("s1", fetches().get(0).getString("reqState"));
        c.pause().resume(); // back from another app with no list yet
        c.get().messageSubscribeEvent(new SubscribeEvent()); // as the bus delivers a subscription
        // After the full teardown the activity must no longer be registered on EventBus's default
        // bus, so later SubscribeEvent posts find no handler.
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    @Test
    public void singleVideoListFetchedAgainOnSubscriptionHoldsEachVideoOnce() throws Exception {
        // content_type VIDEO_SINGLE makes the player start from the one passed video and fetch the
        // rest of the album afterwards.
        Intent intent = oneVideo().putExtra("content_type", "VIDEO_SINGLE");
        MovieActivity a = open(intent, ConnectivityManager.TYPE_MOBILE);
        ListsServer.idleUntil(() -> fetches().size() == 1); // the single video, then the album's other 4
        // Called directly rather than through the bus; the subscription triggers a second list
        // fetch, which fetches() counts.
        a.messageSubscribeEvent(new SubscribeEvent());
        ListsServer.idleUntil(() -> fetches().size() == 2);
        // Five completions over a five-video queue wrap back to its first video, which holds only
        // if the refetch added no duplicates.
        for (int i = 0; i < 5; i++) {
            a.playerListener.onCompletion(); // list mode: 5 videos later the queue is back at its first
        }
        assertEquals("两只老虎", title(a));
    }

    @Test
    public void playErrorWhilePausedShowsNoDialogAndPlaysAgainOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                .putExtra("subcateId", 11).putExtra("vid", 1101);
        ActivityController<MovieActivity> c = Robolectric.buildActivity(MovieActivity.class, intent).setup();
        // Waits until the fetched album gives the first video (vid 1101) its title.
        ListsServer.idleUntil(() -> "小星星".equals(title(c.get())));
        TextureView old = surface(c.get());
        // Pausing before the error means the error arrives while the screen is in the background,
        // where no dialog may open.
        c.pause();
        players.get(players.size() - 1).invokeErrorListener(1, -1004);
        assertNull(ShadowDialog.getLatestDialog());
        // Resume puts a new surface child in the video view, the sign that playback is opened
        // again.
        c.resume();
        assertNotSame(old, ((ViewGroup) c.get().findViewById(R.id.video_view)).getChildAt(0));
    }

    @Test
    public void bannerAfterDelayThenNoFillLeavesPlayerUsable() throws Exception {
        // Sets the last banner time 31 minutes back, past the bundled 30-minute BannerSafe window,
        // so a banner may be requested.
        SpUtils.put(RuntimeEnvironment.getApplication(), "bannerSafeTime", System.currentTimeMillis() - 31 * 60000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                .putExtra("subcateId", 11).putExtra("vid", 1101);
        MovieActivity a = open(intent, ConnectivityManager.TYPE_MOBILE);
        // 4.8 s is still under the bundled 5 s BannerDelay, so no request is logged yet; the next
        // 0.4 s crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertEquals(0, events("Banner_request").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The bundled placement's one network is asked, answers no fill, and the banner gives up.
        assertEquals(1, events("Banner_request").size());
        assertEquals("ca-app-pub-3940256099942544/6300978111", events("Banner_request").get(0).getString("placement"));
        assertEquals("3", events("Banner_failure").get(0).getString("code"));

        // After the banner gives up, the player must still work: the video plays once the surface
        // appears, and the play button pauses it.
        ListsServer.idleUntil(() -> "小星星".equals(title(a)));
        surface(a);
        BTVideoView video = a.findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        a.findViewById(R.id.video_play).performClick();
        assertFalse(video.isPlaying());
    }

    /** The "ReqTime" events of the player's list fetches (the app's config request logs one too). */
    private static List<Bundle> fetches() {
        // events builds a new list, so removing the non-c2 entries leaves FirebaseAnalytics.events
        // untouched.
        List<Bundle> found = events("ReqTime");
        found.removeIf(b -> !"c2".equals(b.getString("reqType")));
        return found;
    }

    /**
     * Scans the recorded events in order and collects the Bundle of each one whose name matches;
     * an unknown name gives an empty list.
     */
    private static List<Bundle> events(String name) {
        List<Bundle> found = new ArrayList<>();
        for (Object[] e : FirebaseAnalytics.events) {
            if (name.equals(e[0])) {
                found.add((Bundle) e[1]);
            }
        }
        return found;
    }

    /** The player opened on one free video of album 11 (两只老虎), as a card's play button opens it. */
    private static Intent oneVideo() {
        // Built by hand with the free flag set to 1 and a ContentServer media url, as the card
        // would pass it.
        VideoBean v = new VideoBean();
        v.setVid(1102);
        v.setTitle("两只老虎");
        v.setFree(1);
        v.setSubcateid(11);
        v.setUrl(media(1102));
        ArrayList<VideoBean> one = new ArrayList<>();
        one.add(v);
        // movie_key_data carries the list as a Serializable ArrayList, and movie_key_subcate_id
        // tells the player which album to fetch.
        return new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                .putExtra("movie_key_data", one).putExtra("movie_key_subcate_id", 11)
                .putExtra("movie_key_is_song", false);
    }
}
