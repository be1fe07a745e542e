/*
 * Defines the controls a host uses to embed a video player in a container, and the Listener
 * through which it reports readiness, start, pause, progress, completion and errors.
 */
package com.bridador.sdk.videoview.player;

import android.content.Context;
import android.view.ViewGroup;

public interface VideoPlayer {
    void setup(Context context, ViewGroup container, ViewGroup.LayoutParams layoutParams);

    void setSize(int width, int height);
    int getCurrentPosition();
    void setListener(Listener listener);
    boolean isPlaying();
    void pause();
    void destroy();
    int getDuration();
    void seekTo(int pos);
    void setUrl(String url);
    void start();

    interface Listener {
        void onPrepared();
        void onProgress(long current, long duration);
        void onStart();
        void onPause();
        void onCompletion();
        /**
         * The returned boolean tells the player whether the error was handled.
         */
        boolean onError(String msg);
    }
}
