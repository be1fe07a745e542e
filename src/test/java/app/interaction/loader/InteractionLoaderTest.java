/*
 * Robolectric tests of interstitial pacing and error reporting, reusing BannerAdImplTest.useConfig
 * to install configs and holdBackAnswer to delay a network reply. MobileAds.testFill decides
 * whether a load fills, and the @After method switches it back off so no fill is the default for
 * every test. Pacing state (the play count and the last-close value) lives in SpUtils preferences,
 * which the tests read and seed directly. The first test goes through InteractionAdManager, the
 * second through InteractionLoader.show, and the third through InteractionAgent alone.
 */
package app.interaction.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bridador.cn.bridador.monetize.InteractionAdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.banner.impl.BannerAdImplTest;
import ads.config.AdNetwork;
import app.interaction.InteractionAd;
import app.interaction.data.InteractionAdData;
import app.interaction.impl.InteractionAgent;
import sharedpreferences.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractionLoaderTest {

    @After
    public void noFill() {
        // testFill is static, so a test that switched it on would otherwise make later tests fill.
        MobileAds.testFill = false;
    }

    /**
     * With interval 2 the play count must pass 2 before a request is made; a failed or closed ad
     * sets the count back to 1, so the third call after that loads again.
     */
    @Test
    public void interstitialLoadsOnlyOnConfiguredPlayCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A single network i1 with interval 2.
        BannerAdImplTest.useConfig(app, "{\"ad\":{\"interaction\":{\"network\":["
                + "{\"p\":\"google\",\"appid\":\"a\",\"placementid\":\"i1\",\"w\":1,\"interval\":2}]}},"
                + "\"fea\":{\"InteractionLoadMode\":\"1\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        InteractionAdManager manager = InteractionAdManager.getInstance();
        manager.init(activity);
        manager.setListener(new InteractionAdManager.InteractionListener() {
            public void onAdClosed() { events.add("closed"); }
            public void onAdShowFailed(String s) { events.add(s); }
            public void onAdShown() { events.add("shown"); }
        });

        // With no fill, the first three calls wait and the fourth requests and gets "No fill.",
        // which sets the count to 1.
        for (int i = 0; i < 4; i++) {
            manager.preloadAd();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Confirms the failed request reset the stored play count to 1.
        assertEquals(1, SpUtils.get(app, "interaction_play_count", 0));
        MobileAds.testFill = true;
        // Starting from count 1, two calls wait and the third loads. With fill on, it is shown and
        // closed during the same idle, which puts the count back to 1.
        for (int i = 0; i < 3; i++) {
            manager.preloadAd();
            shadowOf(Looper.getMainLooper()).idle();
        }

        String wait = "interval not enough";
        assertEquals(Arrays.asList(wait, wait, wait, "No fill.", wait, wait, "shown", "closed"), events);
        assertEquals(1, SpUtils.get(app, "interaction_play_count", 0));
        manager.release();
    }

    /** Play count 1 of interval 5, but the last close was longer ago than intervalminutes 1. */
    @Test
    public void interstitialLoadsOnceIntervalMinutesHavePassed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BannerAdImplTest.useConfig(app, "{\"ad\":{\"interaction\":{\"network\":[{\"p\":\"google\","
                + "\"appid\":\"a\",\"placementid\":\"i1\",\"w\":1,\"interval\":5,\"intervalminutes\":1}]}},\"fea\":{}}");
        // Seeds interaction_ad_last_imp_count with 0L. According to the test's description, this
        // makes the last close older than intervalminutes 1, even though play count 1 is below
        // interval 5.
        SpUtils.put(app, "interaction_ad_last_imp_count", 0L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        MobileAds.testFill = true;

        new InteractionLoader(activity, new InteractionAd.InteractionListener() {
            public void onAdRequested(String adType) { }
            public void onAdLoaded() { }
            public void onAdFailed(String errorMsg) { events.add(errorMsg); }
            public void onAdImpl() { events.add("shown"); }
            public void onAdClicked() { }
            public void onAdClosed() { events.add("closed"); }
            public void onAdImpression() { }
        }, "interaction").show();
        shadowOf(Looper.getMainLooper()).idle();

        // The ad is shown and closed without any "interval not enough" error, so the minutes rule
        // alone allowed the load.
        assertEquals(Arrays.asList("shown", "closed"), events);
    }

    /** A timeout followed by the network's own late no fill, and a failed show, each report one error. */
    @Test
    public void failedRequestOrShowReportsOneError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BannerAdImplTest.useConfig(app, "{\"ad\":{},\"fea\":{}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> errors = new ArrayList<>();
        final List<InteractionAdData> ready = new ArrayList<>();
        // The ad config is empty here, so the agent is driven only by the AdNetwork passed to
        // load.
        InteractionAgent agent = new InteractionAgent("interaction", app, new InteractionAgent.InteractionAgentListener() {
            public void onAdReady(InteractionAdData data, String adLocation, String cacheLocation) { ready.add(data); }
            public void onError(String msg) { errors.add(msg); }
            public void onRequest() { }
        }, 1);
        AdNetwork network = new AdNetwork(new JSONObject("{\"p\":\"google\",\"appid\":\"a\",\"placementid\":\"i1\",\"tmo\":10}"));

        // The answer is held back right after load, while it is still the first queued message.
        agent.load(network);
        // The network answers only after the 1000 ms timeout has fired.
        Runnable lateAnswer = BannerAdImplTest.holdBackAnswer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // testFill is still off, so this late answer is a no fill that arrives after the timeout
        // and must add no second error.
        lateAnswer.run();
        assertEquals(Arrays.asList("request ad time out"), errors);

        MobileAds.testFill = true;
        // The second load fills, so ready.get(0) is this load's ad. The first load never reported
        // ready.
        agent.load(network);
        shadowOf(Looper.getMainLooper()).idle();
        agent.show(activity, ready.get(0), "m0", "c0", null);
        // Reads InterstitialAd's private callback field to reach the FullScreenContentCallback the
        // agent installed, then fires its show failure with message "show failed".
        Field callback = InterstitialAd.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((FullScreenContentCallback) callback.get(ready.get(0).getAdObj()))
                .onAdFailedToShowFullScreenContent(new AdError(1, "show failed", ""));
        // The show failure reports exactly one error, carrying the AdError message.
        assertEquals(Arrays.asList("request ad time out", "show failed"), errors);
    }
}
