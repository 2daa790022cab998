/*
 * Collects the activation request's fields: the game id and version code from ConfigUtil, the
 * channel given at construction, the OAID and the device model. buildParams makes a fresh map on
 * each call, so the OAID is read at that moment and not when the object is created.
 */
package com.yd.master.entity;

import android.content.Context;
import android.os.Build;

import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.OaIdUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The one-time activation report of this install.
 */
public class CSMasterActivationInfo {

	private final Context context;
	private final String channelName;

	public CSMasterActivationInfo(Context context, String channelName) {
		this.context = context;
		this.channelName = channelName;
	}

	public Map<String, Object> buildParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", ConfigUtil.getAppgameAppId(context));
		params.put("channel", channelName);
		params.put("oaid", OaIdUtils.getOAID());
		params.put("device_model", Build.MODEL);
		params.put("version_code", ConfigUtil.getVersionCode(context));
		return params;
	}
}
