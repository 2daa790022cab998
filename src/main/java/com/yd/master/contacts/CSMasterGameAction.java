/*
 * The three role events the game can report: server entry, role creation, level-up.
 */
package com.yd.master.contacts;

public enum CSMasterGameAction {
	ENTER_SERVER, CREATE_ROLE, LEVEL_UP
}
