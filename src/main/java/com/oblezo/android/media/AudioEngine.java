/*
 * A static front over the audio engine: init and terminate pass straight through, and a shared map
 * from RTP payload type to upper-cased mime holds the current call's codecs. Access to the map is
 * synchronized, and setPayloadTypes replaces the whole table.
 */
package com.oblezo.android.media;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The audio engine's public face: start and stop, and the call's negotiated payload types.
 */
public final class AudioEngine {

    /** Where transmit gain control acts: the microphone's analog gain, or the engine's digital gain. */
    public enum Scope { MIC, DIGITAL }

    private static final Map<Integer, String> mimes = new HashMap<>();

    /**
     * Replaces the table with the negotiated codecs. Mimes are kept upper case, as AcAudioEngine
     * compares them ("opus" in SDP is OPUS here).
     */
    public static synchronized void setPayloadTypes(Map<Integer, String> negotiated) {
        // Cleared first, so payload types missing from the new map no longer resolve.
        mimes.clear();
        for (Map.Entry<Integer, String> codec : negotiated.entrySet()) {
            // Locale.ROOT makes the upper-casing the same whatever the device language; a null
            // mime throws here.
            mimes.put(codec.getKey(), codec.getValue().toUpperCase(Locale.ROOT));
        }
    }

    /** The mime negotiated for payloadType, null when it was not. */
    public static synchronized String getMime(int payloadType) {
        return mimes.get(payloadType);
    }

    public static void init(Context ctx, int logLevel, boolean debugRecording) throws AudioEngineACException {
        AcAudioEngine.initEngine(ctx, logLevel, debugRecording);
    }

    public static void terminate() throws AudioEngineACException {
        AcAudioEngine.terminate();
    }
}
