// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.service;

import com.ixlator.android.media.auxiliary.EndOfFileWrapperCallbackAC;

/**
 * The engine's service connection; it is itself the end-of-file callback the app registers.
 */
public final class AcNlpServiceConnection implements EndOfFileWrapperCallbackAC {

    private static final AcNlpServiceConnection instance = new AcNlpServiceConnection();

    public final EndOfFileWrapperCallbackAC endOfFileWrapperCallbackAC = this;

    public static AcNlpServiceConnection getInstance() {
        return instance;
    }
}
