/*
 * Turns a role built with CSMasterPlatformSubUserInfo.Builder into the POST parameters of a role
 * report. It sends the game id from ConfigUtil plus the user name, zone, role id, role name, level
 * and VIP level. CSMasterEnterDataTask posts the same map to either of two URLs.
 */
package com.yd.master.entity.collect;

import android.content.Context;

import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The role-data report of a role.
 */
public class CSMasterEnterDataChannel {

	private final Context context;
	private final CSMasterPlatformSubUserInfo userInfo;

	public CSMasterEnterDataChannel(Context context, CSMasterPlatformSubUserInfo userInfo) {
		this.context = context;
		this.userInfo = userInfo;
	}

	/**
	 * Builds a fresh map on each call; unset role fields go in as null, which CSHttpRequestAsyTask
	 * sends as empty values.
	 */
	public Map<String, Object> buildParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", ConfigUtil.getAppgameAppId(context));
		params.put("username", userInfo.getUserName());
		params.put("zone_id", userInfo.getZoneId());
		params.put("zone_name", userInfo.getZoneName());
		params.put("role_id", userInfo.getRoleId());
		params.put("role_name", userInfo.getRoleName());
		params.put("role_level", userInfo.getGameLevel());
		params.put("vip_level", userInfo.getVipLevel());
		return params;
	}
}
