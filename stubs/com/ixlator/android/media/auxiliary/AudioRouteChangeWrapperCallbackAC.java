// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

// Registered for audio route changes; the stand-in has no device that changes routes.
public interface AudioRouteChangeWrapperCallbackAC {
}
