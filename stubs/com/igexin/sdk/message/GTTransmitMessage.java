// Stand-in for Getui push SDK (com.igexin, not served) message.GTTransmitMessage, written from this app's calls.
package com.igexin.sdk.message;

/**
 * A pass-through message: the payload bytes sent to the app.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
