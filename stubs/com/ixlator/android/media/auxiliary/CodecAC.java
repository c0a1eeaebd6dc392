// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

/**
 * A codec as the engine names it, with its RTP payload type and packet time.
 */
public class CodecAC {

    private String codecMIME;
    private int codecPt;
    private int ptime;

    public String getCodecMIME() {
        return codecMIME;
    }

    public void setCodecMIME(String codecMIME) {
        this.codecMIME = codecMIME;
    }

    public int getCodecPt() {
        return codecPt;
    }

    public void setCodecPt(int codecPt) {
        this.codecPt = codecPt;
    }

    public int getPtime() {
        return ptime;
    }

    public void setPtime(int ptime) {
        this.ptime = ptime;
    }
}
