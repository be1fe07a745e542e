/*
 * Builds a map of request parameters describing the app, the device and its screen, with fixed
 * placeholder values for userId, ak, idfa and age.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.util.DeviceUtil;

public class CommonParams {
    public static Map<String, Object> buildCommonParams(Context context) {

        // A new map is built on each call, so callers may add or overwrite entries without
        // affecting later calls.
        Map<String, Object> params = new HashMap<>();
        // Value types differ by key: userId is a Long, os an Integer and age the String "1", so
        // readers must not assume one type.
        params.put("userId", -1L); //用户Id
        params.put("ak", "");  //access key
        params.put("os", 2);  //操作系统
        params.put("srcApp", DeviceUtil.getPackageName(context)); //接入APP
        params.put("channel", DeviceUtil.getChannelName(context)); //渠道号
        params.put("appver", DeviceUtil.getVersionName(context)); //产品App的版本号
        params.put("idfa", ""); //idfa
        params.put("make", DeviceUtil.getManufacturer()); //设备制造商
        params.put("osv", DeviceUtil.getOsVersion()); //系统版本号
        params.put("sw", DeviceUtil.getScreenWidth(context)); //屏幕宽度像素
        params.put("sh", DeviceUtil.getScreenHeight(context)); //屏幕高度像素
        params.put("ppi", DeviceUtil.getDensityDpi(context)); //屏幕密度
        params.put("model", DeviceUtil.getModel()); //设备型号
        params.put("devicetype", DeviceUtil.isTelevision(context)?4:1); //设备类型，1-手机，4-智能电视
        params.put("age","1");// 年龄
        return params;
    }
}
