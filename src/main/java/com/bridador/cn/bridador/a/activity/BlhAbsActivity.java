/*
 * Abstract base activity that adds screen-size matching, left-slide launch animations, a white
 * system-bar style and helpers that pack playback or album arguments into a Bundle and open
 * MovieActivity or FreeAlbumListActivity. Screen matching is applied in onCreate before the base
 * class runs, and is cancelled and reapplied on each resume and configuration change. The two
 * playback helpers reject an empty list, clamp the start index and, for non-song playback with a
 * parent, save a play record and a one-based position. Both then launch through
 * startActivityWithBundle, so they open with the same transition.
 */
package com.bridador.cn.bridador.a.activity;

import app.util.log.Logger;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.base.BaseActivity;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.app.utils.CategoryIndexUtils;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;
import com.bridador.cn.bridador.app.utils.ScreenMatchUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.List;

public abstract class BlhAbsActivity extends BaseActivity {
    /**
     * Subclasses override this to return false and skip the match done in onCreate.
     */
    protected boolean shouldAdaptScreen() {
        return true;
    }
    protected void adaptScreen() {
        if (!shouldAdaptScreen()) return;
        ScreenMatchUtil.match(getApplication());
    }
    /**
     * Cancels the current match before matching again, so the match is redone even if one is
     * already active. It does not check shouldAdaptScreen, so subclasses that turn adaptation off
     * still get this rematch on resume and on configuration changes.
     */
    protected void refreshScreen() {
        ScreenMatchUtil.cancelMatch(getApplication());
        ScreenMatchUtil.match(getApplication());
        Logger.d("CollectionActivity", "screenRematch");
    }
    /**
     * Opens MovieActivity for playbackList starting at startIndex. It shows a data-error toast and
     * returns without launching if the list is null or empty.
     */
    protected void startMoviePlayback(CategoryBean.ResultBean parent, List<VideoBean> playbackList, int startIndex, boolean isSong, int count, int totalCount, String progressNs) {
        if (playbackList == null || playbackList.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // An out-of-range index falls back to the first item. For example, startIndex 5 with 3
        // items, or -1, becomes 0.
        if (startIndex < 0 || startIndex >= playbackList.size()) {
            startIndex = 0;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("movie_key_index", startIndex);
        // The cast requires the list object to implement Serializable, as ArrayList does;
        // otherwise it throws ClassCastException.
        bundle.putSerializable("movie_key_data", (Serializable) playbackList);
        bundle.putBoolean("movie_key_is_song", isSong);
        bundle.putInt("count", count);
        bundle.putInt("total_count", totalCount);
        bundle.putString("progress_ns", progressNs);
        if (parent != null) {
            // memberFree is only added when there is a parent, so the key is absent for parentless
            // calls.
            bundle.putInt("memberFree", parent.getMemberFree());
        }

        bundle.putBoolean("isRecord",true);
        // 视频观看 记录
        if (!isSong && parent != null) {
            // The update time is set before saving, so the stored record carries the time of this
            // launch.
            parent.setUpdateTime(System.currentTimeMillis());
            PlayRecordUtils.saveRecord(parent.getSubcateid() + "", 2, parent);
            // The saved position is one-based: startIndex 0 is saved as 1.
            CategoryIndexUtils.saveIndex(parent.getSubcateid(), startIndex+1);
            bundle.putInt("movie_key_subcate_id", parent.getSubcateid());
        } else {
            // Songs and calls without a parent take the subcategory id from the item to be played.
            // The clamp above keeps this index valid.
            bundle.putInt("movie_key_subcate_id", playbackList.get(startIndex).getSubcateid());
        }
        startActivityWithBundle(bundle, MovieActivity.class);
    }
    /**
     * Start video play activity with specified video type
     */
    protected void startMoviePlaybackWithType(CategoryBean.ResultBean parent,
                                              List<VideoBean> playbackList,
                                              int startIndex,
                                              boolean isSong,
                                              int count,
                                              int totalCount,
                                              String progressNs,
                                              String pid,
                                              int memberFree,
                                              String videoType) {
        // Same checks as startMoviePlayback: an empty or null list shows a toast and returns, and
        // an out-of-range index becomes 0.
        if (playbackList == null || playbackList.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (startIndex < 0 || startIndex >= playbackList.size()) {
            startIndex = 0;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("movie_key_index", startIndex);
        bundle.putSerializable("movie_key_data", (Serializable) playbackList);
        bundle.putBoolean("movie_key_is_song", isSong);
        bundle.putInt("count", count);
        bundle.putInt("total_count", totalCount);
        bundle.putString("progress_ns", progressNs);
        // Unlike startMoviePlayback, the caller supplies videoType, pid and memberFree, so
        // memberFree is written even when parent is null.
        bundle.putString("videoType", videoType);

        bundle.putBoolean("isRecord",true);
        // 视频观看 记录
        bundle.putString("pid", pid);
        bundle.putInt("memberFree", memberFree);
        if (!isSong && parent != null) {
            parent.setUpdateTime(System.currentTimeMillis());
            PlayRecordUtils.saveRecord(parent.getSubcateid() + "", 2, parent);
            CategoryIndexUtils.saveIndex(parent.getSubcateid(), startIndex+1);
            bundle.putInt("movie_key_subcate_id", parent.getSubcateid());
        } else {
            bundle.putInt("movie_key_subcate_id", playbackList.get(startIndex).getSubcateid());
        }
        startActivityWithBundle(bundle, MovieActivity.class);
    }
    public int getReferType() {
        return 0;
    }

    public int getMatchType() {
        return 0;
    }

    /**
     * Returns one of two design widths, chosen by AppConfig.isPad.
     */
    public int getDesignWidth() {
        return (AppConfig.isPad) ? 1080 : 375;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the screen match is already in place when the base class
        // setup runs.
        adaptScreen();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Size or orientation changes need a fresh match against the new configuration.
        refreshScreen();
    }

    @Override
    protected void onResume() {
        // Rematches before super.onResume, so returning from another activity restores this
        // activity's match first.
        refreshScreen();
        super.onResume();
    }

    @Override
    public void startActivityForResult(Intent intent,int requestCode){
        super.startActivityForResult(intent,requestCode);
    }

    /**
     * Both launch helpers pass the same left-slide enter and exit animations to the base class.
     */
    public void startActivityWithAnim(Class<? extends Activity> activity) {
        super.launchActivity(activity, R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }

    public void startActivityWithBundle(Bundle bundle, Class<? extends Activity> activity) {
        super.launchActivityWithBundle(bundle, activity, R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }


    @Override
    protected void initView() {
        // White status and navigation bars with dark icons, content fitted inside the system
        // windows, and both bars shown. Subclasses that override initView keep this only if they
        // call super.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }
    //start free album
    protected void startFreeAlbumList(CategoryBean.ResultBean parent, boolean isFromBatchPlay, int count, int totalCount, String progressNs) {
        // This null check uses an inline message, where the playback helpers use
        // R.string.data_error.
        if (parent == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_key", parent);
        // isFromBatchPlay is stored under the IS_SONG key.
        bundle.putBoolean("IS_SONG", isFromBatchPlay);
        bundle.putInt("count", count);
        bundle.putInt("total_count", totalCount);
        bundle.putString("progress_ns", progressNs);
        startActivityWithBundle(bundle, FreeAlbumListActivity.class);
    }
}
