/*
 * Plays a media URL through a MediaPlayer that draws into a TextureView placed in a
 * caller-supplied container, while start, pause, seek and progress polling run on a private
 * HandlerThread. setup must come first: it starts that thread and builds the handler, and setUrl
 * then releases any previous player and adds a fresh TextureView whose surface callback creates
 * and asynchronously prepares the new player. Each command message carries the player it targets,
 * so the handler can drop commands meant for a player already discarded. Listener callbacks made
 * on the handler thread are posted through the container to the UI thread, and old players,
 * surfaces and textures are freed in the background by ReleaseTask.
 */
package com.bridador.sdk.videoview.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.io.IOException;

public class TextureVideoView implements VideoPlayer, TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    protected String url;

    protected Context context;
    protected ViewGroup container;
    protected ViewGroup.LayoutParams layoutParams;
    protected TextureView textureView;
    protected AudioManager audioManager;
    protected HandlerThread handlerThread;
    protected Handler handler;
    protected Listener listener;
    protected MediaPlayer mediaPlayer;
    protected Surface surface;
    protected SurfaceTexture surfaceTexture;

    /**
     * Both are in milliseconds and cached by handleProgress; getDuration and getCurrentPosition
     * return these copies rather than asking the player.
     */
    protected int duration;
    protected int currentPosition;
    /**
     * start and pause change this at once on the calling thread, before the handler thread acts;
     * onCompletion clears it.
     */
    protected boolean playing = false;

    public TextureVideoView() {
        // The thread is only started in setup, so until setup runs handler stays null and start,
        // pause and seekTo do nothing.
        handlerThread = new HandlerThread("BtVideoViewChildThread");
    }

    @Override
    public void setup(final Context context, ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        this.context = context;
        this.container = container;
        this.layoutParams = layoutParams;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With a null listener, focus changes are not reported back; the focus is held until
        // destroy abandons it.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // A thread can be started only once, so a second setup call on the same instance throws
        // IllegalThreadStateException.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any exception from a player call is swallowed here, so one bad command does not
                // stop the handler thread.
                try {
                    Object obj = msg.obj;
                    if (!(obj instanceof MediaPlayer)) {
                        return true;
                    }
                    MediaPlayer mediaPlayer = (MediaPlayer) obj;
                    // Messages queued for a player that setUrl or releasePlayer has since replaced
                    // are dropped, so no call reaches a released player.
                    if (mediaPlayer != TextureVideoView.this.mediaPlayer) {
                        return true;
                    }

                    // Other queued messages of the same kind are dropped: two pauses queued
                    // together run once, and for seeks the earliest queued position wins, so
                    // seekTo(1000) then seekTo(5000) lands at 1000.
                    handler.removeMessages(msg.what);
                    switch (msg.what) {
                        case 666: // progress
                            handleProgress(mediaPlayer);
                            break;
                        case 668: // start
                            handleStart(mediaPlayer);
                            break;
                        case 669: // pause
                            handlePause(mediaPlayer);
                            break;
                        case 680:   // seek to the given position
                            mediaPlayer.seekTo(msg.arg1);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
    }

    @Override
    public void setSize(int width, int height) {
        // Only the params change; no layout pass is requested, so the new size shows when the view
        // is next laid out or added by createTextureView.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }

    /**
     * Takes any mix of players, views, surfaces and textures, skipping nulls and other types, and
     * releases them on AsyncTask's background executor so the caller does not block.
     */
    protected static class ReleaseTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... objects) {
            if (objects == null) {
                return null;
            }

            try {
                for (Object obj : objects) {
                    if (obj != null) {
                        if (obj instanceof MediaPlayer) {
                            MediaPlayer mediaPlayer = (MediaPlayer) obj;
                            // The player is detached first; releasePlayer passes it ahead of its
                            // surface and texture, so it has stopped drawing before they are
                            // released later in this loop.
                            mediaPlayer.setSurface(null);
                            // A player still preparing, idle or in error throws here; reset and
                            // release below work in any state, so the loop goes on.
                            try {
                                mediaPlayer.pause();
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                            }
                            mediaPlayer.reset();
                            mediaPlayer.release();
                        }
                        if (obj instanceof TextureView) {
                            TextureView textureView = (TextureView) obj;
                            textureView.destroyDrawingCache();
                        }
                        if (obj instanceof Surface) {
                            Surface surface = (Surface) obj;
                            surface.release();
                        }
                        if (obj instanceof SurfaceTexture) {
                            SurfaceTexture surfaceTexture = (SurfaceTexture) obj;
                            surfaceTexture.release();
                        }
                    }
                }
                Log.e("IBTVideoView", "async release video view completed");
            } catch (Exception e) {
                Log.e("IBTVideoView", "async release video view error");
            }

            return null;
        }
    }

    protected void releasePlayer() {
        try {
            if (handler != null) {
                // Clearing the queue ends the progress loop and drops pending start, pause or seek
                // messages for the old player.
                handler.removeCallbacksAndMessages(null);
            }

            container.removeAllViews();

            if (mediaPlayer != null) {
                // With its listeners cleared, a late prepare, error or completion from the old
                // player cannot reach this view or its listener.
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnCompletionListener(null);
            }

            // release objects in an async task
            ReleaseTask task = new ReleaseTask();
            // The objects are handed over before the fields are cleared; once they are null, the
            // handler's identity check rejects any message still carrying the old player.
            task.execute(mediaPlayer, textureView, surface, surfaceTexture);

            mediaPlayer = null;
            textureView = null;
            surface = null;
            surfaceTexture = null;

        } catch (Exception ex) {
            Log.e("IBTVideoView", "release video view error");
        }
    }

    /**
     * The player and its listeners are set up before the URL check, so with an empty URL a player
     * with no data source stays in place.
     */
    protected void initPlayer(SurfaceTexture surfaceTexture) throws IOException {
        this.surfaceTexture = surfaceTexture;
        surface = new Surface(surfaceTexture);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);

        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError("play url is null");
            }
            return;
        }

        // Any URL beginning with "http", "https" included, is parsed into a Uri and opened with
        // the context; anything else, such as a local path, goes to the string overload.
        if (url.startsWith("https") || url.startsWith("http")) {
            mediaPlayer.setDataSource(context, Uri.parse(url));
        } else {
            mediaPlayer.setDataSource(url);
        }

        // prepareAsync returns at once; onPrepared follows when the media is ready, and only then
        // does progress polling begin.
        mediaPlayer.prepareAsync();

        duration = 0;
        playing = false;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        // Nothing is sent without a player, so a pause before the surface is ready is ignored.
        if (handler != null && mediaPlayer != null) {
            playing = false;
            Message msg = new Message();
            msg.obj = mediaPlayer;
            msg.what = 669;
            handler.sendMessage(msg);
        }
    }

    /**
     * Runs on the handler thread; the listener is notified afterwards on the UI thread through
     * container.post.
     */
    protected void handlePause(final MediaPlayer mediaPlayer) {
        mediaPlayer.pause();

        container.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPause();
                }
            }
        });
    }

    /**
     * After quit the handler stays non-null, but its looper no longer runs messages, so later
     * start, pause or seek calls have no effect.
     */
    @Override
    public void destroy() {
        try {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
                audioManager = null;
            }

            if (handlerThread != null) {
                handlerThread.quit();
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            releasePlayer();
        } catch (Exception ex) {
        }
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void seekTo(int pos) {
        // pos is in milliseconds and travels in arg1; the handler applies it later on its own
        // thread.
        if (mediaPlayer != null && handler != null) {
            Message msg = new Message();
            msg.what = 680;
            msg.obj = mediaPlayer;
            msg.arg1 = pos;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Playback has stopped at the end, so a later start plays it again.
        playing = false;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int code, int subCode) {
        Log.i("IBTVideoView", "error " + code + ":" + subCode);
        if (listener != null) {
            return listener.onError("mediaplayer error: " + code + ":" + subCode);
        }
        return false;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        try {
            if (handler == null) {
                return;
            }
            duration = 0;
            if (listener != null) {
                listener.onPrepared();
            }

            Message msg = new Message();
            msg.obj = mediaPlayer;
            msg.what = 666;
            handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false keeps the TextureView from releasing the texture; releasePlayer passes
        // it to ReleaseTask instead.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            if (surfaceTexture == null) {
                if (listener != null) {
                    listener.onError("init view error");
                }
                return;
            }
            initPlayer(surfaceTexture);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (listener != null) {
                listener.onError("init media player error");
            }
        }
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
        releasePlayer();
        createTextureView();
    }

    @Override
    public void start() {
        if (handler != null && mediaPlayer != null) {
            // The flag keeps repeated start calls from queuing more start messages until pause or
            // completion clears it.
            if (!playing) {
                playing = true;
                Message msg = new Message();
                msg.obj = mediaPlayer;
                msg.what = 668;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs on the handler thread and re-queues itself every 1000 ms until releasePlayer clears the
     * queue or the player is replaced.
     */
    protected void handleProgress(final MediaPlayer mediaPlayer) {
        // Read once per player; a value of 0 or less is asked for again on each tick.
        if (duration <= 0) {
            duration = mediaPlayer.getDuration();
        }
        currentPosition = mediaPlayer.getCurrentPosition();
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // Neither value reaches the listener as 0 or below: at position 0 the call
                        // is onProgress(1, duration), and a duration of -1 becomes 1; the fields
                        // themselves keep the clamped values.
                        if (duration <= 0) {
                            duration = 1;
                        }
                        if (currentPosition <= 0) {
                            currentPosition = 1;
                        }
                        listener.onProgress(currentPosition, duration);
                    }
                }
            });
        }

        Message msg = new Message();
        msg.obj = mediaPlayer;
        msg.what = 666;
        handler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * The listener is registered before addView so the surface-available callback that creates the
     * player is not missed.
     */
    protected void createTextureView() {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);

        container.removeAllViews();
        container.addView(textureView, layoutParams);
    }

    /**
     * Runs on the handler thread; the listener's onStart is posted to the UI thread after the
     * player call returns.
     */
    protected void handleStart(final MediaPlayer mediaPlayer) {
        mediaPlayer.start();

        container.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
    }
}
