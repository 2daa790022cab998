/*
 * Class with no members; it holds no data.
 */
package com.yd.master.entity.member;

public class CSMasterMemberInfo {
}
