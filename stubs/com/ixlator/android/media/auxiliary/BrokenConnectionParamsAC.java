// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

public class BrokenConnectionParamsAC {
    public int BrokenConnectionTimeoutSec;
}
