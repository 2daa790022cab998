/*
 * Holds the player's username in memory and copies each change into the shared configuration under
 * "username".
 */
package com.sh.data;

public class APPData {
    public static APPData ins = new APPData();
    private String username;
    public void init(){
    }
    public void enterGame(){}

    public void setUsername(String username) {
        this.username = username;
        APPConfig.ins.setString("username", APPData.ins.username);
    }

    public String getUsername(){
        return username;
    }

}
