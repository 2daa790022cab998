/*
 * Builds the user-info exchange parameters from the caller's map plus the channel and the game id;
 * CSMasterGotUserTask posts them.
 */
package com.yd.master.entity.user;

import android.content.Context;

import com.yd.master.utils.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The user-info exchange request: the platform login's credentials, the channel and the game.
 */
public class CSMasterLoginChannel {

	private final Context context;
	private final String channelName;
	private final Map<String, String> param;

	public CSMasterLoginChannel(Context context, String channelName, Map<String, String> param) {
		this.context = context;
		this.channelName = channelName;
		this.param = param;
	}

	/**
	 * Only the four keys username, session_id, token and timestamp are copied. A missing key
	 * becomes null and is sent as an empty value, and any other keys in param are dropped.
	 */
	public Map<String, Object> buildParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", param.get("username"));
		params.put("session_id", param.get("session_id"));
		params.put("token", param.get("token"));
		params.put("timestamp", param.get("timestamp"));
		params.put("channel", channelName);
		params.put("game_id", ConfigUtil.getAppgameAppId(context));
		return params;
	}
}
