/*
 * Checks that HttpMethods failures reach the listener's onError. A failure status from the server
 * arrives as an ApiException carrying the server's message, and an unreachable server arrives as a
 * ConnectException.
 */
package com.raldador.youzi;

import com.raldador.youzi.stub.StubServer;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.http.HttpMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void aNonZeroStatusReachesOnErrorWithTheServersMessage() throws Exception {
        Calls calls = Calls.await(cb -> HttpMethods.getInstance(1).getItemById(999, cb));
        assertTrue(calls.error instanceof ApiException);
        assertEquals("no such game: 999", calls.error.getMessage());
    }

    @Test
    public void aServerThatIsDownReachesOnError() throws Exception {
        StubServer server = TestServer.get();
        int port = server.port();
        // The port is read before stopping so the server can come back on the same address.
        server.stop();
        try {
            Calls calls = Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("default", cb));
            assertTrue(calls.error instanceof ConnectException);
        } finally {
            // Runs in finally, so later tests find the server at the same url even when the
            // assertion fails.
            TestServer.restart(port);
        }
    }
}
