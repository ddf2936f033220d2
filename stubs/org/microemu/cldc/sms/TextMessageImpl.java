/*
 * Part of the SMS stand-in (see Connection): the text message it hands out.
 */
package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.TextMessage;

class TextMessageImpl implements TextMessage {
    private String address;
    private String text;

    public String getAddress() {
        return this.address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public Date getTimestamp() {
        return null;
    }

    public String getPayloadText() {
        return this.text;
    }

    public void setPayloadText(final String text) {
        this.text = text;
    }
}
