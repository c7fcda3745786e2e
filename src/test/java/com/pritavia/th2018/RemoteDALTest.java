/*
 * Tests RemoteDAL.selectRemoteDevice against a stub server that runs as a single-file Java program
 * listening on port 16000 with a users file. The test treats a call as finished once message 1 is
 * queued on RemoteDAL.mHandler. awaitEnd then runs the main looper so the result reaches
 * RemoteDAL.list. It expects an empty list for a wrong password, each device once for the right
 * one, and the open socket count back at its earlier value.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs RemoteDAL against stubs/remote/RemoteServer.java on 127.0.0.1, as the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDALTest {

    static void awaitEnd() throws Exception {
        // Waits up to 250 × 20 ms, about 5 s, for the message.
        for (int i = 0; i < 250 && !RemoteDAL.mHandler.hasMessages(1); i++) {
            Thread.sleep(20);
        }
        assertTrue(RemoteDAL.mHandler.hasMessages(1));
        // Running the looper delivers the message so its handling completes before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works only where /proc/self/fd exists. It counts descriptors whose link target starts with
     * "socket:" and skips any that close during the scan.
     */
    static long openSockets() throws Exception {
        long count = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                count += Files.readSymbolicLink(fd.toPath()).toString().startsWith("socket:") ? 1 : 0;
            } catch (IOException closed) {
            }
        }
        return count;
    }

    @Test
    public void listsEachDeviceOfTheUserOnceAndNoneForAWrongPassword() throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/remote/RemoteServer.java", "stubs/remote/users.txt").inheritIO().start();
        try {
            CheckVersionTaskTest.awaitListening(16000);
            // Points RemoteDAL at the loopback stub rather than its usual host.
            System.setProperty("th2018.remote.host", "127.0.0.1");
            RemoteDAL.selectRemoteDevice("alice", "wrong");
            awaitEnd();
            assertEquals(Collections.emptyList(), RemoteDAL.list);

            // The baseline is taken after the first call has ended, so only sockets from the
            // second call can change it.
            long sockets = openSockets();
            RemoteDAL.selectRemoteDevice("alice", "secret1");
            awaitEnd();
            // Each device of the user appears exactly once.
            assertEquals(Arrays.asList("127.0.0.2", "127.0.0.3"), RemoteDAL.list);
            // Each of the three connections is closed once its reply is read.
            CheckVersionTaskTest.await(() -> openSockets() == sockets);
        } finally {
            // waitFor makes sure the stub has exited before the test ends, freeing port 16000.
            server.destroy();
            server.waitFor();
        }
    }
}
