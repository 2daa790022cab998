/*
 * Collects native resource paths in a set and appends them to a per-account file under the
 * configured log directory; pausing or destroying the activity closes LogTool's file writer.
 */
package com.sh.utils;

import com.sh.data.APPConfig;
import com.sh.data.APPData;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameTool {

    public static final int LOG_ERR = 0;
    public static final int LOG_WARN = 1;
    public static final int LOG_STATE = 2;
    public static final int LOG_MSG = 3;
    public static final int LOG_NATIVE_PATH = 100;
    /**
     * Created on the first cacheNativePath call; while null, printNativePath returns at once.
     */
    private HashMap<String,Boolean> fileNameMap = null;
    public static final GameTool ins = new GameTool();

    public void onDestroy(){
        LogTool.ins.closeFileWriter();
    }

    public void onPause(){
        LogTool.ins.closeFileWriter();
    }

    /**
     * Writes to logPath/username and does nothing without a username; the parent folders and the
     * file are created before the cached paths are appended.
     */
    public void printNativePath(){
        if(fileNameMap == null)return;
        String fileName = APPData.ins.getUsername();

        if(fileName != null && fileName.length() > 0){
            //路径：日志目录/登录帐号名
            String filePath = APPConfig.ins.getAPP_logPath() + "/" + fileName;
            File pathFile = new File(filePath);
            //如果对应文件夹不存在，则自动新建
            if (!pathFile.getParentFile().exists()) {
                pathFile.getParentFile().mkdirs();
            }
            //如果文件不存在，则自动新建
            if (!pathFile.exists()) {
                try {
                    pathFile.createNewFile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            String content = getNativePathContent();
            FileTool.appendFile(content,filePath);
        }
    }
    private void cacheNativePath(String nativePath){
        if(fileNameMap == null){
            fileNameMap = new HashMap<>();
        }
        // Used as a set: a repeated path is stored once.
        if(!fileNameMap.containsKey(nativePath)){
            fileNameMap.put(nativePath,true);
        }
    }
    private String getNativePathContent(){
        String str = "";
            Iterator iter = fileNameMap.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry entry = (Map.Entry)iter.next();
                String key = (String)entry.getKey();
                // Each path ends with \n\r, e.g. a and b give a\n\rb\n\r.
                str += key + "\n\r";
            }
        return str;
    }

    public void Log(String msg , int type){
    }
}
