// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media;

import com.ixlator.android.media.auxiliary.AcmveApi;

public final class AudioEngineAC {

    // 0 adaptive analog, 1 adaptive digital, 2 fixed digital; -1 until set
    private static int gainControl = -1;

    public static synchronized int setGainControl(int mode) {
        if (mode < 0 || mode > 2) {
            return AcmveApi.ERR_ARG;
        }
        gainControl = mode;
        return 0;
    }
}
