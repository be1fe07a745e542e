/*
 * A RequestManager subclass that passes Glide, the lifecycle it follows, its node in the
 * request-manager tree and the context straight to Glide's constructor, and changes nothing else.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's Glide RequestManager type, the one GlideRequests.with hands out.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                             @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
