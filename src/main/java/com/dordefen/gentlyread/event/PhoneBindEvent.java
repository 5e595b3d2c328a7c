/*
 * Carries one phone number string, stored exactly as it was passed in.
 */
package com.dordefen.gentlyread.event;

public class PhoneBindEvent {
    /** 绑定成功后，手机号码 */
    public String phone;

    public PhoneBindEvent(String phone) {
        this.phone = phone;
    }
}
