package com.oblezo.android.media;

import static org.junit.Assert.*;

import android.media.AudioManager;
import android.util.Log;

import com.ixlator.android.media.auxiliary.AcmveApi;
import com.ixlator.android.media.auxiliary.OPUSParamsAC;
import com.ixlator.android.media.service.AcNlpServiceConnection;
import com.oblezo.android.media.customsocket.CustomSocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AcAudioEngineTest {

    @Before
    public void setUp() throws Exception {
        // Runs tearDown first so that an engine left initialised by a failed test cannot make init
        // fail, since initExtended refuses an engine that is already running.
        tearDown();
        AudioEngine.init(RuntimeEnvironment.getApplication(), Log.DEBUG, false);
        // 95, 96 and 99 all map to SILK; which SILK variant each becomes depends on the NB and WB
        // payload types that startChannel sets.
        AudioEngine.setPayloadTypes(Map.of(0, "PCMU", 95, "SILK", 96, "SILK", 97, "iLBC", 98, "opus", 99, "SILK"));
        AcAudioEngine.setOpusConfig(new OPUSParamsAC());
    }

    @After
    public void tearDown() throws Exception {
        // Turned off first so that a relay from customSocketRelay cannot carry over into the next
        // test.
        CustomSocketManager.setEnabled(false);
        // Terminates only a live engine, because terminate with no engine fails with ERR_STATE, as
        // initAndTerminate shows.
        if (AcmveApi.state() != null) {
            AudioEngine.terminate();
        }
    }

    private int start(int pt, int ptime, int channelId, boolean resume) throws Exception {
        // The payload type is passed both as int and as short, and resume reuses the given channel
        // id.
        return AcAudioEngine.startRtpChannel("127.0.0.1", 4000, 5000, pt, (short) pt, true, 0, (short) ptime,
                false, resume, channelId, "c1");
    }

    private int start() throws Exception {
        // A fresh channel on every call, with payload type 0 at 20 ms and no resume.
        return start(0, 20, AcAudioEngine.createChannel(), false);
    }

    private String sent(int pt, int ptime) throws Exception {
        var codec = channel(start(pt, ptime, AcAudioEngine.createChannel(), false)).sendCodec;
        // null means the channel got no send codec, as happens for a payload type missing from the
        // map.
        return codec == null ? null : codec.getCodecMIME() + "/" + codec.getPtime();
    }

    private static AcmveApi.Channel channel(int id) {
        return AcmveApi.state().channels.get(id);
    }

    @Test
    public void initAndTerminate() throws Exception {
        // Init is expected to register the AcNlpServiceConnection singleton as the end-of-file
        // callback.
        assertSame(AcNlpServiceConnection.getInstance(), AcmveApi.state().endOfFileCallback);
        AudioEngine.terminate();
        // The second terminate finds no engine, and AudioEngine is expected to raise AcmveApi's
        // ERR_STATE as the exception code.
        assertEquals(AcmveApi.ERR_STATE, assertThrows(AudioEngineACException.class, AudioEngine::terminate).getCode());
    }

    @Test
    public void startChannel() throws Exception {
        AcAudioEngine.setSilkNbPayloadType(95);
        AcAudioEngine.setSilkWbPayloadType(96);
        // Once NB is 95 and WB is 96, any other SILK payload type, here 99, is expected to give
        // SILK_SWB.
        assertEquals("SILK_NB/20", sent(95, 20));
        assertEquals("SILK_WB/20", sent(96, 20));
        assertEquals("SILK_SWB/20", sent(99, 20));
        // iLBC becomes iLBC20 or iLBC30 according to the requested ptime of 20 or 30.
        assertEquals("iLBC20/20", sent(97, 20));
        assertEquals("iLBC30/30", sent(97, 30));
        // Under the default OPUS config a 30 ms request falls back to 20.
        assertEquals("OPUS/20", sent(98, 30));
        OPUSParamsAC opus = new OPUSParamsAC();
        opus.maxPtime = 40;
        AcAudioEngine.setOpusConfig(opus);
        // With maxPtime at 40, a request of 60 still falls back to 20, while 40 is kept as it is.
        assertEquals("OPUS/20", sent(98, 60));
        assertEquals("OPUS/40", sent(98, 40));
        // Payload type 100 is missing from the payload map, so no send codec is set.
        assertNull(sent(100, 20));
        int free = AcAudioEngine.createChannel();
        // Channel id -1 asks for a free channel, and the one just created and not yet started is
        // expected back.
        assertEquals(free, start(0, 20, -1, false));
        // With no free channel left, a request for -1 fails with code -1.
        assertEquals(-1, assertThrows(AudioEngineACException.class, () -> start(0, 20, -1, false)).getCode());
    }

    @Test
    public void pauseResumeStop() throws Exception {
        int a = start();
        // true pauses: the channel stays but stops sending.
        AcAudioEngine.stopChannel(a, true);
        assertFalse(channel(a).sending);
        int b = start();
        // Resuming with the same id turns sending back on without creating a new channel.
        start(0, 20, a, true);
        assertTrue(channel(a).sending);
        AcAudioEngine.stopChannel(a, false);
        // Play-and-record stays on while channel b is open and goes off only when the last channel
        // stops.
        assertTrue(AcmveApi.state().playAndRecord);
        AcAudioEngine.stopChannel(b, false);
        assertFalse(AcmveApi.state().playAndRecord);
    }

    @Test
    public void holdChannel() throws Exception {
        int a = AcAudioEngine.createChannel();
        AcAudioEngine.holdChannel(a, true);
        // Holding is expected to move the channel off send-and-receive, and unholding brings it
        // back.
        assertFalse(AcAudioEngine.isHoldSendAndReceive(a));
        AcAudioEngine.holdChannel(a, false);
        assertTrue(AcAudioEngine.isHoldSendAndReceive(a));
    }

    @Test
    public void adjustVolumeBounds() throws Exception {
        var am = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        int max = AcAudioEngine.getMaxAnalogVolume();
        // Starts at the maximum so that raising the volume has to be clamped.
        AcAudioEngine.setAnalogVolume(max);
        // Raising past the maximum is expected neither to throw nor to change anything, so after
        // one step down the volume reads max - 1.
        AcAudioEngine.adjustVolume(1);
        AcAudioEngine.adjustVolume(0);
        // Read from the device's voice call stream, which is where AcmveApi keeps the analog
        // volume.
        assertEquals(max - 1, am.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        AcAudioEngine.setAnalogVolume(0);
        // Lowering below 0 is likewise expected to leave 0 in place without throwing.
        AcAudioEngine.adjustVolume(0);
        assertEquals(0, am.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void speakerToReceiverOnFirstStart() throws Exception {
        AcAudioEngine.setLoudspeaker(true);
        start();
        // A loudspeaker set before the first start is expected not to survive it: the route reads
        // 0 afterwards.
        assertEquals(0, AcAudioEngine.getCurrentAudioRoute());
        AcAudioEngine.setAudioRoute(1);
        start();
        // A route set with 1 is expected to survive a later start and to read back as loudspeaker
        // on.
        assertTrue(AcAudioEngine.isLoudspeakerOn());
    }

    @Test
    public void brokenConnectionTimeout() {
        List<String> reports = new ArrayList<>();
        // Registers with a 15 second timeout; the listener records the channel id and the boolean
        // it receives.
        AcAudioEngine.registerBrokenConnectionListener(15, (id, timeout) -> reports.add(id + " " + timeout));
        var engineCallback = AcmveApi.state().brokenConnectionCallback;
        // The engine callback is called directly: for channel 3, a second argument of 0 is
        // expected to report true and 1 to report false.
        engineCallback.BrokenConnectionWrapperCallback(3, 0, 0);
        engineCallback.BrokenConnectionWrapperCallback(3, 1, 0);
        assertEquals(List.of("3 true", "3 false"), reports);
    }

    @Test
    public void customSocketRelay() throws Exception {
        // With custom sockets on, a relay is expected to own the requested local port and to
        // forward between the peer and the ports recorded in the channel.
        CustomSocketManager.setEnabled(true);
        var lo = InetAddress.getLoopbackAddress();
        // An ephemeral socket is bound and closed only to learn a port number that is likely free
        // to request as the local RTP port.
        DatagramSocket probe = new DatagramSocket();
        int local = probe.getLocalPort();
        probe.close();
        try (DatagramSocket peer = new DatagramSocket(0, lo)) {
            int a = AcAudioEngine.startRtpChannel("127.0.0.1", peer.getLocalPort(), local, 0, (short) 0, false, 0,
                    (short) 20, false, false, AcAudioEngine.createChannel(), "c1");
            var c = channel(a);
            // The test opens the socket the engine would own, on the local RTP port recorded in
            // the channel.
            try (DatagramSocket engine = new DatagramSocket(c.local.getRTPPort(), lo)) {
                peer.send(new DatagramPacket(new byte[] {1}, 1, lo, local));
                // A packet the peer sends to the requested port must arrive from the port recorded
                // as the channel's remote, which shows that the relay sits between them.
                assertEquals(c.remote.getRTPPort(), receive(engine, 1));
                engine.send(new DatagramPacket(new byte[] {2}, 1, lo, c.remote.getRTPPort()));
                // The reverse path: a packet sent to the channel's remote port must reach the peer
                // from the requested local port.
                assertEquals(local, receive(peer, 2));
            }
            AcAudioEngine.stopChannel(a, false);
            // Binding the requested port again throws if stopChannel left it in use.
            new DatagramSocket(local).close();
        }
    }

    private static int receive(DatagramSocket socket, int expected) throws Exception {
        // The 3 second timeout turns a lost packet into a SocketTimeoutException instead of a
        // hang.
        socket.setSoTimeout(3000);
        DatagramPacket packet = new DatagramPacket(new byte[8], 8);
        socket.receive(packet);
        // Each path carries its own marker byte, so a packet that arrives by the wrong path fails
        // here; the sender's port is returned.
        assertEquals(expected, packet.getData()[0]);
        return packet.getPort();
    }

    @Test
    public void debugRecording() throws Exception {
        AudioEngine.terminate();
        // Re-initialised with the last flag true, under which starting a channel is expected to
        // open debug recordings.
        AudioEngine.init(RuntimeEnvironment.getApplication(), Log.DEBUG, true);
        int a = start();
        var rec = channel(a).recordings;
        // Three record locations are expected, and location 29's file name ends with the channel's
        // "c1" tag.
        assertEquals(Set.of(12, 27, 29), rec.keySet());
        assertTrue(rec.get(29).endsWith("_c1.pcm"));
        AcAudioEngine.stopChannel(a, false);
        // rec was fetched before the stop, so it can still be checked after stopChannel, which is
        // expected to empty it.
        assertTrue(rec.isEmpty());
    }
}
