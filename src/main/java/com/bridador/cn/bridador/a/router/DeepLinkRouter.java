package com.bridador.cn.bridador.a.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bridador.cn.bridador.config.AppConfig;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.FreeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.PadMainActivity;
import com.bridador.cn.bridador.a.activity.PhoneMainActivity;
import com.bridador.cn.bridador.a.activity.SubscribeAlbumListActivity;

import java.util.List;

/**
 * 处理scheme跳转：站内链接交给ARouter，其他链接交给系统中能处理的应用
 */
public class DeepLinkRouter {

    /**
     * True when at least one activity answers ACTION_VIEW for the URI; the query uses the same
     * intent and flags as the real launch.
     */
    private static boolean canHandleUri(Context context, Uri uri) {
        PackageManager packageManager = context.getPackageManager();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(browserIntent, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes with a null fallback URL.
     */
    public static void route(Uri uri ,Context context) {
        routeWithFallback(uri, context, null);
    }

    public static void routeWithFallback(Uri uri, Context context, String fallbackUrl) {
        if (uri == null) { return; }
        String url = uri.getScheme() + "://" + uri.getHost();
        if ("examplekids://go".equals(url)) {
            // 站内路由
            NavigationCallback navigationCallback = new NavigationCallback() {
                // Found, lost and arrival are no-ops; only interruptions raised by
                // RouterInterceptor are acted on.
                @Override
                public void onFound(Postcard postcard) { }

                @Override
                public void onLost(Postcard postcard) { }

                @Override
                public void onArrival(Postcard postcard) { }

                @Override
                public void onInterrupt(Postcard postcard) {
                    // Extra 2 opens the pad or phone main screen, cleared to top and reused,
                    // passing name, type and contentId from the query.
                    if (postcard.getExtra() == 2) {
                        //首页
                        Intent intent = null;
                        if (AppConfig.isPad) {
                            intent = new Intent(context, PadMainActivity.class);
                        } else {
                            intent = new Intent(context, PhoneMainActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("name", postcard.getUri().getQueryParameter("name"));
                        intent.putExtra("type", postcard.getUri().getQueryParameter("type"));
                        intent.putExtra("contentId", postcard.getUri().getQueryParameter("contentId"));
                        context.startActivity(intent);
                        return;
                    } else if (postcard.getExtra() == 8) {
                        //视频分类列表deeplink
                        if (postcard.getUri() != null) {
                            String isFree = postcard.getUri().getQueryParameter("isFree");
                            String subcateIdStr = postcard.getUri().getQueryParameter("subcateId");
                            String videoType = postcard.getUri().getQueryParameter("videoType");

                            //付费
                            if (!TextUtils.isEmpty(isFree) && !TextUtils.isEmpty(subcateIdStr) && Integer.valueOf(isFree) != 1) {
                                Intent intent = new Intent(context, SubscribeAlbumListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("subcateId", Integer.valueOf(subcateIdStr));
                                bundle.putString("videoType", videoType);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else if (!TextUtils.isEmpty(isFree) && !TextUtils.isEmpty(subcateIdStr)) {
                                //免费
                                Intent intent = new Intent(context, FreeAlbumListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("subcateId", Integer.valueOf(subcateIdStr));
                                bundle.putString("videoType", videoType);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            };
            try {
                // Navigating with the callback is what routes interceptor interruptions into
                // onInterrupt above.
                ARouter.getInstance().build(uri)
                        .withTransition(R.anim.slide_left_in_view,R.anim.slide_left_out_view)
                        .navigation(context, navigationCallback);
            } catch (Exception e) {
                // If building or navigating throws, the main screen is brought to front with no
                // extras.
                Intent intent = null;
                if (AppConfig.isPad) {
                    intent = new Intent(context, PadMainActivity.class);
                } else {
                    intent = new Intent(context, PhoneMainActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }
        else if ( canHandleUri(context,uri) ) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the launch succeed when context is not an Activity.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        }
        else {
            Toast.makeText(context,"请先安装对应APP",Toast.LENGTH_SHORT).show();
        }
    }
}
