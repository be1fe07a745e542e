/*
 * Robolectric tests of banner loading, fallback between networks, refresh and timeouts. Each test
 * installs an online config with useConfig, clears the FirebaseAnalytics.events record, builds an
 * activity and advances the main looper's fake clock. It then checks the analytics events (read
 * with logged) and the listener calls. Static state is shared across tests, namely
 * MobileAds.testFill, the recorded events and the ConfigManager singleton, so each test sets or
 * clears what it relies on. holdBackAnswer lets a test keep a network's reply back until a timeout
 * has fired. InteractionLoaderTest reuses useConfig and holdBackAnswer.
 */
package ads.banner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ads.banner.BannerAd;
import ads.banner.BannerSize;
import ads.config.AdNetwork;
import ads.config.BannerSafetyManager;
import app.ads.core.AdsBootstrap;
import app.analytics.AnalyticsUtil;
import app.config.ConfigData;
import app.config.ConfigManager;
import app.core.AppContext;
import app.sdk.core.ads.mediation.banner.agent.BannerAdAgent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdImplTest {

    /** Puts the given online config into the app's ConfigManager, as a download would. */
    public static void useConfig(Application app, String json) throws Exception {
        // AppContext and AnalyticsUtil are set up before ConfigManager.getInstance runs. Writing
        // the private config field by reflection replaces the loaded config without any download.
        AppContext.init(app);
        AnalyticsUtil.init(app, "google");
        Field config = ConfigManager.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(ConfigManager.getInstance(app), ConfigData.parse(json));
    }

    @Test
    public void bannerFallsBackToNextNetworkOnNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two networks with equal weight, u1 and u2, and no fill from either, because
        // MobileAds.testFill is left off.
        useConfig(app, "{\"ad\":{\"banner\":{\"network\":["
                + "{\"p\":\"google\",\"appid\":\"a\",\"placementid\":\"u1\",\"w\":1,\"duration\":30},"
                + "{\"p\":\"google\",\"appid\":\"a\",\"placementid\":\"u2\",\"w\":1,\"duration\":30}]}},"
                + "\"fea\":{\"BannerDelay\":\"2\",\"BannerSafe\":\"0\"}}");
        // Only events logged from here on are counted by logged.
        FirebaseAnalytics.events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final List<String> failures = new ArrayList<>();

        // Precondition: with this config the safety check must allow the banner, or no request
        // would be made.
        assertTrue(BannerSafetyManager.getInstance().shouldShowBanner());
        BannerAd banner = AdsBootstrap.createBanner(activity, container, new BannerAd.BannerListener() {
            public void onAdReady() { }
            public void onAdClicked() { }
            public void onAdFailed(String msg) { failures.add(msg); }
            public void onAdImpl() { }
            public void onAdImpression() { }
            public void onAdClosed() { }
        });
        banner.startWithSize(BannerSize.SizeType2X3W);

        // Runs every main-looper task due within 2.1 s of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        // Both networks were asked once, each answered no fill (code 3), and then the banner gave up.
        assertEquals(new HashSet<>(java.util.Arrays.asList("u1", "u2")), new HashSet<>(logged("Banner_request", "placement")));
        assertEquals(java.util.Arrays.asList("3", "3"), logged("Banner_failure", "code"));
        // Two networks failed, but the listener hears a single failure for the banner as a whole.
        assertEquals(1, failures.size());
        banner.destroy();
    }

    /** Two refreshes in a row: the first agent's view goes away and only one rotation timer stays. */
    @Test
    public void refreshKeepsOneAgentAndOneRotationTimer() throws Exception {
        // The network has duration 30, so each loaded banner schedules a reload after 30 s.
        Activity activity = bannerActivity("\"duration\":30");
        FrameLayout container = new FrameLayout(activity);
        BannerAd banner = AdsBootstrap.createBanner(activity, container, new NoOpListener());

        banner.refresh();
        banner.refresh();
        // One child means the second refresh removed the first agent's view instead of adding
        // beside it.
        assertEquals(1, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // Two refreshes plus one timer reload give 3 requests. A leftover second timer would make
        // it 4.
        assertEquals(3, logged("Banner_request", "placement").size());
        banner.destroy();
    }

    /** A network without a duration gets no reload timer, instead of reloading at once forever. */
    @Test
    public void noDurationSchedulesNoReload() throws Exception {
        // The network has no duration key, so there is no interval to reload on.
        Activity activity = bannerActivity("\"tmo\":0");
        BannerAd banner = AdsBootstrap.createBanner(activity, new FrameLayout(activity), new NoOpListener());

        banner.refresh();
        // Runs five queued tasks one by one. A reload posted with no delay would show up here as
        // extra requests.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertEquals(1, logged("Banner_request", "placement").size());
        banner.destroy();
    }

    /** The request times out, then the network's answer loads the ad after all. */
    @Test
    public void timedOutBannerReportsNoLateLoad() throws Exception {
        Activity activity = bannerActivity("\"tmo\":0");
        final List<String> events = new ArrayList<>();
        BannerAdAgent agent = new BannerAdAgent(activity, new FrameLayout(activity), new BannerAdAgent.AgentListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdRequested(AdNetwork network) { }
            public void onAdFailed(AdNetwork network, String code, String msg) { events.add(msg); }
            public void onAdClicked(AdNetwork network) { }
            public void onAdImpression(AdNetwork network) { }
            public void onAdDismissed(AdNetwork network) { }
        }, BannerSize.SizeType320x50);

        // Loads directly on the agent, bypassing BannerAd, so only the agent's own timeout
        // handling is tested.
        agent.loadAdNetwork(new AdNetwork(new JSONObject("{\"p\":\"google\",\"appid\":\"a\",\"placementid\":\"u1\",\"tmo\":10}")));
        // Must come right after loadAdNetwork, while the network's answer is still the first
        // message in the queue.
        Runnable lateAnswer = holdBackAnswer();
        // Two seconds of fake time let the agent's timeout fire while the answer is held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The late answer now fills, and testFill is switched off again straight away so later
        // tests still get no fill.
        MobileAds.testFill = true;
        lateAnswer.run();
        MobileAds.testFill = false;

        // Only the timeout message arrives: the fill that came after the timeout must not produce
        // "ready".
        assertEquals(java.util.Arrays.asList("request ad time out"), events);
        agent.destroy();
    }

    /** Takes the ad stand-in's queued answer off the main looper, to be run later by hand. */
    public static Runnable holdBackAnswer() throws Exception {
        // Reads the head of the main looper's message queue through the private mMessages field.
        // The caller must ensure the wanted answer is that first message.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        Message answer = (Message) head.get(Looper.getMainLooper().getQueue());
        Runnable late = answer.getCallback();
        // Removing the callback from its handler stops the looper from running it, so the returned
        // Runnable runs only when the test calls it.
        answer.getTarget().removeCallbacks(late);
        return late;
    }

    /** One banner network u1 with the given extra keys; analytics events cleared. */
    private static Activity bannerActivity(String networkKeys) throws Exception {
        // Builds the config around a single google network u1, with networkKeys spliced into its
        // JSON and an empty fea section.
        useConfig(RuntimeEnvironment.getApplication(), "{\"ad\":{\"banner\":{\"network\":[{\"p\":\"google\","
                + "\"appid\":\"a\",\"placementid\":\"u1\",\"w\":1," + networkKeys + "}]}},\"fea\":{}}");
        FirebaseAnalytics.events.clear();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static class NoOpListener implements BannerAd.BannerListener {
        public void onAdReady() { }
        public void onAdClicked() { }
        public void onAdFailed(String msg) { }
        public void onAdImpl() { }
        public void onAdImpression() { }
        public void onAdClosed() { }
    }

    /**
     * Each recorded event is an Object[] holding the name at index 0 and a Bundle at index 1.
     * Values come back in logging order, with null where the Bundle lacks the key.
     */
    private static List<String> logged(String event, String key) {
        List<String> values = new ArrayList<>();
        for (Object[] e : FirebaseAnalytics.events) {
            if (event.equals(e[0])) {
                values.add(((Bundle) e[1]).getString(key));
            }
        }
        return values;
    }
}
