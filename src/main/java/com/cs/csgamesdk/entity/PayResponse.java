/*
 * Target of JSON.parseObject in CSGameSDK.pay: a status equal to Constant.SUCCESS marks the
 * payment as done; otherwise msg is shown to the player.
 */
package com.cs.csgamesdk.entity;

public class PayResponse {

    private String status;
    private String orderId;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
