/*
 * Settable bean of app id, key, name and switch strings. appKey has a setter but no getter, so it
 * leaves the object only through toString, which joins every field in quotes, e.g.
 * is_switch='null' when unset.
 */
package com.cs.csgamesdk.entity;

/**
 * Read from sdk.properties; toString prints every field, and the wrappers' gates look for "null"
 * or "false" in it.
 */
public class TodayConfigInfo {

    private String appId;
    private String appKey;
    private String appName;
    /**
     * A string flag, so an unset value stays null rather than false.
     */
    private String is_switch;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIs_switch() {
        return is_switch;
    }

    public void setIs_switch(String is_switch) {
        this.is_switch = is_switch;
    }

    @Override
    public String toString() {
        return "TodayConfigInfo{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appName='" + appName + '\'' +
                ", is_switch='" + is_switch + '\'' +
                '}';
    }
}
