/*
 * A callback interface with the single method channelNotActive.
 */
package com.oblezo.android.media;

/**
 * Told when a channel's media stops arriving; isTimeout when the engine's timeout ran out.
 */
public interface RTPChannelNotActive {

    void channelNotActive(int channelId, boolean isTimeout);
}
