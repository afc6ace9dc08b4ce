/*
 * Stand-in for the MiPush SDK (a push service that is not here): a push arrives as a broadcast of
 * one of the actions below, with the message in the extras, and the receiver hands it to the
 * matching callback. Only the members the app calls.
 */
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
    private final String command;
    private final long resultCode;

    public MiPushCommandMessage(String command, long resultCode) {
        this.command = command;
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + "}";
    }
}
