/*
 * Forwards engine broken-connection reports to AcAudioEngine.channelNotActiveListener, treating
 * state 0 as a timeout. With no listener set, the report is only logged.
 */
package com.oblezo.android.media;

import com.ixlator.android.media.auxiliary.BrokenConnectionWrapperCallbackAC;
import com.oblezo.logging.Logger;

final class BrokenConnectionListener implements BrokenConnectionWrapperCallbackAC {
    
	@Override
	public final void BrokenConnectionWrapperCallback(int channelID, int state, int UD1)
	{
		Logger.debug("MV2AC", "Broken connection on channel: " + channelID + " , type: " + state);
		boolean isTimeout = state == 0;
		if(AcAudioEngine.channelNotActiveListener != null)
			AcAudioEngine.channelNotActiveListener.channelNotActive(channelID, isTimeout);
	}
	
}
