// Stand-in for the Egret runtime's INativePlayer (the nested callback interface the game shell registers).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String s);
    }
}
