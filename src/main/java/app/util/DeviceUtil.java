/*
 * Static Android helpers for device, display, network, package and locale facts, plus a JSON
 * pretty-printer, a launch counter kept in SharedPreferences and a low-storage warning. Several
 * read a system service or package data directly and return a fallback (0, null, "" or a default
 * string) when nothing is reported or the lookup fails. The Context-based screen width, height and
 * density getters share one statically cached DisplayMetrics.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.Iterator;
import java.util.List;

import app.core.AppContext;
import app.util.log.Logger;

@SuppressWarnings("ALL")
public class DeviceUtil {

	private static void appendIndent(StringBuilder sb, int indent) {
		for (int i = 0; i < indent; i++) {
			sb.append('\t');
		}
	}

	/**
	 * Re-indents by characters alone: after each { or [ it breaks the line and indents one more
	 * tab, before each } or ] it breaks and dedents, and after each comma it breaks at the current
	 * depth. For example, {"a":1,"b":[2]} becomes seven lines: {, tab "a":1,, tab "b":[, two tabs
	 * 2, tab ], and }.
	 */
	public static String formatJson(String json) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		// Text that does not start with { or [ is returned unchanged.
		if (!json.startsWith("{") && !json.startsWith("[")) {
			return json;
		}
		StringBuilder result = new StringBuilder();
		int length = json.length();
		char preChar = '\0';
		int indent = 0;
		for (int i = 0; i < length; ++i) {
			char cc = json.charAt(i);
			switch (cc) {
				case ',':
					result.append(cc);
					// A comma directly after a backslash stays on the same line.
					if (preChar != '\\') {
						result.append('\n');
						appendIndent(result, indent);
					}
					break;
				case '[':
				case '{':
					result.append(cc);
					result.append('\n');
					appendIndent(result, ++indent);
					break;
				case ']':
				case '}':
					result.append('\n');
					appendIndent(result, --indent);
					result.append(cc);
					break;
				default:
					result.append(cc);
				break;
			}
			preChar = cc;
		}
		return result.toString();
	}

	/**
	 * Returns {width, height} in px from getMetrics, which can leave out system bars;
	 * getRealScreenSize below reports the full panel.
	 */
	public static int[] getScreenSize(Activity context) {
		int[] size = new int[2];
		Display display = context.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		size[0] = dm.widthPixels;
		size[1] = dm.heightPixels;
		return size;
	}

	public static int[] getRealScreenSize(Activity context) {
		int[] size = new int[2];
		Display display = context.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		// 获取真实分辨率（含底部虚拟按键）
		display.getRealMetrics(dm);
		size[0] = dm.widthPixels;
		size[1] = dm.heightPixels;
		return size;
	}
	/**
	 * No active network counts as not connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/**
	 * Returns 0 for no connection or an unrecognised type, 1 for Wi-Fi, and 2 to 5 for the mobile
	 * generation. A mobile subtype matched by none of the branches also stays 0.
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if(networkInfo != null && networkInfo.isConnected()) {
			if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = 1;
			} else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				int nSubType = networkInfo.getSubtype();
				String sSubType = networkInfo.getSubtypeName();

				//5G
				if(nSubType == TelephonyManager.NETWORK_TYPE_NR) {
					netType = 5;
				} else {
					//2G
					if(nSubType == TelephonyManager.NETWORK_TYPE_GPRS
							|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
							|| nSubType == TelephonyManager.NETWORK_TYPE_CDMA
							|| nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
							|| nSubType == TelephonyManager.NETWORK_TYPE_IDEN) {
						netType = 2;
					}
					//3G
					else if(nSubType == TelephonyManager.NETWORK_TYPE_UMTS
							|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
							|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
							|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
							|| nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
							|| nSubType == TelephonyManager.NETWORK_TYPE_HSPA
							|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
							|| nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
							|| nSubType == TelephonyManager.NETWORK_TYPE_HSPAP) {
						netType = 3;
					}
					//4G
					else if(nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
						netType = 4;
					}
					else if(sSubType.equalsIgnoreCase("TD-SCDMA")
							|| sSubType.equalsIgnoreCase("WCDMA")
							|| sSubType.equalsIgnoreCase("CDMA2000")) {
						netType = 3;
					}
				}
			}
		}
		return netType;
	}
	public static boolean isWifi(Context context) {
		return getNetworkType(context)==1;
	}
	/**
	 * Scans the running app processes for the pid and returns null when it is not found or the
	 * lookup throws.
	 */
	public static String getProcessName(Context context, int pid) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List processInfoList = am.getRunningAppProcesses();
			Iterator i = processInfoList.iterator();

			while(i.hasNext()) {
				ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)i.next();

				try {
					if(info.pid == pid) {
						return info.processName;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}

		return null;
	}
	public static String getPackageName(Context context){
		return context.getPackageName();
	}
	/**
	 * Falls back to "1.0.0" only when the package lookup fails.
	 */
	public static String getVersionName(Context context){
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1.0.0";
	}
	/**
	 * The first call's metrics object is cached statically and returned to every later call.
	 */
	public static DisplayMetrics getAppDisplayMetrics(Context context) {

		context = context.getApplicationContext();
		if (DeviceUtil.cachedMetrics == null) {
			DeviceUtil.cachedMetrics = new DisplayMetrics();
			DeviceUtil.cachedMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
		}

		return DeviceUtil.cachedMetrics;
	}
	private static DisplayMetrics cachedMetrics;

	/**
	 * Every call counts as a launch: it returns the stored count and writes count + 1, so the
	 * first call returns 0 and stores 1. The first-launch time "ts" is written only while it is
	 * still 0. If either key holds another type, the ClassCastException path returns 100000 and
	 * writes nothing.
	 */
	public static int getLaunchCount(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("LaunchCountKey", Context.MODE_PRIVATE);
		int count;

		try{
			count = sharedPreferences.getInt("count", 0);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("count", count + 1);
			Logger.v("CommonUtil", "launchcount " + count);
			//记录第一次使用时间，安装日期
			long launchTs = sharedPreferences.getLong("ts", 0);
			if (launchTs == 0) {
				editor.putLong("ts", System.currentTimeMillis());
			}
			editor.commit();
		}catch (ClassCastException e){
			count = 100000;
		}

		return count;
	}
	/**
	 * 判断是否为电视设备
	 */
	public static boolean isTelevision(Context context) {
		UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}
 
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to nearest: at density 2.75, 10 dp gives 27.5 + 0.5
		// = 28 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
 
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(Context context, float pxValue) {
		// Reverses dpToPx with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5,
		// truncated to 10 dp.
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}
	/**
	 * Returns "" when the package lookup fails or there is no meta-data bundle; a key absent from
	 * the bundle gives null from Bundle.getString.
	 */
	public static String getMetaData(Context ctx,String key) {
		ApplicationInfo appinfo = null;
		try {
			appinfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		Bundle metaData = appinfo.metaData;
		if (metaData != null) {
			return metaData.getString(key);
		}

		return "";
	}
	public static String getChannelName(Context context) {
		String key = "UMENG_CHANNEL";
		String channel = getMetaData(context,key);
		// Both null and "" from getMetaData map to "self".
		if (TextUtils.isEmpty(channel)) {
			channel = "self";
		}
		return channel;
	}
	public static String getModel() {
		return Build.MODEL;
	}
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}
	public static Integer getScreenHeight(Context context)
	{
		DisplayMetrics dm = getAppDisplayMetrics(context);
		// A null metrics object gives 0 here and in the two getters below.
		return dm != null?Integer.valueOf(dm.heightPixels):Integer.valueOf(0);
	}
	public static Integer getScreenWidth(Context context)
	{
		DisplayMetrics dm = getAppDisplayMetrics(context);
		return dm != null?Integer.valueOf(dm.widthPixels):Integer.valueOf(0);
	}
	public static Integer getDensityDpi(Context context)
	{
		DisplayMetrics dm = getAppDisplayMetrics(context);
		return dm != null?Integer.valueOf(dm.densityDpi):Integer.valueOf(0);
	}
	/**
	 * Reads through the global AppContext.context and returns null if the package lookup fails.
	 */
	public static String getAppLabel() {
		String appName = null;

		try {
			int labelRes = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), 0).applicationInfo.labelRes;
			appName = AppContext.context.getResources().getString(labelRes);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return appName;
	}
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	public static boolean isLargeScreen(Context context) {
		// True for the large and xlarge size classes, since those masked values are at or above
		// SCREENLAYOUT_SIZE_LARGE.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Width and height of the activity's window in px; before Android 11 the display area that
	 * getScreenSize reports.
	 */
	public static int[] getWindowSize(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			android.graphics.Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
			return new int[]{bounds.width(), bounds.height()};
		}
		return getScreenSize(activity);
	}

	/**
	 * Upper-case ISO country of the SIM, else of the network, else of the default locale.
	 */
	public static String getCountryCode(Context context) {
		String country = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			country = tm.getSimCountryIso();
			if (TextUtils.isEmpty(country)) {
				country = tm.getNetworkCountryIso();
			}
		}
		if (TextUtils.isEmpty(country)) {
			country = java.util.Locale.getDefault().getCountry();
		}
		// Locale.US keeps the upper-casing independent of the device locale, so a SIM value "us"
		// gives "US".
		return country == null ? "" : country.toUpperCase(java.util.Locale.US);
	}

	/**
	 * Logs a warning when less than 10 MB is free where the app keeps its files, as config copies
	 * and database writes then fail.
	 */
	public static void detectStorageOverflow(Context context) {
		long free = context.getFilesDir().getUsableSpace();
		// The threshold is 10 * 1024 * 1024 = 10,485,760 bytes of usable space.
		if (free < 10L * 1024 * 1024) {
			Logger.w("DeviceUtil", "storage almost full, free bytes: " + free);
		}
	}

}
