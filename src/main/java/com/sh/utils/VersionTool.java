/*
 * Drives hot updates and in-game resource preloads. handleRemoteVersion stores the target version
 * and calls checkVersion, which either finishes or starts loadNextZip; each zip is downloaded into
 * the game directory, unzipped and deleted, and the queue continues until the version is stored
 * and checkVersion runs again. Progress and results reach the script side through
 * MessageManager.sendMsg. On finishing, files of other versions are removed and cache entries
 * older than 10 days are dropped.
 */
package com.sh.utils;

import android.os.Looper;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public class VersionTool {
    public native void patch(String basePath,String targetPath,String patchPath );
    public static VersionTool ins = new VersionTool();

    //处理远程版本
    public void handleRemoteVersion(String msg){
        APPVersion.ins.setRemoteVerison(msg);
        MessageDialog.ins.Log("当前版本:" + APPVersion.ins.getVersion() + "，目标:" + msg);
        //检测远程版本信息
        if(APPVersion.ins.checkVersionEqual()){
            checkVersion();
        }else{
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // prepare gives the thread a Looper so MessageDialog can build toasts;
                    // quitSafely before loop lets loop handle queued messages and then return.
                    Looper.prepare();
                    APPVersion.ins.initRemoteVersion();
                    checkVersion();
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * Runs the preload on a new thread; the stored in-game version changes only after unzip
     * succeeds, so a failed download is tried again on the next request.
     */
    public void handleInGameVerion(final String value){
        MessageDialog.ins.Log("预加载value" + APPVersion.ins.getIngameVersion());
        if(value.equals(APPVersion.ins.getIngameVersion())){
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try{
                    Looper.prepare();
                    String path = APPConfig.ins.getAPP_gameDir();
                    File pathFile = new File(path);
                    if (!pathFile.exists()){
                        pathFile.mkdirs();
                    }
                    String tmpZipPath = path + "/tmpIngame.zip";
                    MessageDialog.ins.Log("预加载tem" + tmpZipPath);
                    File tmpZipPathFile = new File(tmpZipPath);
                    if (!tmpZipPathFile.exists()){
                        tmpZipPathFile.createNewFile();
                    }
                    String url = APPConfig.ins.getString("zipServer") + "/severResource_" + value + ".zip?v=4";
                    MessageDialog.ins.Log("预加载:" + url);
                    FileTool.loadIngameFile(url, tmpZipPath);
                    FileTool.unzip(tmpZipPathFile);
                    tmpZipPathFile.delete();
                    MessageDialog.ins.Log("预加载成功");
                    notifyJs("预加载成功","ResLoad_inGame");
                    APPVersion.ins.setIngameVersion(value);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }catch (Exception ex){
                    MessageDialog.ins.Log("预加载error");
                    ex.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Finishes when the current version matches the remote one, or when no versions are queued:
     * sends ResVersionFinish, records the remote version, removes other versions' files and prunes
     * the cache. Otherwise it downloads the next zip, which calls back here.
     */
    public void checkVersion(){
        if(APPVersion.ins.checkVersionEqual(APPVersion.ins.getRemoteVerison())){
            MessageDialog.ins.Log("当前版本:" + APPVersion.ins.getVersion());
            notifyJs("版本ok","ResVersionFinish");
            cacheFiles(APPVersion.ins.getRemoteVerison());
            ins.dispose();
            APPVersion.ins.dispose();
        }else{
            if(APPVersion.ins.needVersionList != null && APPVersion.ins.needVersionList.size() > 0){
                loadNextZip(APPVersion.ins.getRemoteVersionZip(),APPVersion.ins.getCurLoadVersion());
            }else{
                notifyJs("版本ok","ResVersionFinish");
                cacheFiles(APPVersion.ins.getRemoteVerison());
                ins.dispose();
                APPVersion.ins.dispose();
            }
        }
    }

    /**
     * Appends ?v=version to url, e.g. a.zip and 7 give a.zip?v=7, then downloads, unzips and
     * deletes the zip. Each remaining name in zipArr is fetched from zipServer + version + / +
     * name; once zipArr is empty the version is stored and checkVersion runs again.
     */
    protected void loadNextZip(String url , String version){
        notifyJs("开始下载版本:" + version,"ResVersionUpdate");

        System.out.println("下载更新包：" + url);
        String path = APPConfig.ins.getAPP_gameDir();
        File pathFile = new File(path);
        if (!pathFile.exists()){
            pathFile.mkdirs();
        }

        String tmpZipPath = path + "tmpGame.zip";
        File tmpZipPathFile = new File(tmpZipPath);

        try {
            if (!tmpZipPathFile.exists()){
                tmpZipPathFile.createNewFile();
            }
            url += "?v=" + version;
            FileTool.loadRemoteFile(url,tmpZipPath);
            // When updateState is false, the zip is deleted and the chain stops without storing a
            // version or sending any reply.
            if(!MessageManager.ins.updateState){
                tmpZipPathFile.delete();
                return;
            }
            FileTool.unzip(tmpZipPathFile);
            tmpZipPathFile.delete();
            //检测下个ZIP是否存在
            if(APPVersion.ins.zipArr.size() > 0)
            {
                // Each call removes one name from the shared zipArr, so the recursion ends when
                // the list is empty.
                String nextZip = APPVersion.ins.zipArr.remove(0);
                loadNextZip(
                        APPConfig.ins.getString("zipServer") + version + "/" + nextZip,
                        APPVersion.ins.getCurLoadVersion()
                        );
            }else
            {
                //完成更新后 设置当前版本号
                APPVersion.ins.setVersion(version);
                //重新检测版本
                checkVersion();
            }
        }catch (Exception ex){
            // Any exception in this call or the nested ones ends the chain with ResVersionFinish
            // carrying the failure text.
            ex.printStackTrace();
            notifyJs("更新失败","ResVersionFinish");
        }
    }

    /**
     * Any path containing .patch is applied in place to the same path without .patch when both
     * files exist, and the patch file is deleted either way; e.g. a/b.json.patch updates a/b.json.
     */
    public void checkPatch(ArrayList<String> list){
        for(String patchPathStr : list){
            if(patchPathStr.lastIndexOf(".patch") != -1){
                String jsonPathStr = patchPathStr.replace(".patch","");
                File jsonFile = new File(jsonPathStr);
                File patchFile = new File(patchPathStr);
                if(jsonFile.exists() && patchFile.exists()){
                    patch(jsonPathStr,jsonPathStr,patchPathStr);
                }
                System.out.println("更新并且差量:" + jsonPathStr);
                if(patchFile.exists()){
                    patchFile.delete();
                }
            }
        }
    }

    public void cacheFiles(String value){
        APPVersion.ins.addVersionInfo(value);
        clearPreloadPathVersion();
    }

    public void copyCacheFiles(String value){
        String path = APPConfig.ins.getAPP_preloadPath() + File.separator +value;
        String targetPath = APPConfig.ins.getAPP_gameDir();
        FileTool.copyFolder(path,targetPath);
        APPVersion.ins.addVersionInfo(value);
    }

    /**
     * For every recorded version other than the remote one, deletes each top-level entry of the
     * game directory whose name contains that version.
     */
    public void clearPreloadPathVersion(){
        if(APPVersion.ins.versionObj == null)return;
        Iterator iterator = APPVersion.ins.versionObj.keys();
        while(iterator.hasNext() ){
            String value = iterator.next().toString();
            if(value.equals(APPVersion.ins.getRemoteVerison()))continue;
            String rootPath = APPConfig.ins.getAPP_gameDir();
            File dic = new File(rootPath);
            File[] fs = dic.listFiles();
            if (fs == null || fs.length <= 0) {
                continue;
            }
            for (File sub : fs) {
                if(isVersionFile(sub, value)){
                    FileTool.delete(sub.getPath());
                }
            }

        }
    }

    /**
     * Deletes top-level entries naming the remote version, then resets the current version to the
     * base config value.
     */
    public void clearAllVersion() {
        if (APPVersion.ins.versionObj == null) return;
        MessageDialog.ins.Log("删掉所有版本文件,版本重置，热更包重新下载");
        Iterator iterator = APPVersion.ins.versionObj.keys();
        while (iterator.hasNext()) {
            String value = iterator.next().toString();
            if (!value.equals(APPVersion.ins.getRemoteVerison())) continue;
            String rootPath = APPConfig.ins.getAPP_gameDir();
            File dic = new File(rootPath);
            File[] fs = dic.listFiles();
            if (fs == null || fs.length <= 0) {
                continue;
            }
            for (File sub : fs) {
                if (isVersionFile(sub, value)) {
                    FileTool.delete(sub.getPath());
                }
            }

        }
        APPVersion.ins.setVersion(APPConfig.ins.getStringByBase("version"));
    }

    //文件名含该版本号(前后不接其他数字)
    private boolean isVersionFile(File sub, String version){
        // No digit or dot may come before the version, and no digit or dot-digit after it; e.g.
        // version 1.2 matches res_1.2.zip but not 11.2, 1.23 or 1.2.5.
        return Pattern.compile("(?<![\\d.])" + Pattern.quote(version) + "(?!\\.?\\d)").matcher(sub.getName()).find();
    }

    /**
     * Drops versions whose cached day number is more than 10 days before today, counting whole
     * days since the epoch; e.g. day 19000 against today 19011 gives 11, so that version is
     * removed.
     */
    public void dispose(){
        String rootPath = APPConfig.ins.getAPP_gameDir();
        File dic = new File(rootPath);
        if(APPVersion.ins.versionObj == null)return;
        //缓存版本超过10天则删除
        Iterator iterator = APPVersion.ins.versionObj.keys();
        while(iterator.hasNext() ){
            String value = (String) iterator.next();
            int curDate = APPVersion.ins.getCacheVersionTime(value);
            int toDate = (int)(System.currentTimeMillis() / (1000*60*60*24));

            int difDate = toDate - curDate ;
            if(difDate > 10){
                iterator.remove();
                APPVersion.ins.deleteCacheVersion(value);
            }
        }

    }

    /**
     * Argument order is value then key, the reverse of sendMsg.
     */
    public void notifyJs(String value,String key){
        MessageManager.ins.sendMsg(key,value);
    }
}
