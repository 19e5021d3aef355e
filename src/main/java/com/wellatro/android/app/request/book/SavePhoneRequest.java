/*
 * Mutable holder for a phone number plus send-text and make-default flags. These are set only
 * through setters, so the flags stay false and the number null until a setter is called.
 */
package com.wellatro.android.app.request.book;

@SuppressWarnings("unused")
public class SavePhoneRequest {

    private boolean sendText;
    private boolean makeDefault;
    private String phoneNumber;

    public void setMakeDefault (boolean makeDefault) { this.makeDefault = makeDefault; }

    public void setSendText (boolean sendText) { this.sendText = sendText; }

    public void setPhoneNumber (String phoneNumber) { this.phoneNumber = phoneNumber; }
}
