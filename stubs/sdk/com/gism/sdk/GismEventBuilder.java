// Stand-in for the Gism SDK's event builders: collects the chained values GismDataUtil sets;
// build() gives the event as text, e.g. "pay{isPaySuccess=true, payAmount=6.0}".
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {

    private final String name;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private GismEventBuilder(String name) {
        this.name = name;
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public static GismEventBuilder onUpgradeEvent() {
        return new GismEventBuilder("upgrade");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return put("isRegisterSuccess", success);
    }

    public GismEventBuilder registerType(String type) {
        return put("registerType", type);
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return put("isPaySuccess", success);
    }

    public GismEventBuilder payAmount(float amount) {
        return put("payAmount", amount);
    }

    public GismEventBuilder contentName(String contentName) {
        return put("contentName", contentName);
    }

    public GismEventBuilder contentNum(int contentNum) {
        return put("contentNum", contentNum);
    }

    public GismEventBuilder payChannelName(String channelName) {
        return put("payChannelName", channelName);
    }

    public GismEventBuilder level(int level) {
        return put("level", level);
    }

    public String build() {
        return name + values;
    }

    private GismEventBuilder put(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
