/*
 * A checked exception that carries a numeric code; the message is built from that code.
 */
package com.oblezo.android.media;

/**
 * A failed audio engine call; the code is the engine's result code, or -1 when no channel is free.
 */
public class AudioEngineACException extends Exception {

    private final int code;

    public AudioEngineACException(int code) {
        super("Audio engine error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
