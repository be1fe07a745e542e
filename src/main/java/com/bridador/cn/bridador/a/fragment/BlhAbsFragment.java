/*
 * Base fragment for screens that open the movie player. loadMovies posts the shared request
 * parameters, plus a subcategory id and page size, to the video endpoint and hands a usable reply
 * to showMovies. showMovies packs the list, start index, counts and subcategory data into a
 * Bundle. For non-song lists it also saves the play record and a 1-based index, then starts
 * MovieActivity with a left-slide animation. Each instance registers with the default EventBus in
 * onCreate and unregisters in onDestroy, so those two overrides must stay paired.
 */
package com.bridador.cn.bridador.a.fragment;

import app.config.ServerUrls;
import http.HttpClient;
import http.TypeToken;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.base.BaseFragment;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.app.utils.CategoryIndexUtils;
import com.bridador.cn.bridador.app.utils.CommonParams;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BlhAbsFragment extends BaseFragment {


    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageUserEvent(Object eventBase) {

    }

    protected void loadMovies(final CategoryBean.ResultBean subcat, int vps) {
        String url = ServerUrls.cdnUrl + "/api/v1/bv/video";
        Map<String, Object> params = CommonParams.buildCommonParams(this.getActivity());
        // A vps of zero or less falls back to 200, so a caller can pass 0 to get the default page
        // size.
        if (vps <= 0) {
            params.put("vps", 200);
        } else {
            params.put("vps", vps);
        }
        params.put("subcateId", subcat.getSubcateid());
        HttpClient.postJson(this, url, params, new HttpClient.Callback<CategoryBean>() {
            @Override
            public void onComplete(CategoryBean categoryBean, int code, String msg) {
                // A null reply, a nonzero error code, a null result or an empty item list each end
                // in the network-failure toast instead of opening the player.
                if (categoryBean != null && categoryBean.getErrorCode() == 0
                        && categoryBean.getResult() != null && categoryBean.getResult().getItems().size() > 0) {
                    CategoryBean.ResultBean resultBean = categoryBean.getResult();
                    // Stored index is 1-based
                    int index = CategoryIndexUtils.getIndex(resultBean.getSubcateid());
                    // The stored 1-based index is made 0-based here; a result outside the list,
                    // such as -1 from a stored 0, is reset to 0 by showMovies.
                    showMovies(resultBean, resultBean.getItems(), index - 1,
                            false, resultBean.getCount(), resultBean.getTotalCount(),
                            resultBean.getProgressNs());
                } else {
                    Toast.makeText(BlhAbsFragment.this.getActivity(),
                            "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        }, new TypeToken<CategoryBean>() {
        }
        );
    }

    protected void showMovies(CategoryBean.ResultBean subcat,
                              List<VideoBean> movies, int index, boolean isSong, int allCount, int totalCount, String
                                      progressNs) {
        // An empty or null list stops with a toast; an index outside 0..size-1 is clamped to the
        // first item rather than failing.
        if (movies == null || movies.isEmpty()) {
            Toast.makeText(this.getActivity(), "数据错误", Toast.LENGTH_SHORT).show();
            return;
        } else if (index < 0 || index >= movies.size()) {
            index = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("movie_key_index", index);
        bundle.putSerializable("movie_key_data", (Serializable) movies);
        bundle.putBoolean("movie_key_is_song", isSong);
        bundle.putInt("count", allCount);
        bundle.putInt("total_count", totalCount);
        bundle.putString("progress_ns", progressNs);
        bundle.putBoolean("isRecord", true);
        if (subcat != null) {
            bundle.putInt("memberFree", subcat.getMemberFree());
            bundle.putString("pid", subcat.getPid());
        }
        // Only non-song lists with a subcategory stamp the update time, save a play record keyed
        // by the subcategory id and store the index 1-based to match the subtraction in
        // loadMovies; for example index 4 is saved as 5.
        if (!isSong && subcat != null) {
            subcat.setUpdateTime(System.currentTimeMillis());
            PlayRecordUtils.saveRecord("" + subcat.getSubcateid(), 2, subcat);
            CategoryIndexUtils.saveIndex(subcat.getSubcateid(),index + 1);
            bundle.putInt("movie_key_subcate_id", subcat.getSubcateid());
        } else {
            // Otherwise the subcategory id is taken from the item at the already clamped index.
            bundle.putInt("movie_key_subcate_id", movies.get(index).getSubcateid());
        }
        openActivityWithBundle(bundle, MovieActivity.class);
    }


    public void openActivity(Class<? extends Activity> activity) {
        openActivityWithBundle(null, activity);
    }

    /**
     * Every screen opened from these fragments goes through here with the left-slide enter and
     * exit animations; a null bundle is passed along as is.
     */
    public void openActivityWithBundle(Bundle bundle, Class<? extends Activity> activity) {
        super.startActivityWithAnim(bundle, activity, R.anim.slide_left_in_view, R.anim.slide_left_out_view);
    }
}
