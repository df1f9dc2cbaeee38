/*
 * Starts the Ring Jetty adapter on a free local port with an evaluated Clojure handler and checks
 * that requests reach it through the AbstractHandler proxy. A second test checks that the proxy
 * throws when no handler function is attached.
 */
package ring.adapter.jetty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.PersistentArrayMap;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;
import ring.adapter.jetty.proxy$org.eclipse.jetty.server.handler.AbstractHandler$ff19274a;

public class JettyTest {
    @Test
    public void servesRingHandlerThroughTheProxy() throws Exception {
        Clojure.var("clojure.core", "require").invoke(Clojure.read("ring.adapter.jetty"));
        Object handler = Clojure.var("clojure.core", "eval").invoke(
            Clojure.read("(fn [request] {:status 200, :body (str \"handled \" (:uri request))})"));
        // Port 0 lets the system pick a free port, and :join? false makes run-jetty return the
        // running server instead of blocking.
        Server server = (Server) Clojure.var("ring.adapter.jetty", "run-jetty").invoke(
            handler, Clojure.read("{:host \"127.0.0.1\", :port 0, :join? false}"));
        try {
            assertSame(AbstractHandler$ff19274a.class, server.getHandler().getClass());
            // The real port is read back from the first connector because port 0 was requested.
            String base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
            IFn slurp = Clojure.var("clojure.core", "slurp");
            assertEquals("handled /a", slurp.invoke(base + "/a"));
            assertEquals("handled /b/c", slurp.invoke(base + "/b/c"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test(expected = UnsupportedOperationException.class)
    public void handleWithoutAFnIsUnsupported() throws Exception {
        AbstractHandler$ff19274a proxy = new AbstractHandler$ff19274a();
        // An empty map attaches no method functions, so handle has nothing to dispatch to and
        // throws UnsupportedOperationException.
        Clojure.var("clojure.core", "init-proxy").invoke(proxy, PersistentArrayMap.EMPTY);
        proxy.handle("/", null, null, null);
    }
}
