// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

// Automatic gain control settings; the app passes none.
public class AGCParamsAC {
}
