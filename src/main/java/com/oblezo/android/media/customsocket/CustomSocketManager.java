/*
 * An optional UDP relay between a call's peer and the audio engine, keeping one relay per port for
 * each channel in a map under the class lock. startChannel binds two sets of loopback ports, one
 * used by the relays and one freed for the engine to bind, and then opens the channel's local
 * ports toward the peer. Each Relay runs two daemon threads that copy packets in each direction.
 * stopChannel closes the sockets so those threads exit; it also runs at the start of startChannel
 * and on any failure.
 */
package com.oblezo.android.media.customsocket;

import com.oblezo.logging.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When turned on, the app owns each channel's sockets: the peer talks to the channel's local port
 * and a UDP relay passes the packets on to the engine on loopback, and back.
 */
public final class CustomSocketManager {

    private static final String TAG = "CustomSocket";
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /**
     * Read without the lock, hence volatile; turning it off affects only later startChannel calls
     * and leaves running relays in place.
     */
    private static volatile boolean enabled;
    /**
     * Maps a channel id to its relays: index 0 uses the given ports, and index 1, present only
     * with rtcp, uses each port plus one.
     */
    private static final Map<Integer, List<Relay>> relays = new HashMap<>();

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * Replaces the channel's relay; null when custom sockets are off or the ports are taken (the
     * engine then talks to the peer itself). symmetric answers the peer where its packets come
     * from; rtcp relays the ports plus one as well.
     */
    public static synchronized CustomSocketInfo startChannel(int channelId, String destIp, int destPort,
                                                             int localPort, boolean symmetric, boolean rtcp) {
        if (!enabled) {
            return null;
        }
        // Closes any relay left for this channel, so its local ports can be bound again below.
        stopChannel(channelId);
        List<Relay> opened = new ArrayList<>();
        // Stored before any socket opens, so the stopChannel in the catch closes whatever part was
        // built.
        relays.put(channelId, opened);
        // Stays empty until assigned, so the catch loop has nothing to close when the failure
        // comes earlier, such as an unresolvable destIp.
        DatagramSocket[] engineSockets = {};
        try {
            InetAddress peer = InetAddress.getByName(destIp);
            // These are the relays' own loopback sockets; the engine sends to their ports, the
            // first of which is engineSendPort.
            engineSockets = loopbackPorts(rtcp);
            // Freed again for the engine to bind once it is told the port.
            DatagramSocket[] reserved = loopbackPorts(rtcp);
            int engineReceivePort = reserved[0].getLocalPort();
            for (int i = 0; i < engineSockets.length; i++) {
                reserved[i].close();
                opened.add(new Relay(engineSockets[i], new InetSocketAddress(LOOPBACK, engineReceivePort + i),
                        new InetSocketAddress(peer, destPort + i), symmetric));
            }
            for (int i = 0; i < opened.size(); i++) {
                // Binds localPort+i on all interfaces; a port that is taken throws an IOException,
                // which lands in the catch.
                opened.get(i).start(new DatagramSocket(localPort + i), "relay-" + channelId + "-" + i);
            }
            Logger.debug(TAG, "Channel " + channelId + " relays port " + localPort + " to " + destIp + ":" + destPort);
            return new CustomSocketInfo(engineSockets[0].getLocalPort(), engineReceivePort);
        } catch (IOException e) {
            Logger.error(TAG, "No relay for channel " + channelId + ": " + e);
            // Closes the relays built so far, with their engine sockets and any peer sockets
            // already bound.
            stopChannel(channelId);
            // Also covers engine sockets not yet wrapped in a relay, for example when the second
            // loopbackPorts call failed; closing a closed DatagramSocket has no effect.
            for (DatagramSocket socket : engineSockets) {
                socket.close();
            }
            return null;
        }
    }

    public static synchronized void stopChannel(int channelId) {
        List<Relay> channelRelays = relays.remove(channelId);
        if (channelRelays != null) {
            for (Relay relay : channelRelays) {
                relay.close();
            }
        }
    }

    // A free loopback port, and with rtcp the port after it too.
    private static DatagramSocket[] loopbackPorts(boolean rtcp) throws IOException {
        // Retries up to ten times when the second port is taken or lies past 65535; failing to
        // bind the first port throws at once.
        for (int attempt = 0; ; attempt++) {
            DatagramSocket first = new DatagramSocket(0, LOOPBACK);
            try {
                return rtcp ? new DatagramSocket[] {first, new DatagramSocket(first.getLocalPort() + 1, LOOPBACK)}
                        : new DatagramSocket[] {first};
            } catch (IOException | IllegalArgumentException e) {
                // The first socket is closed before the next attempt, so no port is left held.
                first.close();
                if (attempt == 9) {
                    throw new IOException("No free loopback port pair", e);
                }
            }
        }
    }

    /**
     * One port's pair of sockets: engine talks to the engine on loopback, and peer talks to the
     * remote side, with one pump thread per direction.
     */
    private static final class Relay {
        private final DatagramSocket engine;
        private final SocketAddress engineTarget;
        private final boolean symmetric;
        private final List<Thread> pumps = new ArrayList<>();
        /**
         * Volatile because the inbound pump writes it when symmetric while the outbound pump reads
         * it; until a symmetric peer sends, it stays at destIp and destPort+i.
         */
        private volatile SocketAddress peerTarget;
        /**
         * Null until start, so close copes with a relay whose start was never reached.
         */
        private DatagramSocket peer;

        Relay(DatagramSocket engine, SocketAddress engineTarget, SocketAddress peerTarget, boolean symmetric) {
            this.engine = engine;
            this.engineTarget = engineTarget;
            this.peerTarget = peerTarget;
            this.symmetric = symmetric;
        }

        void start(DatagramSocket peer, String name) {
            this.peer = peer;
            startPump(peer, engine, true, name + "-in");
            startPump(engine, peer, false, name + "-out");
        }

        // A socket's port is only let go once the thread blocked on it has left, and a resumed
        // channel binds the same local port again: so the pumps are waited for.
        void close() {
            engine.close();
            if (peer != null) {
                peer.close();
            }
            try {
                for (Thread pump : pumps) {
                    // Waits at most one second per thread, so a pump that doesn't exit can't hold
                    // up stopChannel indefinitely.
                    pump.join(1000);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller still sees it.
                Thread.currentThread().interrupt();
            }
        }

        private void startPump(DatagramSocket from, DatagramSocket to, boolean fromPeer, String name) {
            Thread pump = new Thread(() -> pump(from, to, fromPeer), name);
            // Daemon threads, so any pumps left over don't keep the process alive.
            pump.setDaemon(true);
            pumps.add(pump);
            pump.start();
        }

        // Runs until close() closes the sockets.
        private void pump(DatagramSocket from, DatagramSocket to, boolean fromPeer) {
            // Datagrams longer than 2048 bytes are cut to this size on receive.
            byte[] buffer = new byte[2048];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                while (true) {
                    // receive shrinks the packet length to the last datagram's size, so the length
                    // is reset before each read.
                    packet.setLength(buffer.length);
                    from.receive(packet);
                    if (fromPeer && symmetric) {
                        // Follows the peer's latest source address, so replies go to wherever the
                        // peer actually sends from.
                        peerTarget = packet.getSocketAddress();
                    }
                    // The shared buffer is sent before the next receive overwrites it, since both
                    // happen on this thread.
                    to.send(new DatagramPacket(buffer, packet.getLength(), fromPeer ? engineTarget : peerTarget));
                }
            } catch (IOException e) {
                // A closed source means close() ended the pump, so only other failures are logged,
                // including a failed send.
                if (!from.isClosed()) {
                    Logger.warn(TAG, "Relay stopped: " + e);
                }
            }
        }
    }
}
