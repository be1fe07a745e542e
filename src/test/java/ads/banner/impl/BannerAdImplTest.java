package ads.banner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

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
import ads.config.BannerSafetyManager;
import app.ads.core.AdsBootstrap;
import app.analytics.AnalyticsUtil;
import app.config.ConfigData;
import app.config.ConfigManager;
import app.core.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdImplTest {

    /** Puts the given online config into the app's ConfigManager, as a download would. */
    public static void useConfig(Application app, String json) throws Exception {
        AppContext.init(app);
        AnalyticsUtil.init(app, "google");
        Field config = ConfigManager.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(ConfigManager.getInstance(app), ConfigData.parse(json));
    }

    @Test
    public void bannerFallsBackToNextNetworkOnNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useConfig(app, "{\"ad\":{\"banner\":{\"network\":["
                + "{\"p\":\"google\",\"appid\":\"a\",\"placementid\":\"u1\",\"w\":1,\"duration\":30},"
                + "{\"p\":\"google\",\"appid\":\"a\",\"placementid\":\"u2\",\"w\":1,\"duration\":30}]}},"
                + "\"fea\":{\"BannerDelay\":\"2\",\"BannerSafe\":\"0\"}}");
        FirebaseAnalytics.events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final List<String> failures = new ArrayList<>();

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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        // Both networks were asked once, each answered no fill (code 3), and then the banner gave up.
        assertEquals(new HashSet<>(java.util.Arrays.asList("u1", "u2")), new HashSet<>(logged("Banner_request", "placement")));
        assertEquals(java.util.Arrays.asList("3", "3"), logged("Banner_failure", "code"));
        assertEquals(1, failures.size());
        banner.destroy();
    }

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
