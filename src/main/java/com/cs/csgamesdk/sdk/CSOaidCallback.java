package com.cs.csgamesdk.sdk;

/**
 * Receives the OAID a media SDK reports.
 */
public interface CSOaidCallback {

	void getCsOaid(String oaid);
}
