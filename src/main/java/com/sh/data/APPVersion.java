/*
 * Tracks the local resource version, the in-game version and a remote version, and works out which
 * patch archives to fetch to go from local to remote. init must run first: it initializes
 * APPConfig, reads versions from game-folder files with config values as fallback, and loads a
 * per-version history from disk. After setRemoteVerison, initRemoteVersion builds the pending list
 * from the server's listing, and each call to getRemoteVersionZip turns one entry into a download
 * URL. dispose writes the history back.
 */
package com.sh.data;

import android.app.Activity;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.sh.msg.MessageManager;
import com.sh.utils.FileTool;
import com.sh.utils.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class APPVersion {
    public static APPVersion ins = new APPVersion();
    private String version;
    private String remoteVerison;
    public List<String> needVersionList;
    public List<String> zipArr;
    public int totalZipLen = 0;
    /**
     * Set when no local version file exists, or when the local version is missing from the server
     * listing.
     */
    private boolean isNeedLoadZip = false;
    private String ingameVersion;
    private String curLoadVersion;
    /**
     * History keyed by version string. Each entry holds "version" and "time" (in days) and is
     * saved at getTotalVersions.
     */
    public JSONObject versionObj;
    public void init(Activity act){
        APPConfig.ins.init(act);
        version = APPConfig.ins.getString("version");//浏览器用的版本
        String path = APPConfig.ins.getAPP_gameDir() + "/ingameVersion";
        File file = new File(path);
        if (file.exists()) {
            ingameVersion = FileTool.readFile(path);
        } else {
            ingameVersion = APPConfig.ins.getString("loadIngame");
        }
        String versionPath = APPConfig.ins.getAPP_gameDir() + "/version";
        file = new File(versionPath);
        if (file.exists()) {
            version = FileTool.readFile(versionPath);
        } else {
            isNeedLoadZip = true;
        }

        // Strips all whitespace, so "1.0.2\n" read from a file compares equal to "1.0.2".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(version);
        ingameVersion = p.matcher(ingameVersion).replaceAll("");
        version = m.replaceAll("");//去除空格字符

        // Empty values fall back to "1.0.0" for the resource version and "0" for the in-game
        // version.
        if(version.equalsIgnoreCase(""))
            version = "1.0.0";
        if(ingameVersion.equalsIgnoreCase(""))
            ingameVersion = "0";


        String versions = FileTool.readFile(getTotalVersions());
        // A missing, empty or unparsable history file starts an empty history instead of failing.
        if(versions == null || versions.equals(""))
            versionObj = new JSONObject();
        else {
            try {
                versionObj = new JSONObject(versions);
            } catch (JSONException e) {
                e.printStackTrace();
                versionObj = new JSONObject();
            }
        }
    }
    /**
     * Rereads only the resource version file, not the in-game version, then refreshes APPConfig.
     */
    public void reload() {
        String versionPath = APPConfig.ins.getAPP_gameDir() + "/version";
        File file = new File(versionPath);
        if (file.exists()) {
            version = FileTool.readFile(versionPath);
        }
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(version);
        version = m.replaceAll("");//去除空格字符

        if (version.equalsIgnoreCase(""))
            version = "1.0.0";
        APPConfig.ins.reload();
    }
    /**
     * Acts only when the local version differs from the remote one. The listing holds one version
     * per line, and the entries after the last line matching the local version become the pending
     * list. Example: lines "1.0.0", "1.0.1" and "1.0.2" with local "1.0.0" give ["1.0.1", "1.0.2"]
     * and a totalZipLen of 2.
     */
    public void initRemoteVersion(){
        if(!checkVersionEqual(remoteVerison)){
            String url = APPConfig.ins.getString("zipServer") + remoteVerison + "/adreversion.txt?v=" + remoteVerison;
            String adversion = FileTool.readRemoteFile(url);
            if(adversion == "")
                Toast.makeText(MessageManager.ins.mainBaseActivity, remoteVerison + "版本的补丁存在问题，请联系客服", Toast.LENGTH_LONG).show();
            // A listing with no non-blank lines leaves the list empty, finds no match and so sets
            // isNeedLoadZip.
            String[] vers = adversion.split("\n");
            needVersionList = new ArrayList<String>();
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            int curIndex = -1;
            for (int i = 0; i < vers.length; i++) {
                String _ver = p.matcher(vers[i]).replaceAll("");//去除空格字符
                if(_ver.equalsIgnoreCase(""))
                    continue;
                needVersionList.add(_ver);
                if(checkVersionEqual(_ver))
                    curIndex = needVersionList.size() - 1;
            }
            // If the local version is not listed, the full list is kept and a full archive
            // download is flagged.
            if(curIndex != -1) {
                needVersionList = needVersionList.subList(curIndex + 1, needVersionList.size());
                totalZipLen = needVersionList.size();
            }
            else
                isNeedLoadZip = true;
        }
    }
    /**
     * needVersionList must not be empty, or remove(0) throws. The remote version itself gets an
     * extra "_1" archive. Example: a pending "1.0.2" equal to the remote returns zipServer +
     * "1.0.2/1.0.2.zip" and leaves "1.0.2_1.zip" in zipArr for the caller.
     */
    public String getRemoteVersionZip(){
        String ver = ins.needVersionList.remove(0);
        //远程版本额外下载 _1 补丁包
        if(ver.equalsIgnoreCase(ins.getRemoteVerison()))
            zipArr = new ArrayList<String>(Arrays.asList(new String[]{ver + ".zip", ver + "_1" + ".zip"}));
        else
            zipArr = new ArrayList<String>(Arrays.asList(new String[]{ver + ".zip"}));
        String url = zipArr.remove(0);
        curLoadVersion = ver;
        MessageDialog.ins.Log("开始下载热更新:" + url);
        return APPConfig.ins.getString("zipServer") + ver + "/" + url;
    }

    //设置游戏内版本并保存
    public void setIngameVersion(String val) {
        // Written to the same file that init reads, so the value lasts across restarts.
        ingameVersion = val;
        APPConfig.ins.setString("loadIngame", val);
        FileTool.writeFile(val, APPConfig.ins.getAPP_gameDir() + "/ingameVersion");
    }

    public void setVersion(String val){
        version = val;
        APPConfig.ins.setString("version", val);
        FileTool.writeFile(val, APPConfig.ins.getAPP_gameDir() + "/version");
    }

    /**
     * Pending versions are dropped, and only the history is saved.
     */
    public void dispose() {
        if(null != needVersionList) {
            needVersionList.clear();
            needVersionList = null;
        }
        if (null != versionObj) {
            FileTool.writeFile(versionObj.toString(), getTotalVersions());
        }
    }

    //历史版本号时间记录
    public void addVersionInfo(String version){
        // Re-adding an existing version keeps its entry but refreshes its time. Time is whole days
        // since the epoch, so any two instants on the same UTC day store the same number.
        if (null == versionObj)
            return;
        JSONObject versionInfo = null;
        if(versionObj.has(version)) {
            try {
                versionInfo = versionObj.getJSONObject(version);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
            versionInfo = new JSONObject();
        try {
            versionInfo.put("time", System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS);
            versionInfo.put("version", version);
            versionObj.put(version, versionInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //获取历史版本号
    public String getCacheVersion(String version){
        String oldVersion = null;
        // Needs init to have created versionObj. A version with no entry returns null.
        if(versionObj.has(version)){
            try {
                JSONObject obj = (JSONObject) versionObj.get(version);
                oldVersion = obj.getString("version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return oldVersion;
    }

    //获取历史版本创建时间
    public int getCacheVersionTime(String version){
        int time = 0;
        if(versionObj.has(version)){
            try {
                JSONObject obj = (JSONObject) versionObj.get(version);
                time = obj.getInt("time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return time;
    }
    //删除历史版本信息
    public void deleteCacheVersion(String version){
        // The entry is removed only in memory until dispose writes the history. The version's
        // folder under the preload path is deleted right away.
        versionObj.remove(version);
        FileTool.delete(APPConfig.ins.getAPP_preloadPath() + "/" + version);
    }

    /**
     * Needs setRemoteVerison first; while the remote version is null this returns false.
     */
    public boolean checkVersionEqual(){
        return ins.getVersion().equalsIgnoreCase(ins.getRemoteVerison());
    }

    public boolean checkVersionEqual(String version){
        return this.version.equalsIgnoreCase(version);
    }

    public String getCurLoadVersion(){
        return curLoadVersion;
    }

    public String getIngameVersion() {
        return ingameVersion;
    }

    public void setRemoteVerison(String val){
        remoteVerison = val;
    }

    public String getRemoteVerison(){
        return remoteVerison;
    }

    /**
     * Holds the history JSON and is separate from the "version" file in the game folder.
     */
    public String getTotalVersions() {
        return APPConfig.internalStorage + "/" + APPConfig.GAME_ID + "/version";
    }

    public String getVersion(){
        return version;
    }

    //按 . 拆分版本号
    public String[] getVersions(String version){
        // "1.2.3" gives ["1", "2", "3"]. The dot is escaped because split takes a regex.
        return version.split("\\.");
    }
}
