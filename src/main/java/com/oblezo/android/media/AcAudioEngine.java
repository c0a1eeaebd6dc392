/*
 * Wraps a native voice engine behind static methods that set up, start, pause, stop and tear down
 * RTP audio channels, and that control volume, routing, tones, playback and logging. Shared static
 * state is set by setters and read when a channel starts: the SILK payload types, the codec
 * configs, the ToS value and the debug-recording flag. Channel state is mirrored in
 * AudioChannelManager, and its all-stopped check decides when the device play-and-record path
 * starts or stops. Most calls run under one lock and pass through checkResult, while the SRTP,
 * route and route-callback helpers log and return the raw engine code instead.
 */
package com.oblezo.android.media;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ixlator.android.media.AudioEngineAC;
import com.ixlator.android.media.ConferenceParamsAC;
import com.ixlator.android.media.ECParamsAC;
import com.ixlator.android.media.VADParamsAC;
import com.ixlator.android.media.auxiliary.AcmveApi;
import com.ixlator.android.media.auxiliary.AddressAC;
import com.ixlator.android.media.auxiliary.AudioRouteChangeWrapperCallbackAC;
import com.ixlator.android.media.auxiliary.AudioRoutesWrapperCallbackAC;
import com.ixlator.android.media.auxiliary.BrokenConnectionParamsAC;
import com.ixlator.android.media.auxiliary.BrokenConnectionWrapperCallbackAC;
import com.ixlator.android.media.auxiliary.CodecAC;
import com.ixlator.android.media.auxiliary.DebugRecordingParamsAC;
import com.ixlator.android.media.auxiliary.EngineConfigurationParamsAC;
import com.ixlator.android.media.auxiliary.EnumsAC.CodecControl;
import com.ixlator.android.media.auxiliary.EnumsAC.DtmfMode;
import com.ixlator.android.media.auxiliary.EnumsAC.FileType;
import com.ixlator.android.media.auxiliary.EnumsAC.HoldMode;
import com.ixlator.android.media.auxiliary.EnumsAC.LogLevel;
import com.ixlator.android.media.auxiliary.EnumsAC.LogMethod;
import com.ixlator.android.media.auxiliary.EnumsAC.MixOption;
import com.ixlator.android.media.auxiliary.EnumsAC.audioManagementMode;
import com.ixlator.android.media.auxiliary.EnumsAC.audioRouteState;
import com.ixlator.android.media.auxiliary.LogLevelParamsAC;
import com.ixlator.android.media.auxiliary.NSParamsAC;
import com.ixlator.android.media.auxiliary.NetworkStatisticsAC;
import com.ixlator.android.media.auxiliary.OPUSParamsAC;
import com.ixlator.android.media.auxiliary.QoSReportWrapperCallbackAC;
import com.ixlator.android.media.auxiliary.SILKParamsAC;
import com.ixlator.android.media.auxiliary.SRTPParamsAC;
import com.ixlator.android.media.service.AcNlpServiceConnection;
import com.oblezo.android.media.customsocket.CustomSocketInfo;
import com.oblezo.android.media.customsocket.CustomSocketManager;
import com.oblezo.logging.Logger;

/**
 * Static wrapper over the IxlaTor engine: most calls hold one shared lock, and checkResult
 * turns any non-zero engine result code into an AudioEngineACException carrying that code.
 */
final class AcAudioEngine {

    /**
     * Set by registerBrokenConnectionListener and read by BrokenConnectionListener; while it is
     * null, broken-connection reports are only logged.
     */
    static RTPChannelNotActive channelNotActiveListener;

    /**
     * Compared against a SILK payload type to choose SILK_NB or SILK_WB. Both start at -1, so
     * until they are set, every SILK payload type other than -1 maps to SILK_SWB.
     */
    private static int silkNbPayloadType;
    private static int silkWbPayloadType;
    /**
     * Applied to a channel when it starts with SILK or OPUS. The setters accept null, and a null
     * config makes doStartRtpChannel skip setting the send codec.
     */
    private static SILKParamsAC silkConfig;
    private static OPUSParamsAC opusConfig;

    /**
     * Written into both the local and the remote address on each channel start, cast to a byte so
     * only its low 8 bits are kept. setTos stores 0 when ToS is disabled.
     */
    private static int tosValue;
    /**
     * Set by initEngine. When true, each channel start also starts three engine debug recordings,
     * and each channel stop ends them.
     */
    public static boolean debugRecording = false;

    /**
     * Shared monitor that keeps engine calls and AudioChannelManager updates from different
     * threads from interleaving. Java monitors are reentrant, so adjustVolume can call the other
     * locked getters while it holds it.
     */
    private static Object lock = new Object();
    /**
     * One callback instance that registerBrokenConnectionListener registers and terminate removes.
     */
    private static BrokenConnectionWrapperCallbackAC brokenConnectionCallback = new BrokenConnectionListener();

    static {
        silkNbPayloadType = -1;
        silkWbPayloadType = -1;
        silkConfig = new SILKParamsAC();
        opusConfig = new OPUSParamsAC();
    }

    /**
     * Reads the new channel id back from the wrapper after the call. checkResult throws before
     * AudioChannelManager is touched, so a failed create leaves the manager unchanged. Tone
     * feedback is turned off on each new channel.
     */
    public static int createChannel() throws AudioEngineACException {
        Integer idWrapper = new Integer(-1);
        int result = AcmveApi.createAudioChannel(idWrapper);
        checkResult(result);
        int audioChannel = idWrapper;

        AudioChannelManager.addAudioChannel(audioChannel);
        AcmveApi.setToneFeedback(audioChannel, false);
        return audioChannel;
    }

    /**
     * Keyed by local RTP port rather than channel id; the engine fills statistics and its code is
     * returned without being checked.
     */
    public static int getNetworkStatistics(int localRtpPort, NetworkStatisticsAC statistics) {
        synchronized (lock) {
            return AcmveApi.getNetworkStatistics(localRtpPort, statistics);
        }
    }


    /**
     * Returns the raw engine code after logging it and never throws, so callers must check the
     * result themselves.
     */
    public static int setRxSrtp(int channel, SRTPParamsAC params)
    {
        int retCode = AcmveApi.SetRxSRTP(channel, params);
        Logger.debug("BBB", "SetRxSRTP result = " + retCode);
        return  retCode;
    }

    public static int registerAudioRouteChangeCallback(AudioRouteChangeWrapperCallbackAC callback)
    {
        int retCode = AcmveApi.registerAudioRouteChangeWrapperCallback(callback);
        Logger.debug("BBB", "registerAudioRouteChangeWrapperCallback result = " + retCode);
        return retCode;
    }

    public static int registerAudioRoutesCallback(AudioRoutesWrapperCallbackAC callback)
    {
        int retCode = AcmveApi.registerAudioRoutesWrapperCallback(callback);
        Logger.debug("BBB", "registerAudioRoutesCallback result = " + retCode);
        return retCode;
    }

    public static int registerQoSReportCallback(QoSReportWrapperCallbackAC callback)
    {
        synchronized (lock) {
            return AcmveApi.RegisterQoSReportWrapperCallback(callback);
        }
    }

    /**
     * Public entry point that delegates to doStartRtpChannel and returns the id of the channel
     * actually used, which differs from channelId when -1 is passed.
     */
    public static int startRtpChannel(String destIp, int destPort, int localPort, int payloadType,
                                      short codecPayloadType, boolean outOfBand, int cookie, short ptime, boolean vad,
                                      boolean resume, int channelId, String callID)
            throws AudioEngineACException {
        return doStartRtpChannel(destIp, destPort, localPort, payloadType, codecPayloadType, outOfBand, cookie, ptime,
                vad, resume, channelId, callID);
    }

    /**
     * tx chooses the transmit volume, otherwise the receive volume. Because checkResult throws on
     * anything else, the returned value is always 0.
     */
    public static int setVolume(boolean tx, int volume) throws AudioEngineACException {
        synchronized (lock) {
            int result;
            if (tx) {
                result = AcmveApi.setVolumeTX(volume);
            } else {
                result = AcmveApi.setVolumeRX(volume);
            }
            checkResult(result);
            return result;
        }
    }

    private static int doStartRtpChannel(String destIp, int destPort, int localPort, int payloadType,
                                         short codecPayloadType, boolean outOfBand, int cookie, short ptime, boolean vad,
                                         boolean resume, int channelId, String callID)
            throws AudioEngineACException {

        synchronized (lock) {
            Logger.debug("MV2AC", "Resming audio channel");

            // A channelId of -1 asks AudioChannelManager for a free channel. If it still holds -1,
            // none is free and the call throws with code -1.
            if (channelId == -1) {
                channelId = AudioChannelManager.getFreeChannel();
            }
            if (channelId == -1) {
                Logger.error("MV2AC", "There are no free audiochannels available");
                throw new AudioEngineACException(-1);
            }

            // A non-null result means custom sockets handle this channel, and the engine is then
            // pointed at the loopback ports it returns further down.
            CustomSocketInfo socketInfo = CustomSocketManager.startChannel(channelId, destIp, destPort, localPort,
                    false, true);

            Logger.debug("MV2AC", "Starting channel " + channelId);

            // The MIME type is looked up by payloadType, while the codec sent to the engine
            // carries codecPayloadType.
            String mime = AudioEngine.getMime(payloadType);

            CodecAC codec = new CodecAC();
            // a missing codec configuration skips setting the send codec
            codecSetup:
            if (mime == null) {
                Logger.error("MV2AC", "mime for codec pt " + codecPayloadType + " is not set!!!");
            } else {
                if (mime.equals("SILK")) {
                    if (silkConfig == null) {
                        Logger.error("MV2AC", "Silk codec configuration not set!!!");
                        break codecSetup;
                    } else {
                        // Example: with silkNbPayloadType 103 and silkWbPayloadType 104,
                        // codecPayloadType 104 gives SILK_WB and 111 gives SILK_SWB.
                        if (codecPayloadType == silkNbPayloadType) {
                            mime = "SILK_NB";
                        } else if (codecPayloadType == silkWbPayloadType) {
                            mime = "SILK_WB";
                        } else {
                            mime = "SILK_SWB";
                        }
                        checkResult(AcmveApi.SetSILKConfig(channelId, silkConfig));
                    }
                } else if (mime.equals("ILBC")) {
                    // ptime 20 selects the 20 ms iLBC variant; any other value, such as 30 or 40,
                    // selects iLBC30.
                    if (ptime == 20) {
                        mime = "iLBC20";
                    } else {
                        mime = "iLBC30";
                    }
                } else if (mime.equals("OPUS")) {
                    if (opusConfig == null) {
                        Logger.error("MV2AC", "OPUS codec configuration not set!!!");
                        break codecSetup;
                    } else {
                        // First snaps ptime to one of 10, 20, 40 or 60, so 30 becomes 20. Then it
                        // falls back to 20 when outside the config range: 60 with maxPtime 40
                        // becomes 20. The fallback of 20 is not checked against the range again.
                        if (ptime != 10 && ptime != 20 && ptime != 40 && ptime != 60) {
                            ptime = 20;
                        }

                        if (ptime < opusConfig.minPtime || ptime > opusConfig.maxPtime) {
                            ptime = 20;
                        }
                        checkResult(AcmveApi.SetOPUSConfig(channelId, opusConfig));
                    }

                }
                // The codec gets the rewritten MIME and the possibly adjusted ptime, so the engine
                // sees names like SILK_WB or iLBC30 rather than the plain lookup result.
                codec.setCodecMIME(mime);
                codec.setCodecPt(codecPayloadType);
                codec.setPtime(ptime);
                checkResult(AcmveApi.setSendAudioCodec(channelId, codec));
            }

            if (socketInfo != null) {
                //use custom sockets
                destIp = "127.0.0.1";
                // The real destination was already handed to CustomSocketManager.startChannel, so
                // the engine only sends to the returned send port and listens on the returned
                // receive port.
                destPort = socketInfo.engineSendPort;
                localPort = socketInfo.engineReceivePort;
            }

            AddressAC local = new AddressAC();
            local.setRTPPort(localPort);
            // RTCP uses the port just above RTP on both sides; a localPort of 5000 gives RTCP
            // 5001.
            local.setRTCPPort(localPort + 1);
            local.setTos((byte) tosValue);
            checkResult(AcmveApi.setLocalAddress(channelId, local));
            AddressAC remote = new AddressAC();
            remote.setIPHost(destIp);
            remote.setRTPPort(destPort);
            remote.setRTCPPort(destPort + 1);
            remote.setTos((byte) tosValue);
            checkResult(AcmveApi.setRemoteAddress(channelId, remote));

            DtmfMode mode = DtmfMode.INBAND; //in-band
            if (outOfBand) {
                mode = DtmfMode.OUTOFBAND; //out-of-band
            }

            Logger.debug("MV2AC", "setToneSendMode, Dtmf mode: " + mode);
            // cookie is passed to the engine together with the DTMF mode.
            checkResult(AcmveApi.setToneSendMode(channelId, mode, cookie));


            //initialize VAD
            VADParamsAC vadParams = new VADParamsAC();
            // VAD is switched on or off with default parameters.
            checkResult(AcmveApi.setVad(channelId, vad, vadParams));

            // Three recordings share one params object, and only path and recordLocation change
            // between calls. stopChannel stops them by the same location codes 27, 29 and 12.
            // Their return codes are not checked.
            if (debugRecording) {
                Logger.debug("MV2AC", "Setting debug recording for callID: " + callID);
                //debug recording:
                DebugRecordingParamsAC debugRecording = new DebugRecordingParamsAC();
                debugRecording.appendToFile = 0;
                debugRecording.channel = channelId;
                debugRecording.maxFileSize = -1;
                debugRecording.path = "/sdcard/rec_enc_rc_in__32k_16bit_mono_" + callID + ".pcm";
                debugRecording.recordLocation = 27;
                AcmveApi.startDebugRecording(debugRecording);
                debugRecording.path = "/sdcard/rec_enc_rc_out__8k_16bit_mono_" + callID + ".pcm";
                debugRecording.recordLocation = 29;
                AcmveApi.startDebugRecording(debugRecording);
                debugRecording.path = "/sdcard/rec_tx_rtp_" + callID + ".dat";
                debugRecording.recordLocation = 12;
                AcmveApi.startDebugRecording(debugRecording);
            }
            // Only on a fresh start, and only when no channel is running, is the device
            // play-and-record path started. A current route of 1 (speaker) is then switched to 0
            // (receiver).
            if (!resume) {
                if (AudioChannelManager.allChannelsStopped()) {
                    int result = AcmveApi.startPlayAndRecord();
                    checkResult(result);

                    if(getCurrentAudioRoute() == 1)
                        setAudioRoute(0);
                }
            }

            // The manager is updated only after send/receive succeeds. resume chooses
            // resumeChannel to match a prior stopChannel with pause true.
            int result = AcmveApi.startSendAndReceive(channelId);
            checkResult(result);
            if (resume) {
                AudioChannelManager.resumeChannel(channelId);
            } else {
                AudioChannelManager.startChannel(channelId);
            }
            AcmveApi.setQoSStatus(channelId, true);

            return channelId;
        }
    }

    /**
     * With pause true, play-and-record keeps running and the channel is marked paused for a later
     * start with resume true. With pause false, the channel is stopped, and the device path stops
     * once every channel is stopped. Engine return codes are only logged, and custom sockets are
     * stopped in both cases.
     */
    public static void stopChannel(int channelId, boolean pause) {
        synchronized (lock) {
            Logger.debug("MV2AC", "stopSendAndReceive returned: " + AcmveApi.stopSendAndReceive(channelId));
            if (!pause) {
                AudioChannelManager.stopChannel(channelId);
                if (AudioChannelManager.allChannelsStopped()) {
                    Logger.debug("MV2AC", "stopPlayAndRecord returned: " + AcmveApi.stopPlayAndRecord());
                }
            } else {
                AudioChannelManager.pauseChannel(channelId);
            }
            if (debugRecording) {
                AcmveApi.stopDebugRecording(27, channelId);
                AcmveApi.stopDebugRecording(29, channelId);
                AcmveApi.stopDebugRecording(12, channelId);
            }
            CustomSocketManager.stopChannel(channelId);
        }
    }

    public static int setTxSrtp(int channel, SRTPParamsAC params)
    {
        int retCode = AcmveApi.SetTxSRTP(channel, params);
        Logger.debug("BBB", "SetTxSRTP result = " + retCode);
        return retCode;
    }

    /**
     * The broken-connection callback is removed before the engine is terminated.
     */
    public static void terminate() throws AudioEngineACException {
        synchronized (lock) {
            AcmveApi.removeBrokenConnectionWrapperCallback();
            int result = AcmveApi.terminate();
            checkResult(result);
        }
    }

    /**
     * Takes effect on the next channel start or addRecvCodec call.
     */
    public static void setSilkNbPayloadType(int silkNbPayloadType) {
        AcAudioEngine.silkNbPayloadType = silkNbPayloadType;
    }

    public static void playTone(int toneId, int volume) throws AudioEngineACException {
        synchronized (lock) {
            int result = AcmveApi.playTone(toneId, volume);
            checkResult(result);
        }
    }

    public static void muteChannel(int channelId, boolean mute) throws AudioEngineACException {
        synchronized (lock) {
            int result = AcmveApi.muteAudio(channelId, mute);
            checkResult(result);
        }
    }

    public static void setLoudspeaker(boolean state)
            throws AudioEngineACException {
        synchronized (lock) {
            int result = AcmveApi.setLoudspeaker(state);
            checkResult(result);
        }
    }

    /**
     * Applies the same SILK payload-type mapping as doStartRtpChannel. A null or non-SILK MIME is
     * passed through unchanged, and the engine result is ignored.
     */
    public static void addRecvCodec(int channelId, String mime, int pt) {
        Logger.debug("MV2AC", "Adding codec to AC: " + mime + " , " + pt);
        CodecAC codec = new CodecAC();
        if (mime != null && mime.equals("SILK")) {
            if (pt == silkNbPayloadType) {
                mime = "SILK_NB";
            } else if (pt == silkWbPayloadType) {
                mime = "SILK_WB";
            } else {
                mime = "SILK_SWB";
            }
        }
        codec.setCodecMIME(mime);
        codec.setCodecPt(pt);
        AcmveApi.setRecvAudioCodecList(channelId, codec);
    }

    public static int stopRxSrtp(int channelID) {

        int retCode = AcmveApi.StopRxSRTP(channelID);
        Logger.debug("BBB", "StopRxSRTP result = " + retCode);
        return retCode;
    }

    public static int stopTxSrtp(int channelID ) {
        int retCode = AcmveApi.StopTxSRTP(channelID);
        Logger.debug("BBB", "StopTxSRTP result = " + retCode);
        return retCode;
    }

    /**
     * Affects only channels started after the call, because the value is applied when addresses
     * are set in doStartRtpChannel.
     */
    public static void setTos(boolean enabled, int value) {
        if (enabled) {
            tosValue = value;
        } else {
            tosValue = 0;
        }
    }

    public static int enableRtcp(int channelID, int rtcpCname) {
        synchronized (lock) {
            return AcmveApi.enableRTCP(channelID, rtcpCname);
        }
    }

    /**
     * The lock covers only the engine call; the volume is read from the wrapper after the lock is
     * released.
     */
    public static int getVolume(boolean tx) throws AudioEngineACException {

        Integer volumeWrapper = new Integer(0);
        synchronized (lock) {
            int result;
            if (tx) {
                result = AcmveApi.getVolumeTX(volumeWrapper);
            } else {
                result = AcmveApi.getVolumeRX(volumeWrapper);
            }
            checkResult(result);
        }
        return volumeWrapper;
    }

    public static void stopPlayFile() throws AudioEngineACException {
        synchronized (lock) {
            int result = AcmveApi.stopPlayFile();
            checkResult(result);
        }
    }

    public static void setSilkWbPayloadType(int silkWbPayloadType) {
        AcAudioEngine.silkWbPayloadType = silkWbPayloadType;
    }

    public static void setVad(int channelId, boolean enabled) throws AudioEngineACException {
        synchronized (lock) {
            //initialize VAD
            VADParamsAC vadParams = new VADParamsAC();
            int result = AcmveApi.setVad(channelId, enabled, vadParams);
            checkResult(result);
        }
    }

    public static void noOp() {
    }

    /**
     * The manager entry is removed only after the engine has destroyed the channel without error.
     */
    public static void destroyChannel(int channelId) throws AudioEngineACException {
        synchronized (lock) {
            int result = AcmveApi.destroyAudioChannel(channelId);
            checkResult(result);
            AudioChannelManager.removeChannel(channelId);
        }
    }

    /**
     * hold true sets HOLD_INACTIVE; false restores HOLD_SND_AND_RCV, which isHoldSendAndReceive
     * reports as true.
     */
    public static void holdChannel(int channelId, boolean hold) throws AudioEngineACException {
        synchronized (lock) {
            int result;
            if (hold) {
                result = AcmveApi.holdAudioChannel(channelId, HoldMode.HOLD_INACTIVE);
            } else {
                result = AcmveApi.holdAudioChannel(channelId, HoldMode.HOLD_SND_AND_RCV);
            }
            checkResult(result);
        }
    }

    /**
     * Takes no lock of its own; adjustVolume calls it while already holding the lock.
     */
    public static int getMaxAnalogVolume() throws AudioEngineACException {
        Integer maxVolWrapper = new Integer(-1);
        int result = AcmveApi.GetMaxAnalogVolumeRX(maxVolWrapper);
        checkResult(result);
        return maxVolWrapper;
    }

    public static int setCodecControl(int channelId, boolean auto) {
        CodecControl arg = CodecControl.CODEC_CONTROL_MANUAL;
        if (auto) {
            arg = CodecControl.CODEC_CONTROL_AUTO;
        }
        return AcmveApi.setCodecControl(channelId, arg);
    }

    public static void setAnalogVolume(int volume) throws AudioEngineACException {
        synchronized (lock) {
            int result = AcmveApi.SetAnalogVolumeRX(volume);
            checkResult(result);
        }
    }

    public static int getStatus() {
        return 0;
    }

    // direction 0 lowers the volume, 1 raises it
    public static void adjustVolume(int direction) throws AudioEngineACException {
        synchronized (lock) {
            int curVolume = getAnalogVolume();

            if (direction == 0) {
                if (curVolume <= 0) {
                    //do nothing
                    return;
                }
            }
            if (direction == 1) {
                if (curVolume >= getMaxAnalogVolume()) {
                    //do nothing
                    return;
                }
            }
            int result = AcmveApi.SetRelativeVolumeRX(direction);
            checkResult(result);
        }
    }

    public static boolean isLoudspeakerOn() throws AudioEngineACException {
        synchronized (lock) {
            Boolean speakerWrapper = new Boolean(false);
            int result = AcmveApi.getLoudspeakerMode(speakerWrapper);
            checkResult(result);
            return speakerWrapper;
        }
    }

    /**
     * Returns true only when the engine's hold mode equals HOLD_SND_AND_RCV's value; any other
     * mode gives false.
     */
    public static boolean isHoldSendAndReceive(int channelId) throws AudioEngineACException {
        boolean holdSndRcv = false;
        synchronized (lock) {
            Integer holdWrapper = new Integer(0);
            int result = AcmveApi.getHoldAudioChannelMode(channelId, holdWrapper);
            checkResult(result);
            int holdMode = holdWrapper;
            if (holdMode == HoldMode.HOLD_SND_AND_RCV.getValue()) {
                holdSndRcv = true;
            }
            return holdSndRcv;
        }
    }

    public static int removeQoSReportCallback()
    {
        synchronized (lock) {
            return AcmveApi.RemoveQoSReportWrapperCrallback();
        }
    }

    /**
     * Asks the engine for the channel's current local address rather than reusing the values
     * passed in doStartRtpChannel.
     */
    public static String getLocalIpAddress(int channelId) throws AudioEngineACException {
        synchronized (lock) {
            AddressAC addr = new AddressAC();
            int result = AcmveApi.getLocalAddress(channelId, addr);
            checkResult(result);
            return addr.getIPHost();
        }
    }

    public static int removeAudioRoutesCallback()
    {
        int retCode = AcmveApi.removeAudioRoutesWrapperCallback();
        Logger.debug("BBB", "unregisterAudioRoutesCallback result = " + retCode);
        return retCode;
    }

    public static int getLocalRtpPort(int channelId) throws AudioEngineACException {
        synchronized (lock) {
            AddressAC localAddress = new AddressAC();
            int result = AcmveApi.getLocalAddress(channelId, localAddress);
            checkResult(result);
            return localAddress.getRTPPort();
        }
    }

    public static int removeAudioRouteChangeCallback()
    {
        int retCode = AcmveApi.removeAudioRouteChangeWrapperCallback();
        Logger.debug("BBB", "unregisterAudioRouteChangeWrapperCallback result = " + retCode);
        return retCode;
    }

    public static void enableConference(int channelId) {
        AcmveApi.setConference(channelId, true, new ConferenceParamsAC());
    }

    /**
     * Returns the wrapper's route value whatever retCode is; the code itself is only logged.
     */
    public static int getCurrentAudioRoute()
    {
        Integer retWrapper = new Integer(-1);
        int retCode = AcmveApi.getAudioRoute(retWrapper);
        Logger.debug("BBB", "getCurrentAudioRoute result = " + retCode + " , route = " + retWrapper);
        return retWrapper;
    }

    public static void disableConference(int channelId) {
        AcmveApi.setConference(channelId, false, new ConferenceParamsAC());
    }

    // route: 0 receiver, 1 speaker, 2 bluetooth
    public static int setAudioRoute(int route)
    {
        audioRouteState audioRoute = audioRouteState.AUDIO_ROUTE_RECEIVER;
        switch(route)
        {
            case 0:
                audioRoute = audioRouteState.AUDIO_ROUTE_RECEIVER;
                break;
            case 1:
                audioRoute = audioRouteState.AUDIO_ROUTE_SPEAKER;
                break;
            case 2:
                audioRoute = audioRouteState.AUDIO_ROUTE_BT;
                break;
            default:
                break;
        }

        int retCode = AcmveApi.setAudioRoute(audioRoute);
        Logger.debug("BBB", "setAudioRoute result = " + retCode + " , route = " + route);

        return retCode;
    }

    public static void playFile(String filename, FileType ft, MixOption mo, int repetitions)
            throws AudioEngineACException {
        synchronized (lock) {
            int result = AcmveApi.playFile(filename, ft, mo, repetitions);
            checkResult(result);
        }
    }

    /**
     * Resets AudioChannelManager first, so bookkeeping from a previous engine session is dropped.
     * The debug flag also switches engine logging to console plus a file on external storage. The
     * following setup steps each go through checkResult, so a failure midway throws and leaves the
     * earlier steps applied.
     */
    public static void initEngine(Context ctx, int loglevel,
                                  boolean debugRecording) throws AudioEngineACException {
        synchronized (lock) {
            AudioChannelManager.reset();
            EngineConfigurationParamsAC params = new EngineConfigurationParamsAC();
            params.auxData = ctx;
            params.date = null;
            params.license = null;
            params.logLevel = loglevel;
            AcAudioEngine.debugRecording = debugRecording;
            if (debugRecording) {
                //we want to enable logging to file
                params.logFilePath = Environment.getExternalStorageDirectory().getPath() + "/aclog.txt";
                params.logMethod = LogMethod.AC_LOG_METHOD_CONSOLE_AND_FILE.getValue();
            } else {
                params.logFilePath = null;
                params.logMethod = LogMethod.AC_LOG_METHOD_CONSOLE.getValue();
            }
            params.audiocalFilePath = Environment.getExternalStorageDirectory().getPath() + "/ac_qa/";
            int result = AcmveApi.initExtended(params);
            checkResult(result);

            // After init, the engine is set to master audio management, gain control 0, the
            // analog-volume UI flag and transmit noise suppression at level 2. The end-of-file
            // callback is then taken from the AcNlpServiceConnection singleton.
            result = AcmveApi.setAudioManagementMode(audioManagementMode.VE_AUDIO_MASTER);
            checkResult(result);
            result = AudioEngineAC.setGainControl(0);
            checkResult(result);
            result = AcmveApi.setAnalogVolumeUIFlag(true);
            checkResult(result);
            NSParamsAC nsParams = new NSParamsAC();
            nsParams.NsLevel = 2;
            result = AcmveApi.SetTxNS(true, nsParams);
            checkResult(result);

            result = AcmveApi.registerEndOfFileWrapperCallback(AcNlpServiceConnection.getInstance().endOfFileWrapperCallbackAC);
            checkResult(result);
        }
    }

    /**
     * The stored config is applied at the next OPUS channel start; null makes that start skip the
     * send codec.
     */
    public static void setOpusConfig(OPUSParamsAC config) {
        opusConfig = config;
    }

    public static void setSilkConfig(SILKParamsAC config) {
        silkConfig = config;
    }

    public static void setEchoCancellation(boolean enabled) {
        synchronized (lock) {
            AcmveApi.setEC(enabled, new ECParamsAC());
        }
    }

    /**
     * Reads the config the engine holds for this channel, which can differ from the one stored by
     * setOpusConfig.
     */
    public static OPUSParamsAC getOpusConfig(int audioChannel) throws AudioEngineACException {
        OPUSParamsAC config = new OPUSParamsAC();
        checkResult(AcmveApi.GetOPUSConfig(audioChannel, config));
        return config;
    }

    /**
     * Only the MIC scope reaches the engine. For any other scope retCode stays 0, so the call does
     * nothing and does not throw.
     */
    public static void setTxAgc(boolean enabled, AudioEngine.Scope scope) throws AudioEngineACException {
        synchronized (lock) {
            int retCode = 0;
            if (scope == AudioEngine.Scope.MIC) {
                retCode = AcmveApi.setTxAGC(enabled, null);
            }
            checkResult(retCode);
        }
    }

    /**
     * Maps android.util.Log priorities to the engine's LogLevel ordinals; any unmatched value
     * falls back to the debug level.
     */
    public static void setLogLevel(int level) {
        LogLevelParamsAC params = new LogLevelParamsAC();
        switch (level) {
            case Log.VERBOSE:
                params.logLevel = LogLevel.AC_LOG_LEVEL_VERBOSE.ordinal();
                break;
            case Log.DEBUG:
                params.logLevel = LogLevel.AC_LOG_LEVEL_DEBUG.ordinal();
                break;
            case Log.INFO:
                params.logLevel = LogLevel.AC_LOG_LEVEL_INFO.ordinal();
                break;
            case Log.WARN:
                params.logLevel = LogLevel.AC_LOG_LEVEL_WARN.ordinal();
                break;
            case Log.ERROR:
                params.logLevel = LogLevel.AC_LOG_LEVEL_ERROR.ordinal();
                break;
            case Log.ASSERT:
                params.logLevel = LogLevel.AC_LOG_LEVEL_ASSERT.ordinal();
                break;
            default:
                params.logLevel = LogLevel.AC_LOG_LEVEL_DEBUG.ordinal();
                break;
        }
        AcmveApi.setLogLevel(params);
    }

    public static void sendTone(int channelId, int tone) throws AudioEngineACException {
        synchronized (lock) {
            // The tone is sent with a fixed third argument of 100.
            int result = AcmveApi.sendTone(channelId, tone, 100);
            checkResult(result);
        }
    }


    /**
     * The listener is stored before the engine is configured. The timeout is given in seconds with
     * channel argument -1, and the shared callback is then registered.
     */
    public static void registerBrokenConnectionListener(int seconds, RTPChannelNotActive callback) {
        channelNotActiveListener = callback;
        BrokenConnectionParamsAC params = new BrokenConnectionParamsAC();
        params.BrokenConnectionTimeoutSec = seconds;
        AcmveApi.setBrokenConnection(-1, true, params);
        AcmveApi.registerBrokenConnectionWrapperCallback(brokenConnectionCallback);
    }

    private static int getAnalogVolume() throws AudioEngineACException {
        Integer volume = new Integer(0);
        synchronized (lock) {
            int result = AcmveApi.GetAnalogVolumeRX(volume);
            checkResult(result);
        }
        return volume;
    }

    /**
     * Zero is the only success code. Any other value is logged and rethrown as
     * AudioEngineACException carrying that code.
     */
    private static void checkResult(int result) throws AudioEngineACException {
        if (result != 0) {
            Logger.error("MV2AC", "Got error code " + result + " from call to AC Audio Engine");
            throw new AudioEngineACException(result);
        }
    }
}
