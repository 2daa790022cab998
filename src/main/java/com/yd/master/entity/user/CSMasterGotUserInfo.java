/*
 * Mutable result bean filled through setters. Only the user name and session id can be read back;
 * the other fields are stored without getters.
 */
package com.yd.master.entity.user;

/**
 * The master server's answer to the user-info exchange after a platform login.
 */
public class CSMasterGotUserInfo {

	private String status;
	private String token;
	private String userName;
	private int monney;
	private String timestamp;
	private String registTime;
	private String extra;
	/**
	 * An int that stays 0 when setAge is never called, just as register stays false without
	 * setRegister.
	 */
	private int age;
	private String sessionId;
	private boolean register;
	/**
	 * Held only in this object's memory; nothing in this class writes it anywhere else.
	 */
	private String password;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setMonney(int monney) {
		this.monney = monney;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setRegister(boolean register) {
		this.register = register;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
