// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

// SRTP keys and suite; the app passes them through unread.
public class SRTPParamsAC {
}
