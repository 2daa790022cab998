/*
 * Plain mutable bean for one game order, filled through setters and read by
 * CSMasterPayChannel.buildParams. Only the user info, amount, product id, product name, zone id
 * and extra data have getters; the remaining fields are stored, but nothing here reads them back.
 */
package com.yd.master.entity.pay;

import com.yd.master.entity.user.CSMasterCpUserInfo;

/**
 * An order as the game describes it.
 */
public class CSMasterCpPayInfo {

	/**
	 * buildParams dereferences this for the username and role id, so it must be set before the
	 * order is built.
	 */
	private CSMasterCpUserInfo cpUserInfo;
	private String developerUrl;
	/**
	 * Kept as a string and sent unchanged as the amount parameter; nothing here parses or checks
	 * it.
	 */
	private String amount;
	private int ratio;
	private String productName;
	private String productId;
	private String appName;
	private String zoneId;
	private String zoneName;
	private String terminalId;
	private String extraData;
	private String productNameNoCount;
	private int count;

	public CSMasterCpUserInfo getCpUserInfo() {
		return cpUserInfo;
	}

	public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setDeveloperUrl(String developerUrl) {
		this.developerUrl = developerUrl;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * Passed through unchanged as the extra_data parameter of the create-order request.
	 */
	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setProductNameNoCount(String productNameNoCount) {
		this.productNameNoCount = productNameNoCount;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
