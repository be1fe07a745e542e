/*
 * Keeps one process-wide ConfigData. It is first read from a package-named JSON asset that is
 * copied into the app's files directory, then replaced by a copy downloaded from
 * ServerUrls.apiUrl. getString and getAdConfig read the current config and return null until one
 * has parsed. updateOnlineConfig runs at most once per five minutes: it clears updateAllowed, and
 * resetUpdateTimer schedules a main-thread message that sets it back. A downloaded config that
 * parses is written to the same files-directory path before it replaces the in-memory one.
 */
package app.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.util.DeviceUtil;
import http.HttpClient;
import app.util.io.AssetUtils;
import app.util.log.Logger;

public class ConfigManager {
    /**
     * Inserted only into the download URL, not into the saved file name, so it must be set before
     * updateOnlineConfig builds that URL.
     */
    private static String configSuffix="";
    public static void setConfigSuffix(String suffix){
        configSuffix = suffix;
    }

    private static ConfigManager instance;
    /**
     * The first call builds the instance and loads the asset config; later calls return that
     * instance and ignore their context.
     */
    public static ConfigManager getInstance(Context context){
        if(instance == null){

            instance = new ConfigManager();
            instance.loadAssetConfig(context);
        }
        return instance;
    }
    private ConfigData config=null;
    public void loadAssetConfig(Context context) {
        String pname = DeviceUtil.getPackageName(context);
        String cfgfile = pname + ".config.json";
        // This is the same destination path that updateOnlineConfig writes a downloaded config to.
        String dstpath = AssetUtils.getFilesDirPath(context.getApplicationContext()) + "/" + cfgfile;
        if (!AssetUtils.assetExists(context, cfgfile)) {
            Logger.d("ConfigManager", "不存在配置文件 - " + cfgfile);
            return;
        }
        boolean copyOk = AssetUtils.copyAsset(context, cfgfile, dstpath, false);
        Logger.i("ConfigManager", copyOk + " Copy from asset to " + dstpath);
        try {
            FileInputStream fs = new FileInputStream(dstpath);
            byte[] buffer = new byte[fs.available()];
            fs.read(buffer);
            String configJson = new String(buffer, StandardCharsets.UTF_8);
            fs.close();
            // A parse failure stores null here, so getString and getAdConfig keep returning null.
            config = ConfigData.parse(configJson);
            Logger.i("ConfigManager" ,"get config for asset file");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getString(String key){
        if(config == null){
            return null;
        }
        try{
            // A missing key throws inside getString and comes back to the caller as null.
            return config.features.getString(key);
        }catch (Exception e){
            return null;
        }
    }

    //update online config
    private boolean updateAllowed = true;
    private Handler handler=null;
    /**
     * Drops any pending message of the previous handler, so only the newest timer (300 * 1000 ms,
     * five minutes) re-enables updates.
     */
    public void resetUpdateTimer(){
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                updateAllowed = true;
            }
        };
        // 发送延迟消息
        handler.sendEmptyMessageDelayed(1,300*1000);
    }

    public JSONObject getAdConfig() {
        if(this.config == null){
            return null;
        }
        return this.config.ad;
    }
    public interface ConfigListener{
        void onSuccess();
        void onFailure();
    }

    public void updateOnlineConfig(Context context,ConfigListener listener){
        if(!updateAllowed){
            Logger.i("ConfigManager","already updateed OnlineConfig");
            return;
        }
        try {
            // Cleared before the request starts, so any call made during the download or within
            // the next five minutes returns at once, whether or not the request succeeds.
            updateAllowed=false;
            Logger.i("ConfigManager" ,"start updateOnlineConfig");
            resetUpdateTimer();
            String pname = DeviceUtil.getPackageName(context);
            String cfgfile = pname+".config.json";
            // For example, package com.example.app with suffix "-test" gives
            // apiUrl/com.example.app/com.example.app.config-test.json.
            String configUrl = ServerUrls.apiUrl+"/"+pname+"/"+pname+".config"+configSuffix+".json";
            String dstpath = AssetUtils.getFilesDirPath(context) + "/" + cfgfile;
            Logger.d("ConfigManager" ,"ConfigUrl " +configUrl );
            // get web file
            HttpClient.get(context,configUrl, new HttpClient.Callback<String>() {
                @Override
                public void onComplete(String response, int ret_code, String ret_msg) {
                    // Any non-zero code counts as failure, and both the in-memory config and the
                    // saved file stay as they were.
                    if(ret_code != 0){
                        if(listener!=null){
                            listener.onFailure();
                        }
                        Logger.w("server config error");
                        return;
                    }
                    // onSuccess fires as soon as the code is 0 and before the body is parsed, so
                    // it is also called for a body that parse then rejects.
                    if(listener!=null){
                        listener.onSuccess();
                    }
                    ConfigData c = ConfigData.parse(response);
                    if(c == null){
                        Logger.d("ConfigManager" ,"updateOnlineConfig error json file");
                        return;
                    }

                    try {
                        FileOutputStream fos = new FileOutputStream(dstpath);
                        fos.write(response.getBytes());
                        fos.close();
                        Logger.d("ConfigManager" ,"updateOnlineConfig save to " +dstpath  );
                    }catch (Exception e){
                        Logger.d("ConfigManager" ,"updateOnlineConfig failed to save to " +dstpath  );
                    }
                    // Swapped in even when saving failed, so the new values apply for the rest of
                    // this run either way.
                    config = c;
                }
            });
        }catch ( Exception e){
            e.printStackTrace();
            Logger.d("ConfigManager" ,"updateOnlineConfig fail" );
        }
    }

}
