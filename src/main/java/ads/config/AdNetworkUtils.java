/*
 * Turns an ad placement's JSON config into a list of networks and picks one at random in
 * proportion to weight. getPlacementConfig looks up the placement object, trying a
 * country-suffixed key first. parseNetworkList checks the placement's enable flag and "network"
 * array. filterNetworks builds AdNetwork entries and keeps those with positive weight and an
 * allowed type, and pickNetwork draws from that list. Every method is static and no state is kept
 * between calls.
 */
package ads.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ConfigManager;
import app.util.DeviceUtil;
import app.util.log.Logger;

/**
 * 广告网络工具类（纯工具方法）
 * 提供JSON解析、权重计算等功能
 */
public class AdNetworkUtils {

  private static List<AdNetwork> filterNetworks(JSONArray jsonArray, List<AdNetworkType> allowedNetworkTypes) {
    // Returns null for a missing or empty array, but an empty list when every entry is filtered
    // out. Entries that are not JSON objects are skipped. allowedNetworkTypes must be non-null
    // once an entry with positive weight is reached.
    if (jsonArray == null || jsonArray.length() < 1) return null;
    List<AdNetwork> networkList = new ArrayList<>();
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject jsonObj = jsonArray.optJSONObject(i);
      if (jsonObj != null) {
        AdNetwork network = new AdNetwork(jsonObj);
        // 添加过滤条件：权重大于0
        if (network.weight > 0) {
          // 只保留允许的网络类型
          if(allowedNetworkTypes.contains(network.networkType)){
            networkList.add(network);
          }
        }
      }
    }
    Logger.e("AdNetworkUtils", "filterNetworkList success size:" + networkList.size());
    return networkList;
  }

  public static int getIndex(JSONObject jsonObject) {
    // A null object, or a missing or non-numeric "index", gives 0.
    if (jsonObject == null) {
      return 0;
    }
    return jsonObject.optInt("index");
  }

  public static AdNetwork pickNetwork(List<AdNetwork> networkList, int index) {
    // totalArray holds running weight sums, and a uniform float in [0,1) picks the first entry
    // whose running sum divided by the total is at least that float. With weights 1 and 3 the
    // stages are 0.25 and 1.0, so a draw of 0.4 returns the second entry. index is used only when
    // the weights sum to zero or less.
    if (networkList == null || networkList.isEmpty()) {
      return null;
    }
    //只有一个元素时直接返回
    if (networkList.size() == 1) {
      AdNetwork network = networkList.get(0);
      Logger.i("AdNetworkUtils", "only one network,return:" + network.toString());
      return network;
    }

    int[] totalArray = new int[networkList.size()];
    int total = 0;
    for (int i = 0; i < networkList.size(); i++) {
      int weightTmp = networkList.get(i).weight;
      // Negative weights count as 0. A zero-weight entry then has the same stage as the entry
      // before it and adds no width of its own.
      if (weightTmp < 0) {
        weightTmp = 0;
      }
      total += weightTmp;
      totalArray[i] = total;
    }
    if (total <= 0) {
      //权重无效时取传入的下标，越界则取第一个
      int i = 0;
      // An index outside 0..size-1 falls back to the first entry, e.g. index 5 with three entries.
      if (networkList.size() > 0 && index < networkList.size() && index >= 0) {
        i = index;
      }
      Logger.e("AdNetworkUtils", "total w error return index network");
      return networkList.get(i);
    }

    Random random = new Random();
    float adStage = random.nextFloat();
    Logger.e("AdNetworkUtils", "adStage" + adStage);

    for (int i = 0; i < networkList.size(); i++) {
      float NetworkStage = (float) totalArray[i] / total;
      Logger.e("AdNetworkUtils", "NetworkStage:" + NetworkStage);

      // The last stage is total / total = 1.0 and nextFloat stays below 1, so this comparison
      // succeeds at the latest on the final entry.
      if (adStage <= NetworkStage) {
        return networkList.get(i);
      }
    }
    //这里取0下标吧（基本不可能取到这里，除非total计算出现问题）
    return networkList.get(0);
  }

  public static List<AdNetwork> parseNetworkList(JSONObject adPlacementJsonObj, List<AdNetworkType> allowedNetworkTypes) {
    // Returns null for a null object, for "enable" set to false, or for a missing or empty
    // "network" array; a missing "enable" counts as enabled. Otherwise it returns the filtered
    // list, which may be empty.
    if (adPlacementJsonObj == null) {
      return null;
    }
    boolean enabled = adPlacementJsonObj.optBoolean("enable", true);
    if (!enabled) {
      return null;
    }
    Logger.i("AdNetworkUtils", "adPlacementJsonObj:" + adPlacementJsonObj.toString());

    JSONArray networkJsonArray = adPlacementJsonObj.optJSONArray("network");
    if (networkJsonArray == null || networkJsonArray.length() < 1) {
      return null;
    }
    Logger.i("AdNetworkUtils", "networkJsonArray:" + networkJsonArray.toString());

    // 过滤有效的网络（通过参数传入）
    List<AdNetwork> validNetworks = filterNetworks(networkJsonArray, allowedNetworkTypes);
    if (validNetworks == null) {
      return null;
    }
    Logger.i("AdNetworkUtils", "valid networkList:" + validNetworks.toString());

    return validNetworks;
  }

  /**
   * 获取广告位配置，优先使用带国家后缀的配置
   */
  public static JSONObject getPlacementConfig(Context context, String placement) {
    // The key is placement, an underscore and the device country code, e.g. placement "home" with
    // code C looks up "home_C". When that object is absent the plain placement key is used. The
    // method returns null when neither key exists or the ad config is null.
    JSONObject adConfig = ConfigManager.getInstance(context).getAdConfig();
    if(null == adConfig) return null;

    // 尝试国家特定配置
    String countryCode = DeviceUtil.getCountryCode(context);
    String countrySpecificKey = placement + "_" + countryCode;

    JSONObject placementConfig = adConfig.optJSONObject(countrySpecificKey);
    if (placementConfig == null) {
      placementConfig = adConfig.optJSONObject(placement);
    }
    return placementConfig;
  }

}
