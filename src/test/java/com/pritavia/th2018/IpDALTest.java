/*
 * Tests IpDAL's socket calls against a loopback ServerSocket that plays the device. connect() has
 * IpDAL.getSocket connect, accepts the peer end as device and waits until the client socket
 * appears in ArrayModel.device. Each test then writes and reads raw bytes on device to check what
 * IpDAL sends and returns, and close() shuts all three sockets afterwards.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A listening socket on 127.0.0.1 stands for the device. */
public class IpDALTest {
    ServerSocket listener;
    Socket device;
    Socket app;

    @Before
    public void connect() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 1 is enough for the single
        // connection.
        listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Cleared first so the wait below can only see the socket from this connect.
        ArrayModel.device.setSocket(null);
        IpDAL.getSocket("127.0.0.1", listener.getLocalPort());
        device = listener.accept();
        // Waits up to 100 × 20 ms for getSocket to store the socket, since it may appear after the
        // call returns.
        for (int i = 0; i < 100 && ArrayModel.device.getSocket() == null; i++) {
            Thread.sleep(20);
        }
        app = ArrayModel.device.getSocket();
        // The two port pairs mirror each other only if app is the client end of the accepted
        // connection.
        assertEquals(device.getLocalPort(), app.getPort());
        assertEquals(device.getPort(), app.getLocalPort());
    }

    @After
    public void close() throws Exception {
        app.close();
        device.close();
        listener.close();
    }

    /**
     * read may return fewer bytes than asked, so the loop continues until exactly length bytes are
     * in.
     */
    static byte[] read(InputStream in, int length) throws Exception {
        byte[] bytes = new byte[length];
        for (int done = 0; done < length;) {
            done += in.read(bytes, done, length - done);
        }
        return bytes;
    }

    @Test
    public void sendOrderSendsTheOrderAndReturnsTheReply() throws Exception {
        // The reply is written before sendOrder runs, so it is already buffered and no second
        // thread is needed.
        device.getOutputStream().write("T1:25.5".getBytes(StandardCharsets.UTF_8));
        assertEquals("T1:25.5", IpDAL.sendOrder("read", app));
        // The order reaches the device as its four UTF-8 bytes.
        assertEquals("read", new String(read(device.getInputStream(), 4), StandardCharsets.UTF_8));
    }

    @Test
    public void uploadOrderSendsHeartAsItsBytesAndOtherOrdersAsUtf8() throws Exception {
        IpDAL.uploadOrder("heart", app);
        // The order "heart" goes out as three fixed bytes instead of its text.
        assertArrayEquals(new byte[] { (byte) 0xBB, (byte) 0x99, 0x05 }, read(device.getInputStream(), 3));
        IpDAL.uploadOrder("继电器", app);
        // Each of the three CJK characters takes three bytes in UTF-8, so 9 bytes are read.
        assertArrayEquals("继电器".getBytes(StandardCharsets.UTF_8), read(device.getInputStream(), 9));
    }

    @Test
    public void getDataEndsWhenTheDeviceCloses() throws Exception {
        // With reciveFlag true, getData keeps reading; the test expects it to stop anyway once the
        // device closes. The flag is static, so it is reset in finally.
        ArrayModel.reciveFlag = true;
        Thread reader = new Thread(() -> IpDAL.getData(app));
        try {
            reader.start();
            device.getOutputStream().write("T1:25.5".getBytes(StandardCharsets.UTF_8));
            device.close();
            // Waits at most 2 s; a reader still running after that fails the assertion.
            reader.join(2000);
            assertFalse(reader.isAlive());
        } finally {
            ArrayModel.reciveFlag = false;
        }
    }
}
