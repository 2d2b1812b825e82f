/*
 * Test helper that writes a test's rows into a fresh temporary directory and serves them with
 * ApiServer. It routes the app's HTTP through that server with the proxy system properties, and
 * await then steps the main looper until a condition holds.
 */
package cn.lorvaria.pvzassist;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/** Starts the API stand-in on data of a test's own, and waits for the app's answers. */
final class Api {
    static ApiServer server;

    /** Rows as in stubs/data; the sample images come along. */
    static void start(String articles, String apps) throws IOException {
        Path dir = Files.createTempDirectory("api");
        Files.write(dir.resolve("articles.tsv"), articles.getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("apps.tsv"), apps.getBytes(StandardCharsets.UTF_8));
        Files.createDirectory(dir.resolve("img"));
        Files.copy(Paths.get("stubs/data/img/green.png"), dir.resolve("img/green.png"));
        // server.port() gives the port it listens on, and the proxy properties follow it, so each
        // start repoints the app at the newest server.
        server = new ApiServer(0, dir);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** An article row of list id, titled "t" + aid, with body "body " + aid. */
    static String article(int aid, int list) {
        // Columns are aid, list id, title, picture address and body; article(7, 365) gives
        // "7\t365\tt7\t…/green.png\tbody 7".
        return aid + "\t" + list + "\tt" + aid + "\thttp://articles.example/img/green.png\tbody " + aid + "\n";
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            // the app's clock moves too: Volley's ImageLoader hands out its answers after a delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            // Real time passes here for the network threads, since idleFor only moves the looper's
            // clock.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
