// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

public class OPUSParamsAC {
    // the packet times, in ms, the engine may send
    public int minPtime = 10;
    public int maxPtime = 60;
}
