/*
 * Runs DownloadManager against a local com.sun.net.httpserver server bound to a free port. The
 * first test downloads a 20000-byte body and checks it arrives byte for byte under its name. In
 * the same test, a request to an unregistered path must fail with code 404 and leave no file. The
 * second test cancels a slow download and at once starts another under the same tag. It checks
 * that the new one is still tracked as running after the cancelled one reports its end. Downloads
 * are tracked by tag strings, and both tests poll the main looper while waiting for callbacks.
 */
package com.baidu.ugc.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.ugc.download.base.DownloadCallback;
import com.baidu.ugc.download.exception.DownloadException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Music and sticker downloads (J32, J33): a file arrives whole under its name, a failure says why. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void downloadsWholeFileAndReportsHttpFailure() throws Exception {
        // Each byte holds i mod 256, so a dropped or shifted byte shows up in the final array
        // comparison.
        final byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /music.mp3 is registered; HttpServer answers any other path, such as /missing.mp3,
        // with 404.
        server.createContext("/music.mp3", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "music");
        final String[] saved = new String[1];
        final DownloadException[] failure = new DownloadException[1];
        try {
            DownloadManager.getInstance().download(new DownloadRequest.Builder().setUri(base + "/music.mp3")
                    .setFolder(folder).setName("m1.mp3").build(), "ok", new DownloadCallback() {
                @Override
                public void onCompleted(String savePath) {
                    saved[0] = savePath;
                }
            });
            DownloadManager.getInstance().download(new DownloadRequest.Builder().setUri(base + "/missing.mp3")
                    .setFolder(folder).setName("m2.mp3").build(), "missing", new DownloadCallback() {
                @Override
                public void onFailed(DownloadException e) {
                    failure[0] = e;
                }
            });
            // Waits at most 200 rounds of 20 ms, about 4 s, until both the completion and the
            // failure have arrived. Draining the main looper each round lets callbacks posted
            // there run.
            for (int i = 0; i < 200 && (saved[0] == null || failure[0] == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopping in finally releases the port even if waiting is interrupted.
            server.stop(0);
        }
        assertNotNull(saved[0]);
        assertArrayEquals(body, Files.readAllBytes(new File(saved[0]).toPath()));
        // A finished download is no longer running under its tag.
        assertFalse(DownloadManager.getInstance().isRunning("ok"));
        assertNotNull(failure[0]);
        assertEquals(404, failure[0].getErrorCode());
        // The failed download leaves nothing behind under its name, while the good one's file
        // stays.
        assertFalse(new File(folder, "m2.mp3").exists());
        assertTrue(new File(folder, "m1.mp3").exists());
    }

    @Test
    public void downloadRestartedUnderACancelledTagStaysTracked() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The default executor runs handlers on the server's single dispatcher thread. A thread
        // pool lets the second request be served while the first slow body is still being written.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/slow.mp3", exchange -> {
            // 40 blocks of 1 KB, 50 ms apart, take about 2 s. Both downloads are therefore still
            // transferring when the tag is cancelled at 200 ms and checked shortly after.
            exchange.sendResponseHeaders(200, 40 * 1024);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 40; i++) { // 1 KB every 50 ms
                    out.write(new byte[1024]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception ignored) {
            }
        });
        server.start();
        String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.mp3";
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "music");
        final DownloadException[] first = new DownloadException[1];
        try {
            DownloadManager.getInstance().download(new DownloadRequest.Builder().setUri(uri)
                    .setFolder(folder).setName("s1.mp3").build(), "song", new DownloadCallback() {
                @Override
                public void onFailed(DownloadException e) {
                    first[0] = e;
                }
            });
            // 200 ms lets the first download get under way, with about four blocks sent.
            Thread.sleep(200);
            DownloadManager.getInstance().cancel("song");
            // The cancelled download may report its end only after this one is registered under
            // the same tag. The test requires that late end not to clear the tag's tracking.
            DownloadManager.getInstance().download(new DownloadRequest.Builder().setUri(uri)
                    .setFolder(folder).setName("s2.mp3").build(), "song", new DownloadCallback() {
            });
            // Waits at most 100 rounds of 20 ms for the cancelled download's onFailed.
            for (int i = 0; i < 100 && first[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(first[0]); // the cancelled one ended
            assertTrue(DownloadManager.getInstance().isRunning("song")); // the new one can still be cancelled
        } finally {
            // Cancelling again in finally keeps the second download from outliving the test.
            DownloadManager.getInstance().cancel("song");
            server.stop(0);
        }
    }
}
