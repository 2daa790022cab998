// Stand-in for the Gism SDK's OAID callback.
package com.gism.sdk.callback;

public interface onOaidGetCallback {

    void onOaidGet(String oaid);
}
