/*
 * Describes one game role, built through the nested Builder and read by CSMasterEnterDataChannel.
 * Getters exist only for the user name, role name and id, level, zone and VIP level, which are
 * exactly what the role report sends. Power, profession, guild, gender, money totals, the cp
 * signature fields, creation time and the friends list are stored, but nothing reads them back.
 */
package com.yd.master.entity.user;

import java.util.ArrayList;
import java.util.Map;

/**
 * A role of the game, reported on create, server entry and level-up.
 */
public class CSMasterPlatformSubUserInfo {

	/**
	 * Numeric fields stay 0 when their setter is not called; string fields stay null.
	 */
	private int power;
	private int professionId;
	private String profession;
	private String guildName;
	private int guildId;
	private int guildTitleId;
	private String guildTitleName;
	private String gender;
	private String userName;
	private String roleName;
	private String roleId;
	/**
	 * Level is a string, so the caller converts a numeric level; it goes out unchanged as
	 * role_level.
	 */
	private String gameLevel;
	private String zoneId;
	private String zoneName;
	private String roleFirstMoney;
	private String roleTotalMoney;
	private String cpSign;
	private String cpSignMode;
	private String cpTimestamp;
	/**
	 * A long, so values beyond the int range, such as millisecond timestamps, fit.
	 */
	private long roleCTime;
	private String vipLevel;
	/**
	 * The list reference is kept as given, so later changes to the caller's list show through this
	 * object.
	 */
	private ArrayList<Map<String, Object>> friendsList;

	public String getUserName() {
		return userName;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public String getZoneId() {
		return zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	/**
	 * Setters mutate one shared instance and build returns it, so one Builder yields one object,
	 * and reusing the Builder after build changes the earlier result.
	 */
	public static class Builder {

		private final CSMasterPlatformSubUserInfo info = new CSMasterPlatformSubUserInfo();

		public Builder setPower(int power) {
			info.power = power;
			return this;
		}

		public Builder setProfessionId(int professionId) {
			info.professionId = professionId;
			return this;
		}

		public Builder setProfession(String profession) {
			info.profession = profession;
			return this;
		}

		public Builder setGuildName(String guildName) {
			info.guildName = guildName;
			return this;
		}

		public Builder setGuildId(int guildId) {
			info.guildId = guildId;
			return this;
		}

		public Builder setGuildTitleId(int guildTitleId) {
			info.guildTitleId = guildTitleId;
			return this;
		}

		public Builder setGuildTitleName(String guildTitleName) {
			info.guildTitleName = guildTitleName;
			return this;
		}

		public Builder setGender(String gender) {
			info.gender = gender;
			return this;
		}

		public Builder setUserName(String userName) {
			info.userName = userName;
			return this;
		}

		public Builder setRoleName(String roleName) {
			info.roleName = roleName;
			return this;
		}

		public Builder setRoleId(String roleId) {
			info.roleId = roleId;
			return this;
		}

		public Builder setGameLevel(String gameLevel) {
			info.gameLevel = gameLevel;
			return this;
		}

		public Builder setZoneId(String zoneId) {
			info.zoneId = zoneId;
			return this;
		}

		public Builder setZoneName(String zoneName) {
			info.zoneName = zoneName;
			return this;
		}

		public Builder setRoleFirstMoney(String roleFirstMoney) {
			info.roleFirstMoney = roleFirstMoney;
			return this;
		}

		public Builder setRoleTotalMoney(String roleTotalMoney) {
			info.roleTotalMoney = roleTotalMoney;
			return this;
		}

		public Builder setCpSign(String cpSign) {
			info.cpSign = cpSign;
			return this;
		}

		public Builder setCpSignMode(String cpSignMode) {
			info.cpSignMode = cpSignMode;
			return this;
		}

		public Builder setCpTimestamp(String cpTimestamp) {
			info.cpTimestamp = cpTimestamp;
			return this;
		}

		public Builder setRoleCTime(long roleCTime) {
			info.roleCTime = roleCTime;
			return this;
		}

		public Builder setVipLevel(String vipLevel) {
			info.vipLevel = vipLevel;
			return this;
		}

		public Builder setFriendsList(ArrayList<Map<String, Object>> friendsList) {
			info.friendsList = friendsList;
			return this;
		}

		public CSMasterPlatformSubUserInfo build() {
			return info;
		}
	}
}
