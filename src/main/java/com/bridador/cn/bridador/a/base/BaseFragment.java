/*
 * Base fragment that inflates the subclass layout into rootView and runs a fixed chain of setup
 * hooks in onCreateView; only initListeners must be implemented. It passes each change of the
 * user-visible hint to one of two optional hooks. It also wraps analytics logging and animated
 * activity launches.
 */
package com.bridador.cn.bridador.a.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnimRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsUtil;
import com.bridador.cn.bridador.a.R;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected abstract void initListeners();

    /**
     * Hooks that subclasses override; each does nothing by default.
     */
    protected void initActivity() {
    }

    protected void initArguments() {
    }

    protected void readArguments() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void trackEventWithBundle(String event, Bundle params) {
        AnalyticsUtil.getInstance().logEvent(event, params);
    }

    /**
     * 带动画的页面
     */
    public void startActivityWithAnim(Bundle bundle, Class<? extends Activity> cls, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        // Needs the fragment to be attached, since getActivity() supplies both the Intent context
        // and the transition. Only OutOfMemoryError is caught, so other errors reach the caller.
        try {
            Intent intent = new Intent(getActivity(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // -1 picks the default alpha fade for either animation.
            if (enterAnim == -1) {
                enterAnim = R.anim.activity_alpha_in;
            }
            if (exitAnim == -1) {
                exitAnim = R.anim.activity_alpha_out;
            }
            startActivity(intent);
            getActivity().overridePendingTransition(enterAnim, exitAnim);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hooks run in this order after rootView is set, so all can look up views, and the
        // arguments and activity are read before initListeners uses them.
        rootView = inflater.inflate(getLayoutId(), null);
        initActivity();
        initArguments();
        readArguments();
        initData();
        initView();
        loadData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void trackEvent(String event) {
        AnalyticsUtil.getInstance().logEvent(event, null);
    }

    /**
     * 处理布局隐藏和显示通知
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call runs exactly one hook, even when the hint has not changed; for example, two
        // false calls in a row run onFragmentHidden twice.
        if (getUserVisibleHint()) {
            onFragmentVisible();
        } else {
            onFragmentHidden();
        }
    }

    /**
     * Empty by default; override it to react when the user-visible hint turns true.
     */
    protected void onFragmentVisible() {
    }

    protected void onFragmentHidden() {
    }
}
