// Stand-in for the Egret engine's EgretNativeAndroid: keeps the external interfaces the shell registers,
// records what native sends to JS, and lets tests and the launcher play the game's JS side (callFromJs).
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNativeAndroid";
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String[]> sentMessages = new ArrayList<>();
    private final FrameLayout rootFrameLayout;
    private String gameUrl;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public synchronized void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** Native to JS: recorded in order. */
    public synchronized void callExternalInterface(String name, String msg) {
        Log.i(TAG, "native -> js " + name + ": " + msg);
        sentMessages.add(new String[]{name, msg});
    }

    /**
     * Always succeeds and loads nothing; the Egret runtime returns false when it cannot start the
     * game.
     */
    public boolean initialize(String gameUrl) {
        this.gameUrl = gameUrl;
        Log.i(TAG, "initialize " + gameUrl);
        return true;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void exitGame() {
        Log.i(TAG, "exitGame " + gameUrl);
        gameUrl = null;
    }

    /** JS to native: calls the interface registered under that name; false if there is none. */
    public boolean callFromJs(String name, String msg) {
        INativePlayer.INativeInterface nativeInterface;
        synchronized (this) {
            nativeInterface = interfaces.get(name);
        }
        if (nativeInterface == null) {
            return false;
        }
        nativeInterface.callback(msg);
        return true;
    }

    public synchronized List<String[]> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }
}
