package com.cs.csgamesdk.http;

/**
 * The master SDK's HTTP callback under the platform SDK's package name.
 */
public interface CSMasterHttpCallBack extends com.yd.master.callback.CSMasterHttpCallBack {
}
