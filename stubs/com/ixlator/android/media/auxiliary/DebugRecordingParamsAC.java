// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

/**
 * Records one point of a channel's audio path (recordLocation) to a file.
 */
public class DebugRecordingParamsAC {
    public int appendToFile;
    public int channel;
    // -1 is unlimited
    public int maxFileSize;
    public String path;
    public int recordLocation;
}
