/*
 * Bridges the Egret native runtime and Android: initMsgs registers a callback per message name on
 * nativeAndroid, and each callback routes its string payload through the singleton's handleMsg
 * switch. Handlers parse JSON payloads for the SDK held in SDKUtil (payment and role reports),
 * pass version strings to VersionTool for hot updates, or use the clipboard and a view intent.
 * Replies reach the script side through sendMsg, which VersionTool also calls. initMsgs must run
 * before any other call, because addCallBack and sendMsg use nativeAndroid and several handlers
 * use mainBaseActivity.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bscqyyf.bscqxbscq.yyjsqq.MainActivity;
import com.bscqyyf.bscqxbscq.yyjsqq.SDKUtil;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.user.CSMasterCpUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    public MainActivity mainBaseActivity;
    public EgretNativeAndroid nativeAndroid;
    public static MessageManager ins = new MessageManager();
    /**
     * Checked by VersionTool.loadNextZip after each download; when false the zip is discarded and
     * the update stops. Reset to true on each version request.
     */
    public boolean updateState = true;
    private boolean isCreateRole = false;

    /**
     * Must run after the activity has created nativeAndroid, and on ins, since every callback
     * dispatches to ins. Only the names registered here reach handleMsg.
     */
    public void initMsgs(MainActivity mainBaseActivity){
        this.mainBaseActivity = mainBaseActivity;
        this.nativeAndroid = mainBaseActivity.nativeAndroid;
        addCallBack("sendToNative");
        //log相关
        addCallBack("@onState");
        addCallBack("@onError");
        addCallBack("@onJSError");
        addCallBack("1004");
        addCallBack("1005");
        addCallBack("1001");
        addCallBack("1002");
        addCallBack("1007");
        addCallBack("10002");
        addCallBack("ReqGetVersion");
        addCallBack("1003");//返回登录页
        addCallBack("1009");//加载游戏
        addCallBack("1011");//复制
        addCallBack("1012");//web
        addCallBack("1025");//清除热更本地
        addCallBack("1037");
    }

    /**
     * Returns null instead of throwing on invalid JSON, so callers must check for null.
     */
    private JSONObject getJsonObj(String msg) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    //接收信息
    private void handleMsg(String msgName,String msg){
        // msg is JSON for the pay, report and resource-log cases, a version string for the version
        // cases, plain text for copy and a URI for 1012; unmatched names do nothing.
        switch (msgName){
            case "@onState":
                GameTool.ins.Log("Get " + msgName + ": " + msg,GameTool.LOG_ERR);
                break;
            case "@onError":
                GameTool.ins.Log("Get " + msgName + ": " + msg,GameTool.LOG_ERR);
                break;
            case "@onJSError":
                GameTool.ins.Log("Get " + msgName + ": " + msg,GameTool.LOG_ERR);
                break;
            case "sendToNative":
                GameTool.ins.Log("Get " + msgName + ": " + msg,GameTool.LOG_ERR);
                break;
            case "10001"://资源url，记录日志
                handleReqResourceUrlLog(msg);
                break;
            case "10002"://输出资源路径
                GameTool.ins.printNativePath();
                break;

            case "1003"://请求到登录页
                handleReq_apiLeaveGame();
                break;

            case "1007"://支付
                handleReq_apiPay(msg);
                break;

            case "ReqGetVersion":
                handlerReqGetVersion(msg);
                break;
            case "1002":
                submitExtendData(1,msg);
                break;
            case "1004":
                submitExtendData(2,msg);
                break;
            case "1001":
                submitExtendData(3,msg);
                break;
            case "1005":
                submitExtendData(4,msg);
                break;
            case "1008":
                submitExtendData(5,msg);
                break;

            case "1009": // 加载游戏内资源
                handlerReqLoadinGame(msg);
                break;
            case "1011":
                handleCopy(msg);
                break;
            case "1012":
                // startActivity throws if no installed app can view this URI.
                mainBaseActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(msg)));
                break;
            case "1025":
                VersionTool.ins.clearAllVersion();
                break;
            case "1037":
                Log.i(SDKUtil.TAG, "handleMsg: 1037");

                break;
        }
    }



    /**
     * Downloads in-game resources only when the requested version differs from the cached one,
     * which must not be null.
     */
    private void handlerReqLoadinGame(String version){
        String cacheValue = APPVersion.ins.getIngameVersion();
        if(cacheValue.equals(version)){
        }else{
            VersionTool.ins.handleInGameVerion(version);
        }
    }

    //请求版本热更
    private void handlerReqGetVersion(String version){
        // When a new client is required, the user is alerted and ResNeedLoadNewAPP reports the
        // config and base baseVersion values joined by an underscore, e.g. 5 and 3 give 5_3; the
        // hot update still continues below.
        System.out.println("所选版本:" + version);
        if(APPConfig.ins.getIsNeedLoadNewAPP()){
            MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
            int cacheVersion = APPConfig.ins.getIntByBase("baseVersion");
            this.sendMsg("ResNeedLoadNewAPP",APPConfig.ins.getInt("baseVersion") + "_" + cacheVersion);
        }

        // An empty version ends the request at once with ResVersionFinish so the script side stops
        // waiting.
        if(version.equalsIgnoreCase("")){
            ins.sendMsg("ResVersionFinish","版本号空的");
            return;
        }
        // Without this reset, a false left by an earlier request would make loadNextZip discard
        // every download.
        updateState = true;//重置状态
        VersionTool.ins.handleRemoteVersion(version);
    }

    /**
     * Expects roleName, level and url in the JSON; if any is missing, the JSONException is printed
     * and nothing is logged.
     */
    private void handleReqResourceUrlLog(String msg){
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String roleName = jsonObject.getString("roleName");
            String level = jsonObject.getString("level");
            String url = jsonObject.getString("url");
            GameTool.ins.Log(roleName + "," + level + "," + url,GameTool.LOG_NATIVE_PATH);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the SDK payment from the script's JSON fields roleName, roleId, level, rmb, name, id,
     * sid, serverName and orderId; level and rmb must be integers for getInt. VIP level and
     * balance are fixed at 0 and the count at 1.
     */
    private void handleReq_apiPay(String msg){
        try {
            JSONObject jsonObject = new JSONObject(msg);
            CSMasterCpPayInfo payInfo =new CSMasterCpPayInfo();

            CSMasterCpUserInfo.Builder cpUserInfo = new  CSMasterCpUserInfo.Builder();///封装给runtime
            cpUserInfo.setRoleName(jsonObject.getString("roleName"))
                    .setRoleId(jsonObject.getString("roleId"))
                    .setUserName(SDKUtil.username)
                    .setGameLevel(""+jsonObject.getInt("level"))
                    .setVipLevel("0")
                    .setBalance("0");

            payInfo.setCpUserInfo(cpUserInfo.build());
            payInfo.setDeveloperUrl("https://pay.example/pay/453");
            payInfo.setAmount(""+jsonObject.getInt("rmb"));
            payInfo.setRatio(100);

            payInfo.setProductName(jsonObject.getString("name"));
            payInfo.setProductId(jsonObject.getString("id"));
            payInfo.setAppName("白蛇传奇");
            payInfo.setZoneId(jsonObject.getString("sid"));
            payInfo.setZoneName(jsonObject.getString("serverName"));
            payInfo.setTerminalId(jsonObject.getString("orderId"));

            // roleId, product id and sid joined by underscores, e.g. 77, 6 and 3 give 77_6_3.
            payInfo.setExtraData(jsonObject.getString("roleId") + "_" + jsonObject.getString("id") + "_" + jsonObject.getString("sid"));
            payInfo.setProductNameNoCount(jsonObject.getString("name"));
            payInfo.setCount(1);

            // Both callbacks are empty, so no payment result is sent back through sendMsg.
            SDKUtil.masterSDK.doPayBySDK(mainBaseActivity, payInfo, new CSMasterCallBack<Bundle>(){
                @Override
                public void onSuccess(Bundle bundle) {
                }

                @Override
                public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                }
            });

            } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the clipboard contents with copyStr as plain text under a fixed label.
     */
    private void handleCopy(String copyStr){
        System.out.println("所选版本:" + copyStr);
        ClipboardManager clipboard = (ClipboardManager) mainBaseActivity.getSystemService(mainBaseActivity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label",copyStr);
        //添加剪贴板数据并复制
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Messages 1002, 1004, 1001, 1005 and 1008 arrive as types 1 to 5. Types 2, 3 and 4 submit
     * CREATE_ROLE, ENTER_SERVER and LEVEL_UP; types 1 and 5 only read fields and submit nothing.
     */
    private void submitExtendData(Integer type, String msg){
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String userId = "" + mainBaseActivity.userid;
            // The literal text null becomes server 1; a missing sid throws and aborts the report.
            String serverId = "null".equals(jsonObject.getString("sid")) ? "1" : jsonObject.getString("sid");
            // Types 1 and 2 skip level and roleId (and type 1 skips roleName) and use
            // placeholders, so a creation report needs only sid, roleName and serverName.
            String roleName = type == 1 ? "无" : jsonObject.getString("roleName");
            String roleLevel = type == 1 || type == 2 ? "0" : jsonObject.getString("level");
            String roleId = type == 1 || type == 2 ? "无" : jsonObject.getString("roleId");
            // 地区 为服务器名
            if(type == 2  || type == 3 || type == 4)
            {
                CSMasterPlatformSubUserInfo.Builder builder = new CSMasterPlatformSubUserInfo.Builder();
                // Untracked fields get fixed values; only the creation report carries a real
                // creation time, the others send 0.
                builder.setPower(0)
                        .setProfessionId(0)
                        .setProfession("战士")
                        .setGuildName("无")
                        .setGuildId(0)
                        .setGuildTitleId(0)
                        .setGuildTitleName("无")
                        .setGender("无")
                        .setUserName(SDKUtil.username)
                        .setRoleName(roleName)
                        .setRoleId(roleId)
                        .setGameLevel(roleLevel)
                        .setZoneId(serverId)
                        .setZoneName(jsonObject.getString("serverName"))
                        .setRoleFirstMoney("0")
                        .setRoleTotalMoney("0")
                        .setCpSign("无")
                        .setCpSignMode("2")
                        .setCpTimestamp(""+System.currentTimeMillis())
                        .setRoleCTime(type == 2 ? System.currentTimeMillis() : 0)
                        .setVipLevel("0");


                // 组织好友关系结构并传入, 用占位值填充
                ArrayList<Map<String,Object>> friendsList = new ArrayList<>();
                Map<String,Object> friend = new HashMap<>();
                friend.put("roleid","无");
                friend.put("intimacy",0);
                friend.put("nexusid",0);
                friend.put("nexusname","无");
                friendsList.add(friend);
                builder.setFriendsList(friendsList);

                switch (type){
                    case 2:
                        SDKUtil.masterSDK.submitUserInfo(mainBaseActivity, CSMasterGameAction.CREATE_ROLE, builder.build());
                        break;
                    case 3:
                        SDKUtil.masterSDK.submitUserInfo(mainBaseActivity, CSMasterGameAction.ENTER_SERVER, builder.build());
                        break;
                    case 4:
                        SDKUtil.masterSDK.submitUserInfo(mainBaseActivity, CSMasterGameAction.LEVEL_UP, builder.build());
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //添加回调
    private void addCallBack(final String msgName) {
        // The callback captures msgName and forwards the payload to ins.handleMsg, so one switch
        // serves every name.
        nativeAndroid.setExternalInterface(msgName, new INativePlayer.INativeInterface() {
            public void callback(String s) {
                ins.handleMsg(msgName, s);
            }
        });
    }

    private void handleReq_apiLeaveGame(){
        Log.e(SDKUtil.TAG, "有些平台要求返回时" );
    }

    //发送信息
    public void sendMsg(String msgName,String msg){
        // A null payload is sent as an empty string.
        if (msg == null){
            msg = "";
        }
        nativeAndroid.callExternalInterface(msgName,msg);
    }
}
