package com.bridador.sdk.a.ads.patch.agent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridador.cn.bridador.a.R;
import com.bridador.sdk.a.ads.common.view.TimerButton;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePatchViewTest {

    @Test
    public void bindsLoadedNativeAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePatchView view = new GooglePatchView(activity);

        view.onNativeAdLoaded(new NativeAd() {
            public String getHeadline() { return "Headline"; }
            public MediaContent getMediaContent() { return null; }
            public Image getIcon() { return null; }
            public String getAdvertiser() { return "Maker"; }
        });

        assertEquals(1, view.getChildCount());
        NativeAdView adView = (NativeAdView) view.getChildAt(0);
        assertEquals("Headline", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals("Maker", ((TextView) adView.getAdvertiserView()).getText().toString());
        assertEquals(View.GONE, adView.getIconView().getVisibility());
        assertSame(adView.getMediaView(), adView.findViewById(app.ads.core.ResourceIds.google_media_view));
    }

    /** The skip button's countdown runs out by itself once its time is set. */
    @Test
    public void skipButtonCountsDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimerButton button = new TimerButton(activity);
        final List<Integer> skips = new ArrayList<>();
        button.setOnSkipListener(new TimerButton.OnSkipListener() {
            public void onSkip(int cause) { skips.add(cause); }
        });
        button.setTextRes(R.string.app_name);
        button.setTime(2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(Arrays.asList(0), skips);
    }
}
