// Stands in for the native audio engine SDK (IxlaTor), which can't be had here.
package com.ixlator.android.media.auxiliary;

import android.content.Context;
import android.media.AudioManager;

import com.ixlator.android.media.ConferenceParamsAC;
import com.ixlator.android.media.ECParamsAC;
import com.ixlator.android.media.VADParamsAC;
import com.ixlator.android.media.auxiliary.EnumsAC.CodecControl;
import com.ixlator.android.media.auxiliary.EnumsAC.DtmfMode;
import com.ixlator.android.media.auxiliary.EnumsAC.FileType;
import com.ixlator.android.media.auxiliary.EnumsAC.HoldMode;
import com.ixlator.android.media.auxiliary.EnumsAC.MixOption;
import com.ixlator.android.media.auxiliary.EnumsAC.audioManagementMode;
import com.ixlator.android.media.auxiliary.EnumsAC.audioRouteState;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The engine's calls. Each returns 0, ERR_CHANNEL for an unknown channel, ERR_ARG for a value out
 * of range or ERR_STATE; results go into the Integer and Boolean wrappers passed in. The helpers
 * that apply a change hold the class lock.
 */
public final class AcmveApi {

    public static final int ERR_STATE = 1;
    public static final int ERR_CHANNEL = 2;
    public static final int ERR_ARG = 3;

    private static final int MAX_VOLUME = 255;
    private static final int VOICE = AudioManager.STREAM_VOICE_CALL;
    private static final Set<String> MIMES = Set.of("PCMU", "PCMA", "G722", "G729", "iLBC20", "iLBC30",
            "SILK_NB", "SILK_WB", "SILK_SWB", "OPUS");

    /** What the engine keeps for one channel. */
    public static final class Channel {
        public AddressAC local;
        public AddressAC remote;
        public CodecAC sendCodec;
        public final Map<Integer, CodecAC> recvCodecs = new HashMap<>();
        public SILKParamsAC silkConfig;
        public final OPUSParamsAC opusConfig = new OPUSParamsAC();
        public DtmfMode dtmfMode = DtmfMode.INBAND;
        public int dtmfCookie, lastTone = -1, rtcpCname, brokenConnectionSec;
        public boolean toneFeedback = true, vad, muted, sending, qos, conference, rtcp;
        public HoldMode holdMode = HoldMode.HOLD_SND_AND_RCV;
        public CodecControl codecControl = CodecControl.CODEC_CONTROL_MANUAL;
        public SRTPParamsAC rxSrtp, txSrtp;
        // record location -> file
        public final Map<Integer, String> recordings = new HashMap<>();
    }

    /** What the engine keeps from initExtended to terminate. */
    public static final class Engine {
        public final EngineConfigurationParamsAC config;
        // the analog volume is the device's voice call stream
        final AudioManager audio;
        public final Map<Integer, Channel> channels = new HashMap<>();
        int nextChannelId;
        public boolean playAndRecord, analogVolumeUIFlag, ec, txAgc, txNs;
        public audioRouteState route = audioRouteState.AUDIO_ROUTE_RECEIVER;
        public int volumeTx = MAX_VOLUME, volumeRx = MAX_VOLUME, playingTone = -1, nsLevel, logLevel;
        // set with channel -1 for all channels; 0 is off
        public int brokenConnectionSec;
        public String playingFile;
        public audioManagementMode managementMode;
        public BrokenConnectionWrapperCallbackAC brokenConnectionCallback;
        public QoSReportWrapperCallbackAC qosCallback;
        public AudioRoutesWrapperCallbackAC routesCallback;
        public AudioRouteChangeWrapperCallbackAC routeChangeCallback;
        public EndOfFileWrapperCallbackAC endOfFileCallback;

        Engine(EngineConfigurationParamsAC config) {
            this.config = config;
            audio = (AudioManager) ((Context) config.auxData).getSystemService(Context.AUDIO_SERVICE);
            logLevel = config.logLevel;
        }
    }

    private static Engine engine;

    /** The running engine's state, null when it is not initialised. */
    public static synchronized Engine state() {
        return engine;
    }

    public static synchronized int initExtended(EngineConfigurationParamsAC params) {
        if (engine != null) {
            return ERR_STATE;
        }
        if (params == null || !(params.auxData instanceof Context)) {
            return ERR_ARG;
        }
        engine = new Engine(params);
        return 0;
    }

    public static int terminate() {
        return onEngine(true, e -> engine = null);
    }

    public static int createAudioChannel(Integer channelId) {
        return onEngine(true, e -> {
            e.channels.put(e.nextChannelId, new Channel());
            write(channelId, e.nextChannelId++);
        });
    }

    public static int destroyAudioChannel(int channelId) {
        return onChannel(channelId, true, c -> engine.channels.remove(channelId));
    }

    public static int setToneFeedback(int channelId, boolean enabled) {
        return onChannel(channelId, true, c -> c.toneFeedback = enabled);
    }

    public static int setSendAudioCodec(int channelId, CodecAC codec) {
        return onChannel(channelId, supported(codec), c -> c.sendCodec = codec);
    }

    public static int setRecvAudioCodecList(int channelId, CodecAC codec) {
        return onChannel(channelId, supported(codec), c -> c.recvCodecs.put(codec.getCodecPt(), codec));
    }

    public static int SetSILKConfig(int channelId, SILKParamsAC config) {
        return onChannel(channelId, config != null, c -> c.silkConfig = config);
    }

    public static int SetOPUSConfig(int channelId, OPUSParamsAC config) {
        return onChannel(channelId, config != null && config.minPtime <= config.maxPtime,
                c -> copyOpus(config, c.opusConfig));
    }

    public static int GetOPUSConfig(int channelId, OPUSParamsAC config) {
        return onChannel(channelId, config != null, c -> copyOpus(c.opusConfig, config));
    }

    public static int setLocalAddress(int channelId, AddressAC address) {
        return onChannel(channelId, validPorts(address), c -> c.local = address);
    }

    public static int setRemoteAddress(int channelId, AddressAC address) {
        return onChannel(channelId, validPorts(address) && address.getIPHost() != null, c -> c.remote = address);
    }

    // The engine binds its sockets on every interface unless told a host.
    public static synchronized int getLocalAddress(int channelId, AddressAC address) {
        Channel c = channel(channelId);
        if (c == null || c.local == null) {
            return c == null ? ERR_CHANNEL : ERR_STATE;
        }
        address.setIPHost(c.local.getIPHost() != null ? c.local.getIPHost() : "0.0.0.0");
        address.setRTPPort(c.local.getRTPPort());
        address.setRTCPPort(c.local.getRTCPPort());
        return 0;
    }

    public static synchronized int getNetworkStatistics(int localRtpPort, NetworkStatisticsAC statistics) {
        if (engine == null || statistics == null) {
            return engine == null ? ERR_STATE : ERR_ARG;
        }
        for (Channel c : engine.channels.values()) {
            if (c.local != null && c.local.getRTPPort() == localRtpPort) {
                return 0;
            }
        }
        return ERR_CHANNEL;
    }

    public static int setToneSendMode(int channelId, DtmfMode mode, int cookie) {
        return onChannel(channelId, mode != null, c -> {
            c.dtmfMode = mode;
            c.dtmfCookie = cookie;
        });
    }

    public static int sendTone(int channelId, int tone, int durationMs) {
        return onChannel(channelId, tone >= 0 && tone <= 15 && durationMs > 0, c -> c.lastTone = tone);
    }

    public static int setVad(int channelId, boolean enabled, VADParamsAC params) {
        return onChannel(channelId, params != null, c -> c.vad = enabled);
    }

    public static int muteAudio(int channelId, boolean mute) {
        return onChannel(channelId, true, c -> c.muted = mute);
    }

    public static int holdAudioChannel(int channelId, HoldMode mode) {
        return onChannel(channelId, mode != null, c -> c.holdMode = mode);
    }

    public static int getHoldAudioChannelMode(int channelId, Integer mode) {
        return onChannel(channelId, true, c -> write(mode, c.holdMode.getValue()));
    }

    public static int setQoSStatus(int channelId, boolean enabled) {
        return onChannel(channelId, true, c -> c.qos = enabled);
    }

    public static int enableRTCP(int channelId, int cname) {
        return onChannel(channelId, true, c -> {
            c.rtcp = true;
            c.rtcpCname = cname;
        });
    }

    public static int setCodecControl(int channelId, CodecControl control) {
        return onChannel(channelId, control != null, c -> c.codecControl = control);
    }

    public static int setConference(int channelId, boolean enabled, ConferenceParamsAC params) {
        return onChannel(channelId, params != null, c -> c.conference = enabled);
    }

    public static int SetRxSRTP(int channelId, SRTPParamsAC params) {
        return onChannel(channelId, params != null, c -> c.rxSrtp = params);
    }

    public static int SetTxSRTP(int channelId, SRTPParamsAC params) {
        return onChannel(channelId, params != null, c -> c.txSrtp = params);
    }

    public static int StopRxSRTP(int channelId) {
        return onChannel(channelId, true, c -> c.rxSrtp = null);
    }

    public static int StopTxSRTP(int channelId) {
        return onChannel(channelId, true, c -> c.txSrtp = null);
    }

    // Channel -1 sets the timeout for every channel.
    public static int setBrokenConnection(int channelId, boolean enabled, BrokenConnectionParamsAC params) {
        boolean valid = !enabled || params != null && params.BrokenConnectionTimeoutSec > 0;
        int seconds = enabled && valid ? params.BrokenConnectionTimeoutSec : 0;
        if (channelId == -1) {
            return onEngine(valid, e -> e.brokenConnectionSec = seconds);
        }
        return onChannel(channelId, valid, c -> c.brokenConnectionSec = seconds);
    }

    public static int startDebugRecording(DebugRecordingParamsAC params) {
        return onChannel(params.channel, params.path != null && params.recordLocation >= 0,
                c -> c.recordings.put(params.recordLocation, params.path));
    }

    public static synchronized int stopDebugRecording(int recordLocation, int channelId) {
        Channel c = channel(channelId);
        if (c == null) {
            return ERR_CHANNEL;
        }
        return c.recordings.remove(recordLocation) != null ? 0 : ERR_STATE;
    }

    public static int startPlayAndRecord() {
        return playAndRecord(true);
    }

    public static int stopPlayAndRecord() {
        return playAndRecord(false);
    }

    // Media needs somewhere to go: the remote address must be set first.
    public static synchronized int startSendAndReceive(int channelId) {
        Channel c = channel(channelId);
        if (c == null || c.remote == null) {
            return c == null ? ERR_CHANNEL : ERR_STATE;
        }
        c.sending = true;
        return 0;
    }

    public static int stopSendAndReceive(int channelId) {
        return onChannel(channelId, true, c -> c.sending = false);
    }

    public static int setVolumeTX(int volume) {
        return onEngine(volume >= 0 && volume <= MAX_VOLUME, e -> e.volumeTx = volume);
    }

    public static int setVolumeRX(int volume) {
        return onEngine(volume >= 0 && volume <= MAX_VOLUME, e -> e.volumeRx = volume);
    }

    public static int getVolumeTX(Integer volume) {
        return onEngine(true, e -> write(volume, e.volumeTx));
    }

    public static int getVolumeRX(Integer volume) {
        return onEngine(true, e -> write(volume, e.volumeRx));
    }

    public static int GetAnalogVolumeRX(Integer volume) {
        return onEngine(true, e -> write(volume, e.audio.getStreamVolume(VOICE)));
    }

    public static int GetMaxAnalogVolumeRX(Integer volume) {
        return onEngine(true, e -> write(volume, e.audio.getStreamMaxVolume(VOICE)));
    }

    public static synchronized int SetAnalogVolumeRX(int volume) {
        boolean valid = engine != null && volume >= 0 && volume <= engine.audio.getStreamMaxVolume(VOICE);
        return onEngine(valid, e -> e.audio.setStreamVolume(VOICE, volume, 0));
    }

    // direction 0 lowers the analog volume one step, 1 raises it
    public static synchronized int SetRelativeVolumeRX(int direction) {
        if (engine == null || direction != 0 && direction != 1) {
            return engine == null ? ERR_STATE : ERR_ARG;
        }
        return SetAnalogVolumeRX(engine.audio.getStreamVolume(VOICE) + (direction == 1 ? 1 : -1));
    }

    public static int setAnalogVolumeUIFlag(boolean enabled) {
        return onEngine(true, e -> e.analogVolumeUIFlag = enabled);
    }

    public static int setAudioRoute(audioRouteState route) {
        return onEngine(route != null, e -> e.route = route);
    }

    public static int getAudioRoute(Integer route) {
        return onEngine(true, e -> write(route, e.route.getValue()));
    }

    // The loudspeaker is the speaker route; turning it off goes back to the receiver.
    public static int setLoudspeaker(boolean on) {
        return onEngine(true, e -> {
            if (on || e.route == audioRouteState.AUDIO_ROUTE_SPEAKER) {
                e.route = on ? audioRouteState.AUDIO_ROUTE_SPEAKER : audioRouteState.AUDIO_ROUTE_RECEIVER;
            }
        });
    }

    public static int getLoudspeakerMode(Boolean on) {
        return onEngine(true, e -> write(on, e.route == audioRouteState.AUDIO_ROUTE_SPEAKER));
    }

    public static int setAudioManagementMode(audioManagementMode mode) {
        return onEngine(mode != null, e -> e.managementMode = mode);
    }

    public static int SetTxNS(boolean enabled, NSParamsAC params) {
        return onEngine(params != null && params.NsLevel >= 0 && params.NsLevel <= 3, e -> {
            e.txNs = enabled;
            e.nsLevel = params.NsLevel;
        });
    }

    public static int setEC(boolean enabled, ECParamsAC params) {
        return onEngine(params != null, e -> e.ec = enabled);
    }

    // null params keep the engine's defaults
    public static int setTxAGC(boolean enabled, AGCParamsAC params) {
        return onEngine(true, e -> e.txAgc = enabled);
    }

    public static int setLogLevel(LogLevelParamsAC params) {
        boolean valid = params != null && params.logLevel >= 0 && params.logLevel < EnumsAC.LogLevel.values().length;
        return onEngine(valid, e -> e.logLevel = params.logLevel);
    }

    public static int playTone(int toneId, int volume) {
        return onEngine(toneId >= 0 && toneId <= 15 && volume >= 0 && volume <= MAX_VOLUME,
                e -> e.playingTone = toneId);
    }

    public static int playFile(String fileName, FileType type, MixOption mix, int repetitions) {
        return onEngine(fileName != null && new File(fileName).isFile() && repetitions >= 0,
                e -> e.playingFile = fileName);
    }

    public static synchronized int stopPlayFile() {
        if (engine == null || engine.playingFile == null) {
            return ERR_STATE;
        }
        engine.playingFile = null;
        return 0;
    }

    public static int registerBrokenConnectionWrapperCallback(BrokenConnectionWrapperCallbackAC callback) {
        return onEngine(callback != null, e -> e.brokenConnectionCallback = callback);
    }

    public static int removeBrokenConnectionWrapperCallback() {
        return onEngine(true, e -> e.brokenConnectionCallback = null);
    }

    public static int RegisterQoSReportWrapperCallback(QoSReportWrapperCallbackAC callback) {
        return onEngine(callback != null, e -> e.qosCallback = callback);
    }

    public static int RemoveQoSReportWrapperCrallback() {
        return onEngine(true, e -> e.qosCallback = null);
    }

    public static int registerAudioRoutesWrapperCallback(AudioRoutesWrapperCallbackAC callback) {
        return onEngine(callback != null, e -> e.routesCallback = callback);
    }

    public static int removeAudioRoutesWrapperCallback() {
        return onEngine(true, e -> e.routesCallback = null);
    }

    public static int registerAudioRouteChangeWrapperCallback(AudioRouteChangeWrapperCallbackAC callback) {
        return onEngine(callback != null, e -> e.routeChangeCallback = callback);
    }

    public static int removeAudioRouteChangeWrapperCallback() {
        return onEngine(true, e -> e.routeChangeCallback = null);
    }

    public static int registerEndOfFileWrapperCallback(EndOfFileWrapperCallbackAC callback) {
        return onEngine(callback != null, e -> e.endOfFileCallback = callback);
    }

    private static synchronized int playAndRecord(boolean on) {
        if (engine == null || engine.playAndRecord == on) {
            return ERR_STATE;
        }
        engine.playAndRecord = on;
        return 0;
    }

    private static Channel channel(int channelId) {
        return engine == null ? null : engine.channels.get(channelId);
    }

    private static synchronized int onChannel(int channelId, boolean valid, Consumer<Channel> change) {
        Channel c = channel(channelId);
        if (c == null || !valid) {
            return c == null ? ERR_CHANNEL : ERR_ARG;
        }
        change.accept(c);
        return 0;
    }

    // Engine calls fail with ERR_STATE before initExtended; ERR_ARG otherwise when not valid.
    private static synchronized int onEngine(boolean valid, Consumer<Engine> change) {
        if (engine == null || !valid) {
            return engine == null ? ERR_STATE : ERR_ARG;
        }
        change.accept(engine);
        return 0;
    }

    private static boolean supported(CodecAC codec) {
        return codec != null && MIMES.contains(codec.getCodecMIME());
    }

    private static boolean validPorts(AddressAC address) {
        return address != null && address.getRTPPort() > 0 && address.getRTPPort() <= 0xFFFF
                && address.getRTCPPort() > 0 && address.getRTCPPort() <= 0xFFFF;
    }

    private static void copyOpus(OPUSParamsAC from, OPUSParamsAC to) {
        to.minPtime = from.minPtime;
        to.maxPtime = from.maxPtime;
    }

    // JNI writes the boxed value in place; here reflection does (java.lang must be opened).
    private static void write(Object wrapper, Object value) {
        try {
            Field field = wrapper.getClass().getDeclaredField("value");
            field.setAccessible(true);
            field.set(wrapper, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot write into " + wrapper.getClass().getName(), e);
        }
    }
}
