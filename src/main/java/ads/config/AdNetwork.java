/*
 * Holds one ad network entry read from a JSON object. The entry has a network kind taken from the
 * "p" string, two ids and a set of tuning numbers that the JSON constructor clamps into fixed
 * ranges or replaces with defaults. If "p", "appid" or "placementid" is missing, the constructor
 * catches the JSONException and overwrites the fields with the resetDefaults values. equals
 * compares only the network kind and the two ids, and toString prints most fields for logging.
 */
package ads.config;

import org.json.JSONException;
import org.json.JSONObject;

public class AdNetwork {
  public AdNetworkType networkType;
  public String appId;

  public String placementId;
  /**
   * Read from "duration" with no range check, so a missing key gives 0; only resetDefaults sets 30
   * * 1000.
   */
  public int duration;
  public int interval;
  /**
   * AdNetworkUtils.filterNetworks keeps only entries with weight above 0, and pickNetwork treats
   * it as a relative share of the random draw.
   */
  public int weight;                //权重
  public int adPlus2;
  public int autoHide;                // 自动隐藏
  public int csp;
  public int location;               // 广告位置  1，2，3，4
  public int skipDelay;
  public int timeout;                // 超时时长
  public int intervalMinutes;        //展示间隔（分钟）
  public int cacheCount;             //广告缓存的数量

  /**
   * Leaves every field at its Java default (null ids and networkType, 0 numbers), not at the
   * resetDefaults values.
   */
  public AdNetwork() {}

  /**
   * The match is exact and case-sensitive, so "Google" maps to NetworkUnknown.
   */
  private AdNetworkType parseNetworkType(String string) {
    if (string.contentEquals("google")) {
      return AdNetworkType.NetworkGoogle;
    } else if (string.contentEquals("chuanyin")) {
      return AdNetworkType.NetworkChuanyin;
    } else {
      return AdNetworkType.NetworkUnknown;
    }
  }

  /**
   * Only NetworkGoogle has its own name here; NetworkChuanyin and NetworkUnknown both give
   * "unknown", and a null network gives the text "null".
   */
  public static String toNetworkName(AdNetwork network) {
    if (network == null) {
      return "null";
    }
    switch (network.networkType) {
      case NetworkGoogle:
        return "google";
      default:
        return "unknown";
    }
  }

  /**
   * cacheCount is not reset here, and ids become empty strings rather than null.
   */
  private void resetDefaults() {
    networkType = AdNetworkType.NetworkUnknown;
    appId = "";
    placementId = "";
    duration = 30 * 1000;
    interval = 5;
    weight = 0;
    autoHide = 5;
    location = 4;
    skipDelay = 2;
    adPlus2 = 0;
    csp = 0;
    timeout = 0;
    intervalMinutes = 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The argument's appId and placementId are dereferenced, so both must be non-null; weight,
    // timing and the other numbers do not affect equality.
    AdNetwork ad = (AdNetwork) o;
    if (!ad.appId.equals(this.appId)) {
      return false;
    }
    if (!ad.placementId.equals(this.placementId)) {
      return false;
    }
    if (this.networkType != ad.networkType) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // weight prints as "w" and timeout as "tmo", matching their JSON keys; cacheCount is not
    // printed.
    return "Network{" +
            "networkType=" + networkType +
            ", appId='" + appId + '\'' +
            ", placementId='" + placementId + '\'' +
            ", duration=" + duration +
            ", interval=" + interval +
            ", w=" + weight +
            ", adPlus2=" + adPlus2 +
            ", autoHide=" + autoHide +
            ", location=" + location +
            ", skipDelay=" + skipDelay +
            ", csp=" + csp +
            ", tmo=" + timeout +
            ", intervalMinutes=" + intervalMinutes +
            '}';
  }

  public AdNetwork(JSONObject jsonObject) {
    try {
      //0.基本固定字段
      networkType = parseNetworkType(jsonObject.getString("p"));
      appId = jsonObject.getString("appid");
      placementId = jsonObject.getString("placementid");

      duration = jsonObject.optInt("duration");
      interval = jsonObject.optInt("interval");
      weight = jsonObject.optInt("w");

      adPlus2 = jsonObject.optInt("adplus2");
      // Values outside 0..100 become 0, e.g. 150 gives 0.
      if (adPlus2 < 0 || adPlus2 > 100) {
        adPlus2 = 0;
      }

      autoHide = jsonObject.optInt("autohide");
      // A zero, negative or missing value becomes 5.
      if (autoHide <= 0) {
        autoHide = 5;
      }
      //广告位取值 1~4，默认 4
      location = jsonObject.optInt("location");
      if (location < 1 || location > 4) {
        location = 4;
      }

      skipDelay = jsonObject.optInt("skipdelay");
      // A zero, negative or missing value becomes 2.
      if (skipDelay <= 0) {
        skipDelay = 2;
      }
      // csp 取值 0~2，默认0
      csp = jsonObject.optInt("csp", 0);
      if (csp < 0 || csp > 2) csp = 0;

      // 超时时长
      timeout = jsonObject.optInt("tmo");
      if (timeout < 0) {
        timeout = 0;
      }
      // 最小广告间隔 分钟
      intervalMinutes = jsonObject.optInt("intervalminutes");
      if (intervalMinutes < 0) {
        intervalMinutes = 0;
      }
      // 广告缓存数量，限制在 0~5
      cacheCount = jsonObject.optInt("cacheCount",1);
      if (cacheCount < 0){
        cacheCount = 0;
      }
      if(cacheCount > 5){
        cacheCount = 5;
      }

    } catch (JSONException e) {
      e.printStackTrace();
      // Fields set before the failure are overwritten. cacheCount keeps its Java default of 0
      // because it is assigned after the calls that can throw.
      resetDefaults();
    }
  }
}
