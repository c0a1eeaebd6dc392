// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

// Told when a channel's media stops; state 0 is a timeout.
public interface BrokenConnectionWrapperCallbackAC {

    void BrokenConnectionWrapperCallback(int channelID, int state, int UD1);
}
