package com.cs.csgamesdk.widget;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cs.csgamesdk.sdk.Constant;

/**
 * 功能：账号申诉，打开VIP客服页面
 */
public class CSAppealWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in code, so the page needs no layout resource.
		WebView webView = new WebView(this);
		// JavaScript is on for the page. Back closes the activity rather than going back in the
		// page.
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page rather than in an outside browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(Constant.VIP_KEFU);
	}
}
