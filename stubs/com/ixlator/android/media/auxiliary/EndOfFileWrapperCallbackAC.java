// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

// Registered for the end of a played file; the stand-in plays no audio to reach it.
public interface EndOfFileWrapperCallbackAC {
}
