/*
 * Static bookkeeping of channel states for the media package. Channels are added as STOPPED, moved
 * between states by the start, pause, resume and stop calls, and then removed or cleared.
 * getFreeChannel picks a stopped channel, and allChannelsStopped reports whether any channel is
 * active. Every access to the map goes through the class lock.
 */
package com.oblezo.android.media;

import com.oblezo.logging.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks the engine's channels: created ones start out stopped; a paused channel still counts as
 * running, since a pause keeps play/record going.
 */
final class AudioChannelManager {

    private enum State { STOPPED, STARTED, PAUSED }

    // In creation order, so the oldest stopped channel is handed out first.
    private static final Map<Integer, State> channels = new LinkedHashMap<>();

    static synchronized void addAudioChannel(int channelId) {
        // Adding an id that already exists resets it to STOPPED without moving its place in the
        // order.
        channels.put(channelId, State.STOPPED);
    }

    /**
     * Returns the oldest stopped channel, or -1 when no channel is stopped or none exists.
     */
    static synchronized int getFreeChannel() {
        for (Map.Entry<Integer, State> channel : channels.entrySet()) {
            if (channel.getValue() == State.STOPPED) {
                return channel.getKey();
            }
        }
        return -1;
    }

    static void startChannel(int channelId) {
        setState(channelId, State.STARTED);
    }

    static void pauseChannel(int channelId) {
        setState(channelId, State.PAUSED);
    }

    static void resumeChannel(int channelId) {
        setState(channelId, State.STARTED);
    }

    static void stopChannel(int channelId) {
        setState(channelId, State.STOPPED);
    }

    static synchronized void removeChannel(int channelId) {
        channels.remove(channelId);
    }

    /**
     * An empty map counts as all stopped.
     */
    static synchronized boolean allChannelsStopped() {
        return !channels.containsValue(State.STARTED) && !channels.containsValue(State.PAUSED);
    }

    static synchronized void reset() {
        channels.clear();
    }

    /**
     * Changes only known channels; an unknown id is logged and not added, so a state call never
     * creates a channel.
     */
    private static synchronized void setState(int channelId, State state) {
        if (channels.containsKey(channelId)) {
            channels.put(channelId, state);
        } else {
            Logger.warn("MV2AC", "Unknown audio channel " + channelId + " not marked " + state);
        }
    }
}
