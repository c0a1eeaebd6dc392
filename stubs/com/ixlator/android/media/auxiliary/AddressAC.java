// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

/**
 * One end of a channel: host, RTP and RTCP ports and the TOS byte.
 */
public class AddressAC {

    private String ipHost;
    private int rtpPort;
    private int rtcpPort;
    private byte tos;

    public String getIPHost() {
        return ipHost;
    }

    public void setIPHost(String ipHost) {
        this.ipHost = ipHost;
    }

    public int getRTPPort() {
        return rtpPort;
    }

    public void setRTPPort(int rtpPort) {
        this.rtpPort = rtpPort;
    }

    public int getRTCPPort() {
        return rtcpPort;
    }

    public void setRTCPPort(int rtcpPort) {
        this.rtcpPort = rtcpPort;
    }

    public void setTos(byte tos) {
        this.tos = tos;
    }
}
