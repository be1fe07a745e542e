/*
 * Full-screen video player that plays a list of videos in order, with a side list, a lock mode, a
 * paywall for paid videos, and banner and interstitial ads. loadData reads the launch extras and
 * either plays a list passed in or fetches one by video id. refreshPlayer then fills the side list
 * and calls playCurrentVideo, which shows the paywall or sets the source; the player listener
 * starts playback once the video is prepared. On completion the index advances by play mode, and
 * showInteraction either plays right away or leaves playback to the interstitial listener.
 * videoList and currentIndex are shared by all of these, while isPaused, isVideoReady and
 * isPaywallShown gate resume, the play button and the controls.
 */
package com.bridador.cn.bridador.a;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridador.cn.bridador.a.activity.BlhAbsActivity;
import com.bridador.cn.bridador.a.activity.SubscribeActivity;
import com.bridador.cn.bridador.a.adapter.PlayListAdapter;
import com.bridador.cn.bridador.a.base.App;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.DBManager;
import com.bridador.cn.bridador.a.data.SubscribeEvent;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.data.VideoBehaviorBean;
import com.bridador.cn.bridador.a.data.VideoDownloadManager;
import com.bridador.cn.bridador.monetize.BillingManager;
import com.bridador.cn.bridador.monetize.InteractionAdManager;
import com.bridador.cn.bridador.app.utils.CategoryIndexUtils;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;
import com.bridador.cn.bridador.app.utils.ReportUtils;
import com.bridador.cn.bridador.app.utils.RowSpaceItemDecoration;
import com.bridador.cn.bridador.app.utils.SettingsUtils;
import com.bridador.cn.bridador.app.utils.StatusBarUtils;
import com.bridador.sdk.a.videoview.BTVideoView;
import com.bridador.sdk.videoview.player.VideoPlayer;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.widget.TipsLinearLayout;
import app.ads.core.AdsBootstrap;
import app.analytics.AnalyticsUtil;
import ads.banner.BannerAd;
import ads.banner.BannerSize;
import ads.config.AdNetworkType;
import ads.config.AdNetworkUtils;
import ads.config.BannerSafetyManager;
import app.config.ConfigManager;
import app.config.ServerUrls;
import app.util.DeviceUtil;
import app.util.WeakHandler;
import com.mobile.sdk.base.util.anim.AnimHelper;
import http.HttpClient;
import http.TypeToken;
import app.util.log.Logger;
import sharedpreferences.SpUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/view/video/player")
public class MovieActivity extends BlhAbsActivity implements View.OnClickListener,
                                                                       SeekBar.OnSeekBarChangeListener, WeakHandler.MessageCallback {

  private RelativeLayout topLayout;

  private LinearLayout bottomLayout;

  /**
   * Side play list, shown and hidden together with the top and bottom bars.
   */
  private RecyclerView videoListView;

  /**
   * Tap area over the video; each tap toggles the bars and the lock button together.
   */
  private RelativeLayout upperLayout;

  /**
   * Paywall guide, visible only while isPaywallShown is true.
   */
  private RelativeLayout guideTipsLayout;

  private TipsLinearLayout tipsLayout;

  /**
   * Screen-covering layer shown while locked; a tap on it only toggles the lock button.
   */
  private RelativeLayout lockLayout;

  private ViewGroup rootView;

  private TextView videoTitle;

  private BTVideoView videoView;

  private ImageView backButton;

  private ImageView payGuideButton;

  private CheckBox playModeCheckBox;

  private CheckBox playCheckBox;

  private SeekBar seekBar;

  private CheckBox lockCheckBox;

  /**
   * 播放模式：1 为列表循环，2 为单个循环
   */
  private int playMode = 1;

  /**
   * Play error dialog, kept so that a second error does not open another one while it is showing.
   */
  private SweetAlertDialog alertDialog;

  private LinearLayoutManager layoutManager;

  protected RecyclerView.SmoothScroller smoothScroller;

  private TextView openVipText;

  /**
   * 当前播放的位置
   */
  private int currentIndex;

  /**
   * 列表适配器
   */
  private PlayListAdapter playListAdapter;

  /**
   * 播放的列表
   */
  private List<VideoBean> videoList;

  /**
   * Page from the most recent successful fetch, null until one succeeds; category downloads and
   * the by-id play record use it.
   */
  private CategoryBean.ResultBean result;

  /**
   * Subcategory used to refetch the list and to record play position; subcateId is the one from
   * the route, sent with vid when fetching by id.
   */
  private int movieSubcateId = 0;
  /**
   * When true, downloads and records are filed under songs; when false, under the fetched
   * category.
   */
  private boolean isSong = false;
  /**
   * Downloads and play records are made only when this is true; a fetch by id always sets it.
   */
  private boolean isRecord = false;
  /**
   * When true, no category play position and no category play record is written.
   */
  private boolean noAddList = false;
  private String pid = "";
  /**
   * Passed to the play list adapter; loadData replaces it with the extra, or -1 when the extra is
   * absent.
   */
  private int memberFree = 1;
  @Autowired
  public int vps;
  @Autowired
  public int vid;
  @Autowired(name = "subcateId")
  public int subcateId;
  @Autowired
  public String videoType;
  /**
   * Page size for refetching the list; 0 makes fetchVideoList ask for 200.
   */
  private int count;
  private int totalCount;
  /**
   * The content_type extra; "VIDEO_SINGLE" makes a refetch keep the launched video first in the
   * list.
   */
  private String contentType = "";
  /**
   * Set in onPrepared, cleared by playCurrentVideo or by an error while paused; the play button
   * does nothing while it is false, and onResume restarts only a ready video.
   */
  private boolean isVideoReady = false;

  protected FrameLayout adContainer;
  protected BannerAd bannerAd;
  private FrameLayout backgroundLayout;
  /**
   * Posts message 100, the auto-hide of the bars; both handlers deliver to onMessage, so the two
   * codes must differ.
   */
  private WeakHandler controlsHandler = new WeakHandler(this);
  /**
   * Posts message 101, the auto-hide of the lock button.
   */
  private WeakHandler lockHandler = new WeakHandler(this);

  /**
   * True from onPause until onResume and while an interstitial is showing; play errors raise no
   * dialog during that time.
   */
  private boolean isPaused = false;
  /**
   * False until the first tap on the play list, which always loads an interstitial rather than
   * showing one.
   */
  private boolean hasStartedPlay = false;
  /**
   * Banner container height in pixels; stays 0 unless the banner placement lists the Google
   * network.
   */
  private int bannerHeight = 0;
  /**
   * True while the bars are shown; the ad container slides in only while it is false.
   */
  private boolean controlsShowing = false;
  /**
   * True while the current video is paid and the user has no VIP status; keeps the bottom bar and
   * lock button hidden.
   */
  private boolean isPaywallShown = false;

  /**
   * Song videos go to the "song" bucket, other videos to "new_watch" together with the last
   * fetched page; nothing is queued unless isRecord is set.
   */
  private void addToDownloads(VideoBean video) {
    if (isSong && isRecord) {
      VideoDownloadManager.getInstance().addDownloadVideo("song", video, null);
    } else if (!isSong && isRecord) {
      VideoDownloadManager.getInstance().addDownloadCategoryVideo("new_watch", result, video, null);
    }
  }

  /**
   * Called from onPrepared for videos not yet stored locally; on any other network nothing is
   * downloaded.
   */
  private void downloadIfAllowed(VideoBean video) {
    if (DeviceUtil.isWifi(this)) {
      addToDownloads(video);
    }
  }

  /**
   * fetchVideoList reads videoList entries by index, so it runs only when the list is non-empty.
   * The list is still null while a fetch by id is pending or after it failed.
   */
  private void refreshVideoList(boolean refresh) {
    if (videoList != null && videoList.size() >= 1) {
      fetchVideoList(refresh);
    }
  }

  private void hideAdContainer() {
    if (adContainer != null) {
      // Stops any running animation on the container so the exit animation starts from its current
      // state.
      adContainer.clearAnimation();
      AnimHelper.playExit(this, adContainer, R.anim.ad_slide_out_top);
    }
  }

  private void hideControls() {
    // The flag is cleared before showAdContainer runs at the end, because that method returns
    // early while it is true.
    controlsShowing = false;
    // Drops a pending auto-hide so it cannot fire again after a manual hide.
    controlsHandler.removeMessages(100);
    AnimHelper.playExit(this, topLayout, R.anim.option_leave_from_top);
    AnimHelper.playExit(this, bottomLayout, R.anim.option_leave_from_bottom);
    AnimHelper.playExit(this, videoListView, R.anim.option_leave_from_right);
    showAdContainer();
  }

  private void hideLockButton() {
    // Cancels the pending auto-hide so a later showLockButton starts a fresh 5 s timer.
    lockHandler.removeMessages(101);
    AnimHelper.playExit(this, lockCheckBox, R.anim.slide_alpha_out_view);
  }

  private void refreshPlayer() {
    // A status of 0 means no VIP, giving the subscribe label; any other value gives the renew
    // label.
    if (BillingManager.getInstance().queryVipStatus(this) != 0) {
      openVipText.setText(getResources().getString(R.string.mine_subscribe_renew));
    } else {
      openVipText.setText(getResources().getString(R.string.mine_subscribe));
    }
    setupPlayList();
    // 根据当前位置、模式播放视频
    playCurrentVideo();
    // Only a list passed in through extras is refetched. After a fetch by id subcateId is
    // non-zero, so no second request is made.
    if (subcateId == 0) {
      refreshVideoList(true);
    }
  }

  private void setupPlayList() {
    // The adapter and its click listener are created once; later calls only replace the items.
    if (playListAdapter == null) {
      playListAdapter = new PlayListAdapter(this, pid, memberFree);
      playListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          // Taps on the item already playing are ignored, so it is not restarted.
          if (position < 0) {
            return;
          }
          if (currentIndex == position) {
            return;
          }
          currentIndex = position;
          if (currentIndex < 0) {
            currentIndex = 0;
          }
          playListAdapter.setSelectedPosition(currentIndex);
          scrollToItem(currentIndex);
          // The tap does not play the video itself. showInteraction either calls playCurrentVideo
          // at once or leaves playback to the interstitial listener. The first tap only loads an
          // ad, and later taps load one when the safety manager's state is 1 and show one
          // otherwise.
          if (!hasStartedPlay) {
            hasStartedPlay = true;
            showInteraction(2);
          } else {
            if (BannerSafetyManager.getInstance().getAdLoadState() == 1) {
              showInteraction(2);
            } else {
              showInteraction(1);
            }
          }
        }
      });
      videoListView.setAdapter(playListAdapter);
    }
    // Clearing before adding keeps the adapter in step with videoList when this runs after a
    // refetch.
    playListAdapter.clear();
    playListAdapter.addAll(videoList);
  }

  private void fetchVideoList(final boolean refresh) {
    String url = ServerUrls.cdnUrl + "/api/v1/bv/video";
    Map<String, Object> param = CommonParams.buildCommonParams(this);
    param.put("p", 1);
    // count comes from the previous response or the extras; when it is 0 a page of 200 is
    // requested, e.g. count 30 asks for 30.
    if (count > 0) {
      param.put("vps", count);
    } else {
      param.put("vps", 200);
    }
    param.put("subcateId", movieSubcateId);
    // 多增加一个上报数据
    final Bundle bundle = new Bundle();
    bundle.putString("reqCountry", ReportUtils.getCountry(this));
    bundle.putString("netType", "t" + DeviceUtil.getNetworkType(this));
    final long startTime = System.currentTimeMillis();
    HttpClient.postJson(this, url, param, new HttpClient.Callback<CategoryBean>() {
      @Override
      public void onComplete(CategoryBean result, int errorCode, String errorMessage) {
        final long currentTime = System.currentTimeMillis();
        final long diffTime = currentTime - startTime;
        // Success needs a body, error code 0 and at least one item; anything else leaves videoList
        // untouched and only logs the failure.
        if (result != null && result.getErrorCode() == 0 && result.getResult() != null
            && result.getResult().getItems().size() > 0) {
          MovieActivity.this.result = result.getResult();

          // Finds the current video's index in the fetched page so playback stays on it after the
          // swap. For VIDEO_SINGLE the launched video is removed from the page instead: with list
          // [A] and page [B, A, C], A is dropped, the list becomes [A, B, C] and currentIndex
          // stays 0.
          for (int i = 0; i < MovieActivity.this.result.getItems().size(); i++) {
            if (contentType.equalsIgnoreCase("VIDEO_SINGLE")) {
              currentIndex = 0;
              if (videoList.get(0).getVid() == MovieActivity.this.result.getItems().get(i).getVid()) {
                MovieActivity.this.result.getItems().remove(i);
                if (i >= MovieActivity.this.result.getItems().size()) {
                  break;
                }
              }
            }
            // In other modes, e.g. list [X, Y, Z] playing Y and page [W, Y, V], currentIndex
            // becomes 1; if Y is absent the old index is kept and clamped below.
            if (MovieActivity.this.result.getItems().get(i).getVid() == videoList.get(currentIndex).getVid()) {
              currentIndex = i;
              break;
            }
          }
          // Only VIDEO_SINGLE keeps its first entry, the single video. The fetched items are
          // appended after it, in place of those of an earlier fetch. Every other mode replaces
          // the list.
          if (!contentType.equalsIgnoreCase("VIDEO_SINGLE")) {
            videoList.clear();
          } else {
            videoList.subList(1, videoList.size()).clear();
          }
          videoList.addAll(MovieActivity.this.result.getItems());
          // An index beyond the new list, such as 5 in a list of 3, restarts at the first video.
          if (currentIndex >= videoList.size()) {
            currentIndex = 0;
          }
          // With refresh false, as after a subscription change, only the data changes and the side
          // list is not rebuilt.
          if (refresh) {
            setupPlayList();
          }
          bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(diffTime));
          bundle.putString("reqCode", "r0");
          bundle.putString("reqState", "s0");
          bundle.putString("reqType", "c2");
          AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
        } else {
          bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(diffTime));
          // r0/s0 mark success; a failure logs the transport error code with state s1.
          bundle.putString("reqCode", "r" + errorCode);
          bundle.putString("reqState", "s1");
          bundle.putString("reqType", "c2");
          AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
        }
      }
    }, new TypeToken<CategoryBean>() {
    });
  }

  private void scrollToItem(int position) {
    // Out-of-range positions, including any position while the adapter is empty, are ignored.
    if (position < 0 || position >= playListAdapter.getItemCount()) {
      return;
    }
    smoothScroller.setTargetPosition(position);
    // The row above the target is put at the top, so the selected row has one row of context above
    // it; e.g. position 4 puts row 3 first.
    layoutManager.scrollToPositionWithOffset(position - 1, 0);
  }

  private void requestVideoById() {
    // Fetches the page holding the routed vid for the routed subcategory; on success the response
    // becomes the play list and the player starts.
    tipsLayout.showProgress();
    String url = ServerUrls.cdnUrl + "/api/v1/bv/video";
    Map<String, Object> param = CommonParams.buildCommonParams(this);
    param.put("p", 1);
    param.put("vps", vps);
    param.put("subcateId", subcateId);
    param.put("vid", vid);

    // 多增加一个上报数据
    final Bundle bundle = new Bundle();
    bundle.putString("reqCountry", ReportUtils.getCountry(this));
    bundle.putString("netType", "t" + DeviceUtil.getNetworkType(this));
    final long startTime = System.currentTimeMillis();
    HttpClient.postJson(this, url, param, new HttpClient.Callback<CategoryBean>() {
      @Override
      public void onComplete(CategoryBean result, int errorCode, String errorMessage) {
        final long currentTime = System.currentTimeMillis();
        final long diffTime = currentTime - startTime;
        if (result != null && result.getErrorCode() == 0 && result.getResult() != null
            && result.getResult().getItems().size() > 0) {
          tipsLayout.hideTips();
          MovieActivity.this.result = result.getResult();

          // currentIndex still holds the movie_key_index extra here; if vid is not in the page
          // that value is kept and then clamped to 0.
          for (int i = 0; i < MovieActivity.this.result.getItems().size(); i++) {
            if (MovieActivity.this.result.getItems().get(i).getVid() == vid) {
              currentIndex = i;
              break;
            }
          }
          if (currentIndex >= MovieActivity.this.result.getItems().size()) {
            currentIndex = 0;
          }
          // These response values replace the extras so that later refetches and play records use
          // the fetched subcategory, page size and totals.
          movieSubcateId = MovieActivity.this.result.getSubcateid();
          pid = MovieActivity.this.result.getPid();
          memberFree = MovieActivity.this.result.getMemberFree();
          count = MovieActivity.this.result.getCount();
          totalCount = MovieActivity.this.result.getTotalCount();
          // videoList becomes the response's own item list, so a later refetch clears that same
          // list before refilling it.
          videoList = MovieActivity.this.result.getItems();
          refreshPlayer();
          // For "dh" the whole page is saved as a category play record stamped with the current
          // time.
          if (videoType.equals("dh")) {
            MovieActivity.this.result.setUpdateTime(System.currentTimeMillis());
            PlayRecordUtils.saveRecord("" + MovieActivity.this.result.getSubcateid(), 2, MovieActivity.this.result);
          }
          bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(diffTime));
          bundle.putString("reqCode", "r0");
          bundle.putString("reqState", "s0");
          bundle.putString("reqType", "c2");
          AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
        } else {
          bundle.putString("reqTimeDiff", ReportUtils.formatTimeDiff(diffTime));
          // When the server answered with an error, its code is logged; otherwise the transport
          // error code is logged.
          bundle.putString("reqCode", "r" + (result != null ? result.getErrorCode() : errorCode));
          bundle.putString("reqState", "s1");
          bundle.putString("reqType", "c2");
          AnalyticsUtil.getInstance().logEvent("ReqTime", bundle);
        }
      }
    }, new TypeToken<CategoryBean>() {
    });
  }

  private void recordVideoStart(VideoBean videoBean) {
    // One start is counted per call under today's start time, with no user id, and tagged free or
    // paid by the video.
    long todayStart = App.getTodayStartMillis();
    final VideoBehaviorBean bean = new VideoBehaviorBean();
    bean.setBehaviorType("behavior_video_start");
    bean.setUserId(-1L);
    bean.setCount(1L);
    bean.setTime(todayStart);
    bean.setUnit("计次");
    bean.setIsFree(videoBean.getFree() == 1);
    bean.setVideoId(String.valueOf(videoBean.getVid()));
    bean.setSucateId(String.valueOf(videoBean.getSubcateid()));
    DBManager.getInstance(this).saveVideoEvent(bean);
  }

  private void setupInterstitial() {
    // Playback follows the interstitial. Showing it pauses the video and marks the activity
    // paused. Closing it or failing to show it calls playCurrentVideo, which sets the current
    // video up again from its start.
    InteractionAdManager.getInstance().setListener(new InteractionAdManager.InteractionListener() {
      @Override
      public void onAdClosed() {
        if (videoView != null) {
          isPaused = false;
          playCurrentVideo();
        }
      }

      @Override
      public void onAdShown() {
        if (videoView != null) {
          isPaused = true;
          videoView.pause();
        }
      }

      @Override
      public void onAdShowFailed(String tag) {
        Logger.i("MovieActivity", "InterAction：" + tag);
        playCurrentVideo();
      }
    });
  }

  private void showAdContainer() {
    // The ad slides in only while the bars are hidden; showControls slides it out again.
    if (controlsShowing) {
      return;
    }
    if (adContainer != null) {
      AnimHelper.playEnter(this, adContainer, R.anim.ad_slide_in_top);
    }
  }

  private void showControls() {
    // Nothing happens only when both bars are missing.
    if (topLayout == null && bottomLayout == null) {
      return;
    }
    controlsShowing = true;
    controlsHandler.removeMessages(100);
    AnimHelper.playEnter(this, topLayout, R.anim.option_entry_from_top);
    // During the paywall the bottom bar with the play button and seek bar is kept out.
    if (!isPaywallShown) {
      AnimHelper.playEnter(this, bottomLayout, R.anim.option_entry_from_bottom);
    } else {
      AnimHelper.playExit(this, bottomLayout, R.anim.option_leave_from_bottom);
    }
    AnimHelper.playEnter(this, videoListView, R.anim.option_entry_from_right);

    // Resets the 5 s auto-hide; taps at 0 s and 3 s hide the bars at 8 s, through onMessage and
    // hideControls.
    controlsHandler.sendEmptyMessageDelayed(100, 5000);
    hideAdContainer();
  }

  private void showLockButton() {
    // The lock is not offered while the paywall is up.
    if (isPaywallShown) {
      return;
    }
    lockHandler.removeMessages(101);
    AnimHelper.playEnter(this, lockCheckBox, R.anim.slide_alpha_in_view);
    lockHandler.sendEmptyMessageDelayed(101, 5000);
  }

  /**
   * Needs a non-null videoList and currentIndex within it. Playback itself starts in the player
   * listener's onPrepared.
   */
  private void playCurrentVideo() {
    tipsLayout.showProgress();
    isVideoReady = false;
    if (seekBar != null) {
      seekBar.setProgress(0);
      playCheckBox.setChecked(false);
    }
    videoTitle.setText(videoList.get(currentIndex).getTitle());
    // A paid video (free 0) with VIP status 0 gets the paywall: playback pauses, lock mode is
    // undone, the guide and bars are shown and the lock button is hidden.
    if (videoList.get(currentIndex).getFree() == 0 && BillingManager.getInstance().queryVipStatus(this) == 0) {
      tipsLayout.hideTips();
      isPaywallShown = true;
      videoView.pause();
      if (lockCheckBox.isChecked()) {
        lockCheckBox.setChecked(false);
        lockLayout.setVisibility(View.GONE);
      }
      guideTipsLayout.setVisibility(View.VISIBLE);
      playCheckBox.setChecked(false);
      showControls();
      hideLockButton();

      Bundle bundle = new Bundle();
      bundle.putString("source", "bp_g_video");
      trackEventWithBundle("bpay_guide", bundle);
    } else {
      isPaywallShown = false;
      guideTipsLayout.setVisibility(View.GONE);
      playCheckBox.setChecked(true);

      isPaywallShown = false;
      guideTipsLayout.setVisibility(View.GONE);
      playCheckBox.setChecked(true);
      if (videoView != null) {
        Bundle bundle = new Bundle();
        bundle.putString("vid", "v" + videoList.get(currentIndex).getVid());
        bundle.putString("src", "s0");
        if (videoList.get(currentIndex).getSubcateid() > 0) {
          bundle.putString("subcate_id", "s" + videoList.get(currentIndex).getSubcateid());
        }

        // Status 5 is the state in which the stored local file is played; every other status
        // streams from the URL.
        if (VideoDownloadManager.getInstance().getVideoDownloadStatus(videoList.get(currentIndex)) == 5) {
          bundle.putString("iscache", "i1");
          videoView.setVideoPath(VideoDownloadManager.getInstance().getFilePath(videoList.get(currentIndex)));
        } else {
          bundle.putString("iscache", "i0");
          videoView.setVideoPath(videoList.get(currentIndex).getUrl());
        }
        bundle.putString("is_free", videoList.get(currentIndex).getFree() == 1 ? "1" : "0");
        AnalyticsUtil.getInstance().logEvent("VideoPlay", bundle);
      }
      // The adapter is null while a fetch by id is pending, so the selection is only updated once
      // the list exists.
      if (playListAdapter != null) {
        playListAdapter.setSelectedPosition(currentIndex);
      }
    }
  }


  VideoPlayer.Listener playerListener = new VideoPlayer.Listener() {
    @Override
    public void onPrepared() {
      if (videoView == null) {
        return;
      }
      isVideoReady = true;
      // Videos not already stored are downloaded after they prepare, subject to
      // downloadIfAllowed's network check.
      if (VideoDownloadManager.getInstance().getVideoDownloadStatus(videoList.get(currentIndex)) != 5) {
        downloadIfAllowed(videoList.get(currentIndex));
      }
      // Songs save a per-video record; "dh" category videos store a 1-based position, so
      // currentIndex 2 is saved as 3.
      if (isSong && isRecord) {
        videoList.get(currentIndex).setUpdateTime(System.currentTimeMillis());
        PlayRecordUtils.saveRecord(videoList.get(currentIndex).getVid() + "", 0, videoList.get(currentIndex));
      } else if (isRecord && !noAddList && movieSubcateId != 0 && videoType.equals("dh")) {
        // 增加每个分类记忆观看视频的功能
        CategoryIndexUtils.saveIndex(movieSubcateId, currentIndex + 1);
      }
      if (movieSubcateId != 0 && !noAddList) {
        // Records the 1-based position with the page size and total so the category can be resumed
        // later.
        PlayRecordUtils.recordPlay("VIDEO_CATE", movieSubcateId, videoList.get(currentIndex).getVid(), videoList.get(currentIndex).getTitle(), currentIndex + 1, count, totalCount);
      }
      recordVideoStart(videoList.get(currentIndex));
      videoView.start();
    }

    @Override
    public void onProgress(long progress, long duration) {
      // Progress becomes a percentage clamped to 1..100; 30 s of 120 s gives 25, and a start at 0
      // shows 1. With duration 0 and progress 0 the result is NaN, which passes both checks and
      // casts to 0.
      float per = progress * 100f / duration;
      if (per < 1) {
        per = 1;
      }
      if (per > 100) {
        per = 100;
      }

      if (seekBar != null) {
        seekBar.setProgress((int) per);
      }
    }

    @Override
    public void onStart() {
      tipsLayout.hideTips();
      playCheckBox.setChecked(true);
    }

    @Override
    public void onPause() {
      playCheckBox.setChecked(false);
    }

    @Override
    public void onCompletion() {
      Bundle bundle = new Bundle();
      bundle.putString("vid", "v" + videoList.get(currentIndex).getVid());
      bundle.putString("src", "s0");
      bundle.putString("subcate_id", "s" + movieSubcateId);
      trackEventWithBundle("VideoEnd", bundle);

      playCheckBox.setChecked(false);
      // Mode 1 moves to the next video and wraps from the last to the first, e.g. index 4 of 5
      // goes to 0; mode 2 keeps the same index and replays it.
      if (playMode == 1) {
        if (currentIndex == videoList.size() - 1) {
          currentIndex = 0;
        } else {
          currentIndex++;
        }
      }
      videoTitle.setText(videoList.get(currentIndex).getTitle());
      playListAdapter.setSelectedPosition(currentIndex);
      scrollToItem(currentIndex);
      // Type 1 ends in playCurrentVideo, either at once or through the interstitial listener.
      showInteraction(1);
    }

    @Override
    public boolean onError(String message) {
      // 播放出错时，检查本地缓存视频是否存在，存在则删除老视频
      if (null != videoList) {
        if (VideoDownloadManager.getInstance().getVideoDownloadStatus(videoList.get(currentIndex)) == 5) {
          VideoDownloadManager.getInstance().deleteDownloadVideo(videoList.get(currentIndex));
        }
      }

      // Returning true marks every error as handled. No dialog is shown after a pause or destroy,
      // while one is already up, or while finishing. After a pause the video is set up again in
      // onResume.
      if (isDestroyed() || isPaused) {
        isVideoReady = false;
        return true;
      }
      AnalyticsUtil.getInstance().logEvent("PlayError", null);
      // 播放出错时弹窗提醒用户
      if (alertDialog != null && alertDialog.isShowing() || isFinishing()) {
        return true;
      }
      alertDialog = new SweetAlertDialog(MovieActivity.this);
      alertDialog.setTitleText(getResources().getString(R.string.tips));
      alertDialog.setContentText(getResources().getString(R.string.video_play_error));
      alertDialog.setConfirmText(getResources().getString(R.string.try_again));
      alertDialog.setCancelText(getResources().getString(R.string.video_exit));
      alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
          sweetAlertDialog.dismissWithAnimation();
        }
      });
      alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
          finish();
        }
      });
      alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          // videoView is null after onDestroy, so a dismiss during teardown does not replay.
          if (videoView != null) {
            playCurrentVideo();
          }
        }
      });
      alertDialog.show();
      return true;
    }
  };

  @Override
  public void onMessage(Message msg) {
    if (msg == null) {
      return;
    }
    // Codes 100 and 101 come from the two auto-hide timers; any other code is ignored.
    switch (msg.what) {
      case 100: {
        hideControls();
        break;
      }
      case 101: {
        hideLockButton();
        break;
      }
    }
  }


  public void clearBackground() {
    if (backgroundLayout != null) {
      backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
    }
  }


  /**
   * Nulling the field makes updateBannerAd and onResume treat the banner as gone.
   */
  public void destroyBanner() {
    try {
      if (bannerAd != null) {
        bannerAd.destroy();
        bannerAd = null;
      }
      Logger.i("MovieActivity", "destroy banner");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void addOverlayView() {
    // backgroundLayout is assigned before the tint calls, which do nothing while it is null.
    backgroundLayout = new FrameLayout(this);
    if (SettingsUtils.shouldTint(this)) {
      setTintBackground();
    } else {
      clearBackground();
    }

    // Full-size layer added over the content, tinted or cleared by SettingsUtils.shouldTint;
    // onResume reapplies that choice.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;

    getWindow().addContentView(backgroundLayout, params);
  }

  protected void updateBannerAd() {
    // 付费功能
    if (BillingManager.getInstance().queryVipStatus(this) == 0 && BannerSafetyManager.getInstance().shouldShowBanner()) {
      // The container is created once at bannerHeight, which is 0 when no Google network was
      // configured.
      if (adContainer == null) {
        adContainer = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            bannerHeight);
        rootView.addView(adContainer, layoutParams);
      }

      // Any previous banner is destroyed before a new one is created in the same container.
      if (bannerAd != null) {
        destroyBanner();
      }
      BannerAd.BannerListener bannerListener = new BannerAd.BannerListener() {

        @Override
        public void onAdReady() {
          trackEvent("bclick_close_ad");
        }

        @Override
        public void onAdFailed(String tag) {
          Logger.w("MovieActivity", "banner onAdFailed()" + tag);
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdImpl() {
          Logger.w("MovieActivity", "banner onAdImpl()");

        }

        @Override
        public void onAdImpression() {
          Logger.w("MovieActivity", "banner onAdLoaded()");

        }

        @Override
        public void onAdClosed() {
          Logger.w("MovieActivity", "banner onAdRequest()");
        }
      };
      bannerAd = AdsBootstrap.createBanner(this, adContainer, bannerListener);

      bannerAd.startWithSize(BannerSize.SizeType2X3W);

    } else if (bannerAd != null) {
      bannerAd.cancel();
      bannerAd.destroy();
    }
  }

  public void setTintBackground() {
    if (backgroundLayout != null) {
      backgroundLayout.setBackgroundColor(Color.parseColor("#33817426"));
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(new ContextWrapper(newBase) {
      @Override
      public Object getSystemService(String name) {
        // The audio service is taken from the application context instead of this activity's
        // context; every other service goes through the normal chain.
        if ("audio".equals(name)) {
          return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
      }
    });
  }


  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish so the slide-out transition applies to this exit.
    overridePendingTransition(R.anim.slide_right_in_view, R.anim.slide_right_out_view);
  }

  protected void showInteraction(int type) {
    // 付费功能，只有免费并且非付费或者收费需要弹出
    if (BillingManager.getInstance().queryVipStatus(this) == 0 && BannerSafetyManager.getInstance().shouldShowBanner()
        && (videoList.get(currentIndex).getFree() != 0 || BillingManager.getInstance().queryVipStatus(this) != 0)) {
      String interactionLoadMode = ConfigManager.getInstance(this).getString("InteractionLoadMode");
      // Type 2 always only loads an ad. Other types follow the remote InteractionLoadMode: "1"
      // preloads, "2" loads and shows, and any other value shows an ad that is ready.
      if (type == 2) {
        InteractionAdManager.getInstance().loadAd();
      } else {
        switch (interactionLoadMode) {
          case "1":
            InteractionAdManager.getInstance().preloadAd();
            break;
          case "2":
            InteractionAdManager.getInstance().loadAndShowAd();
            break;
          default:
            InteractionAdManager.getInstance().showAd();
            break;
        }
      }
    } else {
      playCurrentVideo();
    }
  }

  @Override
  public Resources getResources() {
    return super.getResources();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void messageSubscribeEvent(SubscribeEvent event) {
    // Runs on the main thread. videoView is non-null only between loadData and onDestroy, so
    // events outside that time are ignored.
    if (videoView != null) {
      // The list is refetched without rebuilding the side list, and a banner is dropped once VIP
      // status appears.
      refreshVideoList(false);
      if (BillingManager.getInstance().queryVipStatus(this) != 0) {
        openVipText.setText(getResources().getString(R.string.mine_subscribe_renew));
        if (bannerAd != null) {
          bannerAd.cancel();
          bannerAd.destroy();
        }
      } else {
        openVipText.setText(getResources().getString(R.string.mine_subscribe));
      }
    }
  }

  @Override
  protected int getLayoutId() {
    // Keeps the screen on while playing; onDestroy clears the flag.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    return AppConfig.isPad ? R.layout.activity_pad_movie : R.layout.activity_movie;
  }

  @Override
  protected void initView() {

  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      finish();
    } else if (v == playCheckBox) {
      // The button does nothing until onPrepared has run for the current video.
      if (!isVideoReady) {
        return;
      }
      if (videoView.isPlaying()) {
        videoView.pause();
        playCheckBox.setChecked(false);
      } else {
        videoView.start();
        playCheckBox.setChecked(true);
      }
    } else if (v == upperLayout) {
      // The top bar's visibility decides whether both the bars and the lock button are hidden or
      // shown.
      if (topLayout.getVisibility() == View.VISIBLE) {
        hideControls();
        hideLockButton();
      } else {
        showControls();
        showLockButton();
      }
    } else if (v == lockCheckBox) {
      showLockButton();
      // While locked the full-screen lock layer is shown and the bars are hidden; unlocking brings
      // the bars back.
      if (lockCheckBox.isChecked()) {
        lockLayout.setVisibility(View.VISIBLE);
        hideControls();
      } else {
        lockLayout.setVisibility(View.GONE);
        showControls();
      }
    } else if (v == lockLayout) {
      // On the lock layer a tap only toggles the lock button's visibility.
      if (lockCheckBox.getVisibility() == View.VISIBLE) {
        hideLockButton();
      } else {
        showLockButton();
      }
    } else if (v == playModeCheckBox) {
      // 切换播放模式
      if (playModeCheckBox.isChecked()) {
        // Checked means mode 1, the list loop; the choice is also saved under "video_play_mode".
        playMode = 1;
      } else {
        playMode = 2;
      }
      Bundle playModeBundle = new Bundle();
      if (playMode == 1) {
        playModeBundle.putString("mode", "m2");
        Toast.makeText(this, getResources().getString(R.string.list_single_cycle), Toast.LENGTH_SHORT).show();
        SpUtils.put(this, "video_play_mode", 1);
      } else {
        playModeBundle.putString("mode", "m1");
        Toast.makeText(this, getResources().getString(R.string.single_cycle), Toast.LENGTH_SHORT).show();
        SpUtils.put(this, "video_play_mode", 2);
      }
      trackEventWithBundle("bvideo_play_mode_click", playModeBundle);
    } else if (v == payGuideButton || v == openVipText) {
      // Both the paywall button and the VIP label open the subscription screen with source "s2".
      Bundle bundle = new Bundle();
      bundle.putString("source", "s2");
      startActivityWithBundle(bundle, SubscribeActivity.class);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Logger.i("MovieActivity", "screenRematch");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy so subscription events reach
    // messageSubscribeEvent only while the activity lives.
    EventBus.getDefault().register(this);
    addOverlayView();
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Hides the navigation bar with sticky immersive mode so a swipe reveals it only briefly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      WindowManager.LayoutParams params = getWindow().getAttributes();
      params.systemUiVisibility =
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      getWindow().setAttributes(params);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Teardown: the event bus is unregistered, the player released, and videoView nulled so late
    // callbacks that check it do nothing.
    EventBus.getDefault().unregister(this);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    if (videoView != null) {
      videoView.release();
    }
    videoView = null;

    destroyBanner();
    // The shared interstitial manager is released along with the banner.
    InteractionAdManager.getInstance().release();
  }

  @Override
  protected void onPause() {
    super.onPause();
    try {
      // Set first so errors reported during the pause raise no dialog and onResume knows to
      // restore playback.
      isPaused = true;
      if (videoView != null) {
        videoView.pause();
      }
      if (bannerAd != null) {
        // The banner's timer is stopped while the activity is paused; onResume refreshes the
        // banner or drops it.
        bannerAd.stopTimer();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Logger.d("MovieActivity", "onResume");
    // These steps run only after a pause. A prepared video simply restarts. Otherwise it is set up
    // again from the start with the controls hidden, once the list is there. A banner is dropped
    // once VIP status appears.
    if (isPaused) {
      if (SettingsUtils.shouldTint(this)) {
        setTintBackground();
      } else {
        clearBackground();
      }

      // videoList is still null while a fetch by id is pending, so nothing is replayed then.
      if (videoView != null && videoList != null) {
        if (isVideoReady) {
          videoView.start();
        } else {
          playCurrentVideo();
          hideControls();
          hideLockButton();
        }
      }
      isPaused = false;

      if (bannerAd == null) {
        return;
      }
      if (BillingManager.getInstance().queryVipStatus(this) != 0) {
        bannerAd.cancel();
        bannerAd.destroy();
      } else {
        bannerAd.refresh();
      }
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Playback is paused and the spinner shown for as long as the user drags.
    tipsLayout.showProgress();
    if (videoView != null) {
      videoView.pause();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    tipsLayout.hideTips();
    int percent = seekBar.getProgress();
    if (videoView != null) {
      // The bar's percentage is turned into milliseconds; 40 on a 90,000 ms video seeks to 36,000.
      int position = (int) (percent * videoView.getDuration() / 100f);
      videoView.seekTo(position);
    }
    if (videoView != null) {
      // Playback resumes after a seek even if the video was paused before the drag.
      videoView.start();
    }
  }

  @Override
  public void loadData() {
    StatusBarUtils.setStatusBarColor(this, 0, Color.BLACK);
    final Bundle bundle = getIntent().getExtras();
    // Without extras there is nothing to play, so the screen closes at once.
    if (null == bundle) {
      Toast.makeText(this, R.string.data_error, Toast.LENGTH_SHORT).show();
      onBackPressed();
      return;
    }
    videoList = (List<VideoBean>) bundle.getSerializable("movie_key_data");
    currentIndex = bundle.getInt("movie_key_index", 0);
    // Extras that are absent fall back to: isSong true, vps 80, videoType "dh", memberFree -1,
    // count and total_count 0.
    isSong = bundle.getBoolean("movie_key_is_song", true);
    movieSubcateId = bundle.getInt("movie_key_subcate_id", 0);
    subcateId = bundle.getInt("subcateId", 0);
    vid = bundle.getInt("vid", 0);
    vps = bundle.getInt("vps", 80);
    videoType = bundle.getString("videoType", "dh");
    contentType = bundle.getString("content_type", "");
    isRecord = bundle.getBoolean("isRecord", false);
    bundle.getBoolean("isDownload", false);
    noAddList = bundle.getBoolean("noAddList", false);
    pid = bundle.getString("pid", "");
    memberFree = bundle.getInt("memberFree", -1);
    count = bundle.getInt("count", 0);
    totalCount = bundle.getInt("total_count", 0);
    rootView = findViewById(R.id.movie_root_view);
    videoView = findViewById(R.id.video_view);
    topLayout = findViewById(R.id.video_top_layout);
    bottomLayout = findViewById(R.id.video_bottom_layout);
    backButton = findViewById(R.id.video_back);
    lockCheckBox = findViewById(R.id.video_lock);
    videoTitle = findViewById(R.id.video_title);
    playCheckBox = findViewById(R.id.video_play);
    seekBar = findViewById(R.id.video_seek_bar);
    tipsLayout = findViewById(R.id.video_tips);
    upperLayout = findViewById(R.id.video_upper_layout);
    videoListView = findViewById(R.id.video_list);
    lockLayout = findViewById(R.id.video_lock_rl);
    guideTipsLayout = findViewById(R.id.video_guide_tips);
    payGuideButton = findViewById(R.id.video_pay_guide_button);
    openVipText = findViewById(R.id.open_vip);
    playModeCheckBox = findViewById(R.id.play_mode);
    tipsLayout.setLayoutProgress(R.layout.video_progress_layout);
    backButton.setOnClickListener(this);
    playModeCheckBox.setOnClickListener(this);
    playCheckBox.setOnClickListener(this);
    lockCheckBox.setOnClickListener(this);
    payGuideButton.setOnClickListener(this);
    seekBar.setOnSeekBarChangeListener(this);
    upperLayout.setOnClickListener(this);
    lockLayout.setOnClickListener(this);
    openVipText.setOnClickListener(this);

    // An index past the end of the passed list restarts at the first video.
    if (currentIndex > 0 && currentIndex >= videoList.size()) {
      currentIndex = 0;
    }
    // The screen closes unless there is a usable list or both subcateId and vid are set for a
    // fetch.
    if ((videoList == null || currentIndex < 0 || currentIndex > videoList.size())
        && (subcateId == 0 || vid == 0)) {
      Toast.makeText(this, R.string.data_error, Toast.LENGTH_SHORT).show();
      onBackPressed();
      return;
    }
    tipsLayout.showProgress();

    // Snaps its target row to the top of the list.
    smoothScroller = new LinearSmoothScroller(this) {
      @Nullable
      @Override
      public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
      }

      @Override
      protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
      }
    };
    layoutManager = new LinearLayoutManager(this);
    videoListView.setLayoutManager(layoutManager);
    videoListView.setClipToPadding(false);

    videoListView.addItemDecoration(new RowSpaceItemDecoration(this,
        DeviceUtil.dpToPx(this, 8)));

    // The larger screen side is taken as width and the smaller as height, independent of the
    // current orientation.
    int[] screenRealSize = DeviceUtil.getRealScreenSize(this);
    int realScreenWidth = Math.max(screenRealSize[0], screenRealSize[1]);
    int realScreenHeight = Math.min(screenRealSize[0], screenRealSize[1]);
    if (BillingManager.getInstance().queryVipStatus(this) == 0 && BannerSafetyManager.getInstance().shouldShowBanner()) {
      JSONObject placementObject = AdNetworkUtils.getPlacementConfig(getApplicationContext(), "banner");
      if (placementObject != null && AdNetworkUtils.parseNetworkList(placementObject,
          Collections.singletonList(AdNetworkType.NetworkGoogle)) != null) {
        // The banner is 1/15 of the long side, at least 50dp and at most 55dp (85dp on pads); e.g.
        // 2400 px at density 3 gives 160 px, under both the 150 px floor and the 165 px cap.
        bannerHeight = Math.max((realScreenWidth / 15),
            DeviceUtil.dpToPx(this, 50));
        int max = DeviceUtil.dpToPx(this, AppConfig.isPad ? 85 : 55);
        if (bannerHeight > max) {
          bannerHeight = max;
        }
      }
    }
    // Fits a 16:9 frame. At 2400x1080 the width becomes 1920 and the height stays 1080. At
    // 1920x1200 a width of 2133 is too wide, so the width is 1920 and the height 1080.
    int toW = (int) (realScreenHeight * 16f / 9f);
    int toH;
    if (toW > realScreenWidth) {
      toW = realScreenWidth;
      toH = (int) (toW * 9f / 16f);
    } else {
      toH = realScreenHeight;
    }
    videoView.setSize(toW, toH);
    // 监听最终播放结果
    videoView.setListener(playerListener);

    // A passed list plays at once; otherwise the page is fetched by id and playback starts in its
    // callback.
    if (videoList != null && videoList.size() > 0) {
      // 根据位置获取、选择显示
      refreshPlayer();
    } else if (subcateId != 0 && vid != 0) {
      requestVideoById();
      // "eg" marks songs and "dh" marks category videos; any other value keeps the isSong extra.
      if (videoType.equals("eg")) {
        isSong = true;
      } else if (videoType.equals("dh")) {
        isSong = false;
      }

      isRecord = true;
    } else {
      // 如果没有获取到数据
      tipsLayout.hideTips();
      Toast.makeText(this, R.string.data_error, Toast.LENGTH_SHORT).show();
      onBackPressed();
    }

    // The shared interstitial manager is initialised only when it holds no ad, then this
    // activity's listener is installed.
    if (InteractionAdManager.getInstance().getAd() == null) {
      InteractionAdManager.getInstance().init(this);
    }
    setupInterstitial();

    updateBannerAd();
    SpUtils.put(this, "video_page_show", true);
  }

}
