/*
 * Parses a JSON text into its "ad" and "fea" objects, returning null instead of a ConfigData when
 * the text does not parse or either object is absent.
 */
package app.config;

import org.json.JSONObject;

public class ConfigData {
    public JSONObject ad;
    public JSONObject features;
    public static ConfigData parse(String configJson) {
        ConfigData res = new ConfigData();
        try {
            JSONObject json = new JSONObject(configJson);
            res.ad = json.getJSONObject("ad");
            res.features = json.getJSONObject("fea");
            json.optJSONObject("pay");
            if(res.features ==null  || res.ad==null ) return  null;
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
