package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for Google Mobile Ads' MediaView (play-services-ads is not served here): the slot of a
 * native ad's media. It draws nothing.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; nothing is drawn, unlike Google Mobile Ads.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
