/*
 * Checks that SocketHelper.getConn connects to a listening loopback socket, that its receive
 * thread ends once the peer closes, and that getConn gives null when nothing listens on the port.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketHelperTest {

    @Test
    public void getConnConnectsToAListeningPeerStopsReadingWhenItClosesAndGivesNullWhenNoneListens() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and the loopback address keeps the test off the
        // network.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = peer.getLocalPort();
            SocketHelper helper = new SocketHelper("127.0.0.1", port);
            // getConn can return before accept runs because the system queues the finished
            // connection in the backlog of one.
            Socket socket = helper.getConn();
            try (Socket accepted = peer.accept()) {
                // Crossing local and remote ports proves that the returned socket is the one the
                // peer accepted.
                assertEquals(accepted.getLocalPort(), socket.getPort());
                assertEquals(accepted.getPort(), socket.getLocalPort());
            }
            // The peer has closed, so the receive thread ends.
            try {
                CheckVersionTaskTest.await(() -> Thread.getAllStackTraces().keySet().stream()
                        .noneMatch(thread -> thread instanceof SocketHelper.ReciveThread));
            } finally {
                // The flag is cleared in finally so it is reset even when the wait fails.
                helper.reciveFlag = false;
            }
            socket.close();
        }
        // The server socket is closed by now, so a fresh helper on the same port finds no
        // listener.
        assertNull(new SocketHelper("127.0.0.1", port).getConn());
    }
}
