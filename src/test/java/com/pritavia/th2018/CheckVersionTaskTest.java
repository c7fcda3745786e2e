/*
 * Runs CheckVersionTask end to end under Robolectric. check() can start a Python HTTP server for
 * the stub update folder, builds a LogActivity, stores the language choice, starts the check and
 * waits until a toast or an alert dialog appears. Tests then inspect the parsed UpdateInfo through
 * task.info and the UI that was shown. stopServer() ends the server after each test so the next
 * one can bind port 80 again.
 */
package com.pritavia.th2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the check against stubs/updates served on 127.0.0.1:80, as the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionTaskTest {
    /**
     * Set only when a test asks check() to serve; otherwise it stays null and stopServer skips it.
     */
    Process server;

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), running queued main-looper work each round
     * so results posted from background work reach the UI; fails if done is still false at the
     * end.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Counts the port as ready once a TCP connect succeeds; a refused connect counts as not yet.
     */
    static void awaitListening(int port) throws Exception {
        await(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * In these tests language 1 brings the 1.1 file and language 2 the 1.0 file, matching the
     * versions the tests assert.
     */
    CheckVersionTask check(int language, boolean serve) throws Exception {
        if (serve) {
            server = new ProcessBuilder("python3", "-m", "http.server", "80", "--bind", "127.0.0.1",
                    "--directory", "stubs/updates").inheritIO().start();
            awaitListening(80);
        }
        Activity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        // commit() writes synchronously, so the language is stored before the check starts.
        activity.getSharedPreferences("563set", Context.MODE_PRIVATE).edit().putInt("language", language).commit();
        CheckVersionTask task = new CheckVersionTask(activity, new ProgressDialog(activity));
        task.isNeedUpdata();
        // Either outcome ends the wait: a toast for no update, or a dialog offering one.
        await(() -> ShadowToast.shownToastCount() > 0 || ShadowAlertDialog.getLatestAlertDialog() != null);
        return task;
    }

    /**
     * waitFor after destroy makes sure the process is gone before the next test binds port 80.
     */
    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void noServerShowsTheLatestVersionTip() throws Exception {
        // With nothing listening, the test expects the same latest-version tip as an up-to-date
        // check.
        check(1, false);
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void englishFileWithTheInstalledVersionShowsTheTip() throws Exception {
        CheckVersionTask task = check(2, true);
        assertEquals("1.0", task.info.getVersion());
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chineseFileWithANewVersionDownloadsAndDropsTheUnsignedApk() throws Exception {
        CheckVersionTask task = check(1, true);
        assertEquals("1.1", task.info.getVersion());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message is the version, a full-width colon, then the description.
        assertEquals("1.1：修正温度曲线的显示。", shadowOf(dialog).getMessage().toString());

        // Marks external storage as mounted so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File("/sdcard/Vendor/TH2018A/App/TH2018A1.1.apk");
        // Confirming the dialog starts the download to the path checked below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // First waits for the downloaded file to have content, then for it to be removed; the test
        // name expects the unsigned apk to be dropped.
        await(() -> apk.length() > 0);
        await(() -> !apk.exists());
        assertFalse(apk.exists());
    }
}
