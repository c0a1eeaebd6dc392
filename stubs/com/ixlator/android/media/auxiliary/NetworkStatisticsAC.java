// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

// A channel's network statistics; the app reads none of them.
public class NetworkStatisticsAC {
}
