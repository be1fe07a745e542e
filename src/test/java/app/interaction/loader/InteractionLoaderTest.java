package app.interaction.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bridador.cn.bridador.monetize.InteractionAdManager;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.banner.impl.BannerAdImplTest;
import sharedpreferences.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractionLoaderTest {

    @After
    public void noFill() {
        MobileAds.testFill = false;
    }

    /**
     * With interval 2 the play count must pass 2 before a request is made; a failed or closed ad
     * sets the count back to 1, so the third call after that loads again.
     */
    @Test
    public void interstitialLoadsOnlyOnConfiguredPlayCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BannerAdImplTest.useConfig(app, "{\"ad\":{\"interaction\":{\"network\":["
                + "{\"p\":\"google\",\"appid\":\"a\",\"placementid\":\"i1\",\"w\":1,\"interval\":2}]}},"
                + "\"fea\":{\"InteractionLoadMode\":\"1\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        InteractionAdManager manager = InteractionAdManager.getInstance();
        manager.init(activity);
        manager.setListener(new InteractionAdManager.InteractionListener() {
            public void onAdClosed() { events.add("closed"); }
            public void onAdShowFailed2(String s) { events.add(s); }
            public void onAdShown() { events.add("shown"); }
        });

        for (int i = 0; i < 4; i++) {
            manager.preloadAd();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, SpUtils.get(app, "interaction_play_count", 0));
        MobileAds.testFill = true;
        for (int i = 0; i < 3; i++) {
            manager.preloadAd();
            shadowOf(Looper.getMainLooper()).idle();
        }

        String wait = "interval not enough";
        assertEquals(Arrays.asList(wait, wait, wait, "No fill.", wait, wait, "shown", "closed"), events);
        assertEquals(1, SpUtils.get(app, "interaction_play_count", 0));
        manager.release();
    }
}
