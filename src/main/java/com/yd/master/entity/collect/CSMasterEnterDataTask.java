/*
 * Fire-and-forget role report. Both public methods build the params from the channel and POST
 * them, and differ only in the target URL, URL_DATA or URL_ENTER_DATA.
 */
package com.yd.master.entity.collect;

import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.http.CSHttpRequestAsyTask;
import com.yd.master.http.CSMasterHttp;

/**
 * Sends role data to the master server; the reply is only logged.
 */
public class CSMasterEnterDataTask {

	public static CSMasterEnterDataTask newInstance() {
		return new CSMasterEnterDataTask();
	}

	public void doRequest(CSMasterEnterDataChannel channel) {
		post(CSMasterHttp.URL_DATA, channel);
	}

	public void doEnterDataRequest(CSMasterEnterDataChannel channel) {
		post(CSMasterHttp.URL_ENTER_DATA, channel);
	}

	/**
	 * url is final so that the anonymous callback can name it in the failure log; no result
	 * reaches the caller on either path.
	 */
	private void post(final String url, CSMasterEnterDataChannel channel) {
		CSHttpRequestAsyTask.newInstance().doPost(url, channel.buildParams(), new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				Log.e("tag", "角色数据上报返回：" + response);
			}

			@Override
			public void onCancel() {
				Log.e("tag", "角色数据上报失败：" + url);
			}
		});
	}
}
