/*
 * Holds the paying role, built through the nested Builder; only the role name, role id and user
 * name have getters.
 */
package com.yd.master.entity.user;

/**
 * The paying role, as the game gives it with an order.
 */
public class CSMasterCpUserInfo {

	private String roleName;
	private String roleId;
	private String userName;
	private String gameLevel;
	private String vipLevel;
	private String balance;

	public String getRoleName() {
		return roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Each setter writes straight into one shared instance, and build returns that same instance,
	 * so a setter called after build also changes the object already built.
	 */
	public static class Builder {

		private final CSMasterCpUserInfo info = new CSMasterCpUserInfo();

		public Builder setRoleName(String roleName) {
			info.roleName = roleName;
			return this;
		}

		public Builder setRoleId(String roleId) {
			info.roleId = roleId;
			return this;
		}

		public Builder setUserName(String userName) {
			info.userName = userName;
			return this;
		}

		public Builder setGameLevel(String gameLevel) {
			info.gameLevel = gameLevel;
			return this;
		}

		public Builder setVipLevel(String vipLevel) {
			info.vipLevel = vipLevel;
			return this;
		}

		public Builder setBalance(String balance) {
			info.balance = balance;
			return this;
		}

		/**
		 * Repeated calls return the same object, not copies.
		 */
		public CSMasterCpUserInfo build() {
			return info;
		}
	}
}
