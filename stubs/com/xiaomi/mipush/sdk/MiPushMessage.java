/*
 * Stand-in for the MiPush SDK (a push service that is not here): a push arrives as a broadcast of
 * one of the actions below, with the message in the extras, and the receiver hands it to the
 * matching callback. Only the members the app calls.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    /** The message the app's server sent. */
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
