// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

/**
 * What initExtended starts the engine with; auxData is the app's Context.
 */
public class EngineConfigurationParamsAC {
    public Object auxData;
    public String date;
    public String license;
    public int logLevel;
    public String logFilePath;
    // an EnumsAC.LogMethod value
    public int logMethod;
    public String audiocalFilePath;
}
