// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

// Registered for the available audio routes; the stand-in has no device to report them.
public interface AudioRoutesWrapperCallbackAC {
}
