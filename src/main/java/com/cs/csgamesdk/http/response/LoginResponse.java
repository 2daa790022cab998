/*
 * Login reply parsed by CSLogin with fastjson. status is compared with Constant.SUCCESS. On
 * success the whole object goes to CSGameSDK's login callback, where username is saved as "user";
 * otherwise msg is shown. sessionId, token and timestamp are passed through to the caller
 * untouched.
 */
package com.cs.csgamesdk.http.response;

public class LoginResponse {

    private String status;
    private String msg;
    private String username;
    private String sessionId;
    private String token;
    private String timestamp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
