/*
 * Decides whether banner ads may be shown yet. The waiting period, in minutes, comes from the
 * config key "BannerSafe" and is counted from a start time stored in shared preferences. Once the
 * period has passed, a stored "bannerSafe" flag makes later checks return true at once. The class
 * also reads other config strings (banner delay, subscribe URL, interstitial mixed mode), with
 * defaults for missing or bad values. One instance is shared through getInstance.
 */
package ads.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.core.AppContext;
import app.config.ConfigManager;
import app.util.log.Logger;
import sharedpreferences.SpUtils;

/**
 * 安全期管理器
 */
public class BannerSafetyManager {

  private BannerSafetyManager() {
  }

  public static BannerSafetyManager getInstance() {
    return InstanceHolder.instance;
  }

  //banner 安全期检查
  private boolean checkBannerSafe() {

    // On the first call no start time is stored, so the current time is saved as the start and the
    // result is false unless the period is 0. Later calls count whole minutes since that start.
    // With "BannerSafe" set to "30" and a start 45 minutes ago, the offset is 45, so the flag is
    // stored as true.
    Application app = AppContext.application;
    boolean bannerSafe = (boolean) SpUtils.get(app, "bannerSafe", false);

    if (bannerSafe) {
      return true;
    }

    long nowTime = System.currentTimeMillis();
    // The default -1 marks that no start time has been saved yet.
    long bannerSafeTime = (long) SpUtils.get(app, "bannerSafeTime", -1L);
    long offset;
    if (bannerSafeTime == -1) {
      saveSafeTimes(app);
      //是否没有安全期
      if (getBannerSafeCount() == 0) {
        bannerSafe = true;
        SpUtils.put(app, "bannerSafe", bannerSafe);
        return bannerSafe;
      }
    } else {
      // Integer division truncates, so 59 seconds count as 0 minutes; a clock set before the
      // stored start is also clamped to 0.
      offset = (nowTime - bannerSafeTime) / 60 / 1000;
      if (offset < 0) {
        offset = 0;
      }
      //是否没有安全期
      if (getBannerSafeCount() == 0) {
        bannerSafe = true;
        SpUtils.put(app, "bannerSafe", bannerSafe);
        return bannerSafe;
      }
      if (offset >= getBannerSafeCount()) {
        bannerSafe = true;
        SpUtils.put(app, "bannerSafe", bannerSafe);
      } else {
        Logger.d("bannerSafeOffset:" + offset + "minutes");
      }
    }
    return bannerSafe;
  }

  private static class InstanceHolder {
    /**
     * The instance is created when getInstance first touches this holder class, and JVM class
     * initialisation runs that only once.
     */
    protected static BannerSafetyManager instance = new BannerSafetyManager();
  }

  /**
   * 保存开始安全期
   */
  private void saveSafeTimes(Context context) {
    // Each key gets its own reading of System.currentTimeMillis(); of the three, only
    // "bannerSafeTime" is read in this class.
    SpUtils.put(context, "splashSafeTime", System.currentTimeMillis());
    SpUtils.put(context, "bannerSafeTime", System.currentTimeMillis());
    SpUtils.put(context, "screenSafeTime", System.currentTimeMillis());
  }

  /**
   * 获取 banner 安全期时长（分钟）
   */
  private int getBannerSafeCount() {
    // Returns 0 for an empty or unparseable value, e.g. "abc" logs an error and gives 0. Callers
    // treat 0 as no waiting period, so banners are allowed at once.
    int safeCount = 0;

    try {
      String config = ConfigManager.getInstance(AppContext.application).
              getString("BannerSafe");
      if (!TextUtils.isEmpty(config)) {
        safeCount = Integer.parseInt(config);
      }
    } catch (Exception e) {
      Logger.e("AdManager", "get BannerSafe error !");
    }
    Logger.i("AdManager", "BANNER_SAFE" + safeCount);
    return safeCount;
  }

  /**
   * 获取延时时间
   */
  public int getBannerDelay() {
    // Keeps 5 for an empty value and restores it for negatives. A parse failure such as "5s" also
    // leaves 5, because the exception skips the assignment.
    int delayTime = 5;

    try {
      String config = ConfigManager.getInstance(AppContext.application).
              getString("BannerDelay");
      if (!TextUtils.isEmpty(config)) {
        delayTime = Integer.parseInt(config);
      }
      if (delayTime < 0) {
        delayTime = 5;
      }
    } catch (Exception e) {
      Logger.e("AdManager", "get BannerDelay error !");
    }
    Logger.i("AdManager", "BANNER_DELAY" + delayTime);
    return delayTime;
  }

  /**
   * 是否已过安全期、可以展示 banner
   */
  public boolean shouldShowBanner() {
    boolean showBanner = checkBannerSafe();

    if (!showBanner) {
      Logger.w("AdManager", "showBanner:false_not banner safe time");
    }

    return showBanner;
  }

  /**
   * 获取订阅的网址
   */
  public String getSubscribeSaveUrl() {
    // Null when reading the config throws; otherwise whatever getString returns.
    String url = null;

    try {
      url = ConfigManager.getInstance(AppContext.application).getString("SubscribeSaveUrl");
    } catch (Exception e) {
      Logger.e("AdManager", "get SubscribeSaveUrl error !");
    }
    Logger.i("AdManager", "SubscribeSaveUrl" + url);

    return url;
  }

  /**
   * 获取 插屏广告显示模式 混合还是 显示
   */
  public int getAdLoadState() {
    // Only the exact string "1" gives 1; any other value, a missing key or an error gives 0.
    int loadState = 0;
    try {
      String config = ConfigManager.getInstance(AppContext.application).getString("InteractionShowMixed");
      if (!TextUtils.isEmpty(config) && config.equals("1")) {
        loadState = 1;
      }
    } catch (Exception e) {
      Logger.e("AdManager", "get InteractionShowMixed error !");
    }
    Logger.i("AdManager", "InteractionShowMixed : " + loadState);
    return loadState;
  }
}
