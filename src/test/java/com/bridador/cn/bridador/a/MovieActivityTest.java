/*
 * One Robolectric test of MovieActivity's playlist flow. It starts the screen with two videos,
 * fires the player listener's completion callback directly to move to the second one, and then
 * checks the title, the pay-guide visibility and the SubscribeActivity started from the guide
 * button. ListsServer.initApp prepares the context and database the screen needs. The
 * try-with-resources server points ServerUrls at loopback for any request the screen makes, and
 * stops it afterwards.
 */
package com.bridador.cn.bridador.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridador.cn.bridador.a.activity.SubscribeActivity;
import com.bridador.cn.bridador.a.data.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MovieActivityTest {

    /**
     * Subcategory 11 matches the intent's subcategory extras. The URL points at port 9 on
     * loopback, so no real video is fetched.
     */
    private static VideoBean video(int vid, String title, int free) {
        VideoBean v = new VideoBean();
        v.setVid(vid);
        v.setTitle(title);
        v.setFree(free);
        v.setSubcateid(11);
        v.setUrl("http://127.0.0.1:9/" + vid + ".mp4");
        return v;
    }

    @Test
    public void playsListThenStopsUnpaidUserAtPayGuideForPaidVideo() throws Exception {
        ListsServer.initApp();
        try (ListsServer server = new ListsServer()) {
            ArrayList<VideoBean> list = new ArrayList<>();
            list.add(video(1, "First", 1));
            list.add(video(2, "Second", 0));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class)
                    .putExtra("movie_key_data", list).putExtra("movie_key_subcate_id", 11)
                    .putExtra("movie_key_is_song", false).putExtra("subcateId", 11);
            // setup drives the activity through create, start and resume, so the first video is
            // already shown when get returns.
            MovieActivity a = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
            TextView title = a.findViewById(R.id.video_title);
            View payGuide = a.findViewById(R.id.video_guide_tips);
            assertEquals("First", title.getText().toString());
            // The first video's free value is 1, and the pay guide stays hidden.
            assertEquals(View.GONE, payGuide.getVisibility());

            // Calls the completion callback directly instead of playing the video through.
            a.playerListener.onCompletion();
            assertEquals("Second", title.getText().toString());
            // The second video's free value is 0, and the guide now shows.
            assertEquals(View.VISIBLE, payGuide.getVisibility());
            a.findViewById(R.id.video_pay_guide_button).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
            // The guide button must start SubscribeActivity with source "s2".
            assertEquals("s2", next.getStringExtra("source"));
        }
    }
}
