// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media;

// Conference settings; the app passes the defaults.
public class ConferenceParamsAC {
}
