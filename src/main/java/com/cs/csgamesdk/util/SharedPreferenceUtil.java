package com.cs.csgamesdk.util;

/**
 * The master SDK's preferences under this package's name, so both SDKs share one "user" value.
 */
public class SharedPreferenceUtil extends com.yd.master.utils.SharedPreferenceUtil {
}
