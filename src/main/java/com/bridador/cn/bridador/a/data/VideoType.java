/*
 * Integer codes for video sources; the SOURCE-retention IntDef lets lint limit annotated ints to
 * these four values at no runtime cost.
 */
package com.bridador.cn.bridador.a.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoType {

    public static final int UNKNOWN = 0;

    public static final int MP4 = 1;
    // 优酷视频
    public static final int YK = 2;
    // 爱奇艺视频
    public static final int IQIYI = 3;

    @IntDef(value = {UNKNOWN, MP4, YK, IQIYI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoTypeDef {
    }

}
