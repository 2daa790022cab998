/*
 * Loads the game's JSON configuration from two sources: the bundled asset "game/config" as the
 * base, and a downloaded "config" file in the game folder that overrides it when present. init
 * must run first, because it sets the static storage roots that every path helper uses and creates
 * both JSON objects that the getters, setters and reload read. Comparing the two "baseVersion"
 * numbers decides whether a newer app package is needed. The typed accessors wrap org.json and
 * print errors instead of throwing, returning null, 0 or false.
 */
package com.sh.data;

import android.app.Activity;
import android.content.res.Resources;

import com.sh.utils.FileTool;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class APPConfig {
    public static APPConfig ins = new APPConfig();
    /**
     * The effective configuration: downloaded values plus keys carried over by reload. All plain
     * getters and setters act on it.
     */
    public JSONObject configJSON;
    /**
     * The bundled configuration from the app assets; downloaded content never replaces it.
     */
    public JSONObject baseConfigJSON;
    public static final String GAME_ID = "wushuang";
    public static String internalStorage;// 内部存储
    public static String externalStorage;// 外部存储
    private boolean isNeedLoadNewAPP = false;//是否需要重新下载APK
    public void init(Activity activity){
        // This must be assigned before getAPP_gameDir below, because the game directory is built
        // from this root.
        internalStorage = activity.getFilesDir().getAbsolutePath();
        externalStorage = internalStorage + "/external";
        Resources res = activity.getResources();
        String APP_config = getAPP_gameDir() + "/config";
        File file = new File(APP_config);
        String text = FileTool.readAsset(res.getAssets(), "game/config");
        String baseText = text;
        if (file.exists())
            text = FileTool.readFile(APP_config);
        isNeedLoadNewAPP = false;
        try {
            configJSON = new JSONObject(text);
            baseConfigJSON = new JSONObject(baseText);
            int baseVersion = 0;
            if(baseConfigJSON.has("baseVersion"))
                baseVersion = baseConfigJSON.getInt("baseVersion");
            int version = baseVersion;
            if (configJSON.has("baseVersion")) {
                version = configJSON.getInt("baseVersion");
            }
            // Example: a bundled baseVersion of 3 and a downloaded one of 4 set the flag. Equal or
            // missing values leave it false.
            if(version > baseVersion){
                isNeedLoadNewAPP = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //下载的配置损坏时用包内配置
            try {
                // Only objects that are still null are replaced. A base that parsed fine is kept,
                // and a config that failed to parse falls back to the bundled text.
                if (baseConfigJSON == null) baseConfigJSON = new JSONObject(baseText);
                if (configJSON == null) configJSON = new JSONObject(baseText);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Merges a newly downloaded config over the current one: keys in the file win, and keys found
     * only in the current config are carried over. It needs init to have run. It does nothing if
     * the file is absent and leaves the config unchanged if parsing fails.
     */
    public void reload(){
        String APP_config = getAPP_gameDir() + "/config";
        File file = new File(APP_config);
        if (file.exists()) {
            String text = FileTool.readFile(APP_config);
            try {
                JSONObject json = new JSONObject(text);
                Iterator<String> it = configJSON.keys();
                while (it.hasNext()){
                    String key = it.next();
                    if(!json.has(key))
                        json.put(key, configJSON.get(key));
                }
                configJSON = json;
                int baseVersion = 0;
                if (baseConfigJSON.has("baseVersion"))
                    baseVersion = baseConfigJSON.getInt("baseVersion");
                int version = baseVersion;
                if (configJSON.has("baseVersion")) {
                    version = configJSON.getInt("baseVersion");
                }
                // This can only raise the flag; a lower version on reload does not clear an
                // earlier true.
                if (version > baseVersion) {
                    isNeedLoadNewAPP = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //获取文件存放的路径
    public String getFileDirByUrl(String url){
        int start = url.lastIndexOf('/');
        String _url = url.substring(0, start + 1);
        _url = _url.replaceFirst("://", "/");
        _url = _url.replace(":", "#0A");
        return _url;
    }
    /**
     * A missing or unconvertible key returns null after the stack trace is printed. The int and
     * boolean getters return 0 and false the same way, so those cannot be told apart from real
     * values.
     */
    public String getString(String name){
        String val = null;
        try {
            val = configJSON.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }
    public int getInt(String name){
        int val = 0;
        try {
            val = configJSON.getInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }
    public boolean getBoolean(String name){
        boolean val = false;
        try {
            val = configJSON.getBoolean(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Changes only the in-memory configJSON; getJSON2Str gives its serialized form.
     */
    public void setString(String name, String val){
        try {
            configJSON.put(name, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setInt(String name, int val){
        try {
            configJSON.put(name, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setBoolean(String name, boolean val){
        try {
            configJSON.put(name, val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The base getters read only the bundled values and ignore any downloaded override.
     */
    public int getIntByBase(String name){
        int val = 0;
        try {
            val = baseConfigJSON.getInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }
    public String getStringByBase(String name){
        String val = null;
        try {
            val = baseConfigJSON.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }
    public boolean getBooleanByBase(String name){
        boolean val = false;
        try {
            val = baseConfigJSON.getBoolean(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }


    //获取游戏存放的文件夹
    public String getAPP_gameDir(){
        // The preload root followed by the folder derived from the game URL by getFileDirByUrl.
        // The config, version and ingameVersion files are read from here.
        return APPConfig.ins.getAPP_preloadPath() + APPConfig.ins.getFileDirByUrl(APPConfig.ins.getAPP_gameUrl());
    }
    //获取游戏存放地址
    public String getAPP_gameUrl(){
        return "http://tool.egret-labs.org/Weiduan/game/index.html";
    }
    //获取log文件路径
    public String getAPP_logPath(){
        return externalStorage + "/" + APPConfig.GAME_ID + "/logs/";
    }
    //获取经常存放文件的文件夹
    public String getAPP_preloadPath(){
        return internalStorage + "/" + APPConfig.GAME_ID + "/preloadPath/";
    }
    public boolean getIsNeedLoadNewAPP(){
        return isNeedLoadNewAPP;
    }

    public String getJSON2Str(){
        return configJSON.toString();
    }
}
