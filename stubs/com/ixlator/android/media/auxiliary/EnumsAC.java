// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

public final class EnumsAC {

    public enum CodecControl { CODEC_CONTROL_MANUAL, CODEC_CONTROL_AUTO }

    public enum DtmfMode { INBAND, OUTOFBAND }

    // The app names no file type or mix option of its own; playFile passes them through.
    public enum FileType { }

    public enum MixOption { }

    public enum audioManagementMode { VE_AUDIO_MASTER }

    // Ordinals are the engine's values, in this and the enums below.
    public enum LogLevel {
        AC_LOG_LEVEL_VERBOSE, AC_LOG_LEVEL_DEBUG, AC_LOG_LEVEL_INFO, AC_LOG_LEVEL_WARN, AC_LOG_LEVEL_ERROR,
        AC_LOG_LEVEL_ASSERT
    }

    public enum HoldMode {
        HOLD_SND_AND_RCV, HOLD_INACTIVE;

        public int getValue() {
            return ordinal();
        }
    }

    public enum LogMethod {
        AC_LOG_METHOD_CONSOLE, AC_LOG_METHOD_CONSOLE_AND_FILE;

        public int getValue() {
            return ordinal();
        }
    }

    public enum audioRouteState {
        AUDIO_ROUTE_RECEIVER, AUDIO_ROUTE_SPEAKER, AUDIO_ROUTE_BT;

        public int getValue() {
            return ordinal();
        }
    }
}
