/*
 * Game id, game and referer set by the host. Only gameId can be read back, and CSGameSDK.getGameId
 * reads it for login, pay and entry reports.
 */
package com.cs.csgamesdk.entity;

public class GameParams {

    private String gameId;
    private String game;
    private String referer;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
