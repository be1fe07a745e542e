/*
 * Holds one VideoPlayer, built as a TextureVideoView, inside this frame and forwards playback
 * calls to it. Each constructor hands the player this view and centered match-parent layout
 * params. Every later call is skipped while the player is null, so after release the getters
 * return 0 or false and the setters do nothing.
 */
package com.bridador.sdk.a.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridador.sdk.videoview.player.TextureVideoView;
import com.bridador.sdk.videoview.player.VideoPlayer;

public class BTVideoView extends FrameLayout{

  private VideoPlayer player;

  public BTVideoView(@NonNull Context context) {
    super(context);
    initPlayer(context);
  }

  public BTVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPlayer(context);
  }

  public BTVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPlayer(context);
  }

  public void release(){
    if(player != null){
      player.destroy();
    }
    // Nulling the field is what turns every later call into a no-op; a second release is harmless.
    player = null;
  }

  /**
   * Runs from the constructors, so an override in a subclass runs before that subclass's own
   * fields are initialized.
   */
  protected void initPlayer(Context context){
    player = new TextureVideoView();

    FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;

    player.setup(context,this,layoutParams);
  }

  public void setSize(int width, int height){
    if(player != null){
      player.setSize(width, height);
    }
  }

  public void seekTo(int progress) {
    if (player != null){
      player.seekTo(progress);
    }
  }

  public void pause() {
    if (player != null){
      player.pause();
    }
  }

  public int getCurrentPosition() {
    if (player != null){
      return player.getCurrentPosition();
    }
    // A released player reads as position 0, the same as the start of a video.
    return 0;
  }

  public int getDuration() {
    if (player != null){
      return player.getDuration();
    }
    return 0;
  }

  public void start() {
    if (player != null){
      player.start();
    }
  }

  public boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  public void setListener(VideoPlayer.Listener listener) {
    if (player != null) {
      player.setListener(listener);
    }
  }

  public void setVideoPath(String path) {
    if (player != null) {
      player.setUrl(path);
    }
  }

}
