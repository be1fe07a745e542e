package com.bridador.sdk.videoview.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextureVideoViewTest {

    @Test
    public void startPlaysWhenNotStartedOnPrepareAndAgainAfterTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        TextureVideoView view = new TextureVideoView();
        view.setup(app, new FrameLayout(app), new ViewGroup.LayoutParams(16, 9));
        view.setUrl("http://127.0.0.1:9/v.mp4");
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
        shadowOf(Looper.getMainLooper()).idle(); // prepared; no listener starts it
        assertFalse(view.isPlaying());
        view.start();
        shadowOf(view.handlerThread.getLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(view.mediaPlayer).getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // played to the end
        assertFalse(view.isPlaying());
        view.start();
        shadowOf(view.handlerThread.getLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(view.mediaPlayer).getState());
    }

    @Test
    public void releasingAPlayerStillPreparingReleasesItAndItsSurface() {
        // As on a device, pause and stop of a player that is still preparing throw.
        MediaPlayer player = new MediaPlayer() {
            @Override
            public void pause() {
                throw new IllegalStateException();
            }
        };
        SurfaceTexture texture = new SurfaceTexture(0);
        Surface surface = new Surface(texture);
        new TextureVideoView.ReleaseTask().doInBackground(player, null, surface, texture);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(surface.isValid());
    }
}
