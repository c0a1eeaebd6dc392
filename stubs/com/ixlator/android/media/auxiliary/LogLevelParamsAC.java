// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

public class LogLevelParamsAC {
    // an EnumsAC.LogLevel ordinal
    public int logLevel;
}
