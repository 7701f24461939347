/*
 * Checks with a real HTTP round trip that a request from the app's network service reaches the
 * server with the app's User-Agent, its common query parameters and the signed-in user's BDUSS
 * cookie. A local server runs for the whole class and writes the headers and query of each request
 * into the shared SEEN map. The test reads that map only after the request has finished. The
 * server's address reaches the app through a system property that is set before any test runs, and
 * signOut ends the session after each test.
 */
package com.baidu.xifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.xifan.ui.videocapture.login.LoginController;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What every request of the app carries to its server: its User-Agent, the common parameters and the signed-in user's BDUSS. */
@RunWith(RobolectricTestRunner.class)
public class AppRequestsTest {
    /**
     * Static and concurrent because the server's handler writes it on the HTTP server's thread
     * while the test thread reads it. Each request overwrites the same three keys, so the map only
     * ever holds the last request.
     */
    private static final Map<String, String> SEEN = new ConcurrentHashMap<>();

    /** A server that notes the last request's headers and query and answers success. */
    @ClassRule
    public static final ExternalResource SERVER = new ExternalResource() {
        private HttpServer server;

        @Override
        protected void before() throws Throwable {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // String.valueOf turns a missing header into the text "null". That matters because
                // ConcurrentHashMap rejects null values, and a missing header should fail an
                // assertion rather than throw inside the handler.
                SEEN.put("agent", String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
                SEEN.put("cookie", String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
                SEEN.put("query", String.valueOf(exchange.getRequestURI().getQuery()));
                // Every path answers 200 with this body, so the request completes and
                // blockingFirst in the test returns.
                byte[] body = "{\"errno\":0}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // The URL ends in a slash so request paths can be appended to it directly.
            System.setProperty(TestXifanApplication.BACKEND_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }

        @Override
        protected void after() {
            // The property is cleared before the server stops, so later test classes never read
            // the address of a stopped server.
            System.clearProperty(TestXifanApplication.BACKEND_URL);
            server.stop(0);
        }
    };

    @After
    public void signOut() {
        // Runs after every test so a signed-in session does not carry over into the next one.
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void requestsCarryTheAppsAgentParametersAndSession() throws Exception {
        Screens.signIn("番茄酱");
        XifanApplication app = (XifanApplication) RuntimeEnvironment.getApplication();
        // blockingFirst waits for the response, which guarantees the handler has filled SEEN
        // before the assertions read it.
        app.getNetworkService().postLoginStatus(1).blockingFirst();
        // The seen value is used as the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(SEEN.get("agent"), SEEN.get("agent").contains("appclient/"));
        assertTrue(SEEN.get("query"), SEEN.get("query").contains("os=android") && SEEN.get("query").contains("appname=xifan"));
        // Equality rather than contains: the Cookie header must be exactly this one pair, and any
        // other cookie sent alongside it fails the check.
        assertEquals("BDUSS=" + LoginController.getBDUSS(), SEEN.get("cookie"));
    }
}
