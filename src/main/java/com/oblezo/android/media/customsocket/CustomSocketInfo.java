/*
 * The ports that the relay setup hands back; the package-private constructor means only code in
 * this package creates one.
 */
package com.oblezo.android.media.customsocket;

/**
 * The loopback ports a relayed channel's engine uses: it sends to engineSendPort and listens on
 * engineReceivePort (RTCP on each port plus one).
 */
public final class CustomSocketInfo {

    public final int engineSendPort;
    public final int engineReceivePort;

    CustomSocketInfo(int engineSendPort, int engineReceivePort) {
        this.engineSendPort = engineSendPort;
        this.engineReceivePort = engineReceivePort;
    }
}
