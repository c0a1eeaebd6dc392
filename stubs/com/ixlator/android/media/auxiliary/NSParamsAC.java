// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

public class NSParamsAC {
    // noise suppression level, 0 (low) to 3 (very high)
    public int NsLevel;
}
