/*
 * Merges a game order, its paying role, the channel name and the game id into the create-order
 * parameters that CSMasterGotPayOrderTask posts.
 */
package com.yd.master.entity.pay;

import android.content.Context;

import com.yd.master.entity.user.CSMasterCpUserInfo;
import com.yd.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The create-order request of a game order.
 */
public class CSMasterPayChannel {

	private final Context context;
	private final String channelName;
	private final CSMasterCpPayInfo payInfo;
	private final Map<String, Object> paramMap;

	public CSMasterPayChannel(Context context, String channelName, CSMasterCpPayInfo payInfo, Map<String, Object> paramMap) {
		this.context = context;
		this.channelName = channelName;
		this.payInfo = payInfo;
		this.paramMap = paramMap;
	}

	/**
	 * payInfo and its cpUserInfo must both be non-null, because their getters are called without
	 * checks.
	 */
	public Map<String, Object> buildParams() {
		CSMasterCpUserInfo userInfo = payInfo.getCpUserInfo();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("channel", channelName);
		params.put("game_id", ConfigUtil.getAppgameAppId(context));
		params.put("username", userInfo.getUserName());
		params.put("amount", payInfo.getAmount());
		params.put("product_id", payInfo.getProductId());
		params.put("product_name", payInfo.getProductName());
		params.put("zone_id", payInfo.getZoneId());
		params.put("role_id", userInfo.getRoleId());
		params.put("extra_data", payInfo.getExtraData());
		// Extra entries are copied last, so a key such as amount in paramMap replaces the value
		// taken from payInfo; a null map adds nothing.
		if (paramMap != null) {
			params.putAll(paramMap);
		}
		return params;
	}
}
