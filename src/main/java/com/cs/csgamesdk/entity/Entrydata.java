/*
 * Immutable value whose fields are set once in the constructor; CSGameSDK.enterdata copies its
 * user name, server id and type into the report request.
 */
package com.cs.csgamesdk.entity;

/**
 * One role entry report: type is "createrole", "entergame" or "roleupgrade".
 */
public class Entrydata {

    private final String userName;
    private final String serverId;
    private final String type;

    public Entrydata(String userName, String serverId, String type) {
        this.userName = userName;
        this.serverId = serverId;
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getType() {
        return type;
    }
}
