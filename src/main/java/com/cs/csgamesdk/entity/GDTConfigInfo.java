/*
 * Settable bean of three strings with no validation. toString joins every field in quotes, so an
 * unset one prints as the text null, e.g. appId='null'.
 */
package com.cs.csgamesdk.entity;

/**
 * Read from sdk.properties; toString prints every field, and the wrappers' gates look for "null"
 * or "false" in it.
 */
public class GDTConfigInfo {

    private String appId;
    private String appSecrect;
    /**
     * Kept as a string, so a missing value stays null instead of falling back to a boolean false.
     */
    private String sdk_switch;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecrect() {
        return appSecrect;
    }

    public void setAppSecrect(String appSecrect) {
        this.appSecrect = appSecrect;
    }

    public String getSdk_switch() {
        return sdk_switch;
    }

    public void setSdk_switch(String sdk_switch) {
        this.sdk_switch = sdk_switch;
    }

    @Override
    public String toString() {
        return "GDTConfigInfo{" +
                "appId='" + appId + '\'' +
                ", appSecrect='" + appSecrect + '\'' +
                ", sdk_switch='" + sdk_switch + '\'' +
                '}';
    }
}
