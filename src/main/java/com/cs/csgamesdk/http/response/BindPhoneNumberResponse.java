/*
 * Reply bean of a status string and a phone number, both filled through setters and read back
 * unchanged.
 */
package com.cs.csgamesdk.http.response;

public class BindPhoneNumberResponse {

    private String status;
    private String phone;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
