// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

// Registered for QoS reports; the stand-in carries no media to report on.
public interface QoSReportWrapperCallbackAC {
}
