/*
 * before creates and starts a BackendServer, and after stops it. url, logCount and thunderLogCount
 * forward to the running server, so they work only between those two calls; the counts let a test
 * check what the server received.
 */
package backend;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 for a test (or a class, as a ClassRule)
 * and stops it after. The app reaches it when KvStorge's "key_dev_url" holds url().
 */
public class BackendRule extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer().start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String url() {
        return server.url();
    }

    public int logCount() {
        return server.logCount();
    }

    public int thunderLogCount() {
        return server.thunderLogCount();
    }
}
