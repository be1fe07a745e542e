package com.bridador.cn.bridador.a.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridador.cn.bridador.a.activity.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.StubServerApp;

/** The phone home screen fills its tabs and cards from the content-server stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class HomeFromServerTest {
    @Test
    public void homeShowsTheCatalogueTabsAndCards() throws Exception {
        PhoneMainActivity activity = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 300 && !(texts.contains("英语") && texts.contains("热播儿歌")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
        }
        // "英语" is the catalogue's fourth tab (the bundled tabs have "故事" there);
        // "热播儿歌" is the title of the first card row of its recommend page.
        assertTrue(texts.toString(), texts.contains("英语"));
        assertTrue(texts.toString(), texts.contains("热播儿歌"));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
