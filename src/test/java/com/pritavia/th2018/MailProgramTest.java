/*
 * Runs the test class's main against a GreenMail SMTP server on loopback port 2626 and checks the
 * single message it receives: receiver, subject, HTML content type and body. The second test
 * starts no server and captures standard output, expecting main to print the connection failure
 * with host and port instead of throwing.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Runs the `test` program against GreenMail on 127.0.0.1:2626, which stubs/hosts names mail.example. */
public class MailProgramTest {

    @Test
    public void mainDeliversOneHtmlMail() throws Exception {
        GreenMail server = new GreenMail(new ServerSetup(2626, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // Registers the sender account so the authenticated send is accepted.
        server.setUser("sender@mail.example", "sender@mail.example", "PASSWORD_PLACEHOLDER");
        server.start();
        try {
            test.main(new String[0]);
            MimeMessage[] received = server.getReceivedMessages();
            // Exactly one message means main sends once to a single receiver.
            assertEquals(1, received.length);
            assertEquals("receiver@mail.example", received[0].getAllRecipients()[0].toString());
            assertEquals("LAN563一般邮件", received[0].getSubject());
            assertTrue(received[0].getContentType().startsWith("text/html"));
            // getBody returns the raw body, which must be just the text main sends.
            assertEquals("test", GreenMailUtil.getBody(received[0]));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutAServerMainPrintsTheError() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured to check the printed error; the original stream is restored in
        // finally so later tests print normally.
        System.setOut(new PrintStream(printed));
        try {
            test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("mail.example, 2626"));
    }
}
