package com.yd.master.utils.decrypt;

/**
 * The values of sdk.properties are kept in plain text: nothing is decoded.
 */
public class DecryptUtil {

	public static String decrypt(String value) {
		// Returns its argument unchanged, null included.
		return value;
	}

}
