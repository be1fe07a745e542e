/*
 * Lets ARouter stop chosen routes before they open, keyed by each route's extra value. Routes
 * whose extra is 2, 7, 8 or 16 are interrupted with an exception naming the case. ARouter hands
 * that interruption to the navigation callback's onInterrupt, as used in DeepLinkRouter, and every
 * other route continues unchanged.
 */
package com.bridador.cn.bridador.a.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * The priority orders this interceptor among any others ARouter runs.
 */
@Interceptor(name= "拦截器", priority = 8)
public class RouterInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    //人为设置拦截
    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        if (postcard.getExtra() == 2) {//首页
            // 拦截首页
            interceptorCallback.onInterrupt(new RuntimeException("DeepLink-首页"));
        } else if (postcard.getExtra() == 7) {//path变更
            interceptorCallback.onInterrupt(new RuntimeException("DeepLink-path-change"));
        } else if (postcard.getExtra() == 8) {//视频分类列表deeplink
            // 视频分类列表 拦截
            interceptorCallback.onInterrupt(new RuntimeException("DeepLink-video_subcate"));
        } else if (postcard.getExtra() == 16) {//自定义内容页面
            // 拦截自定义内容页面
            interceptorCallback.onInterrupt(new RuntimeException("DeepLink-自定义内容页"));
        } else {
            // Each branch calls exactly one of onInterrupt or onContinue, which ARouter waits for
            // before the route proceeds.
            interceptorCallback.onContinue(postcard);
        }
    }
}
