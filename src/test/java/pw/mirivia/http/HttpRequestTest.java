package pw.mirivia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import pw.mirivia.HeadlessGame;
import pw.mirivia.core.OutsideHost;
import pw.mirivia.f.ApiUrls;
import pw.mirivia.net.ServerConnection;
import pw.mirivia.net.Urls;

public class HttpRequestTest {
    /** Sends the request and waits until its finish listener has run. */
    private static void sendAndWait(HttpRequest request) throws InterruptedException {
        // Starts the headless game first; every test that sends a request goes through here.
        HeadlessGame.start();
        final CountDownLatch finished = new CountDownLatch(1);
        request.setFinishListener(finished::countDown);
        request.send();
        // Twenty seconds bounds the wait, so a request that never finishes fails the test with "no
        // answer" instead of hanging it.
        assertTrue("no answer", finished.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void getHandsTheBodyToTheResponseListenerThenTheSuccessListener() throws Exception {
        final AtomicReference<String> body = new AtomicReference<>();
        final CountDownLatch succeeded = new CountDownLatch(1);
        HttpRequest request = new HttpRequest("GET", "http://" + HeadlessGame.standInHost() + "/engine/formobile/domains.txt");
        request.setListener(new ResponseListener() {
            @Override
            public boolean onResponse(String response) {
                body.set(response);
                return true;
            }
        });
        // The cast picks the setListener overload, since a bare method reference would fit more
        // than one listener type.
        request.setListener((SuccessListener) succeeded::countDown);
        sendAndWait(request);
        // Zero means the success listener had run by the time the finish listener released the
        // wait.
        assertEquals(0, succeeded.getCount());
        assertFalse(body.get().trim().isEmpty());
    }

    @Test
    public void aNon2xxAnswerGoesToTheErrorListenerOnly() throws Exception {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicReference<String> body = new AtomicReference<>();
        HttpRequest request = new HttpRequest("GET", "http://" + HeadlessGame.standInHost() + "/engine/formobile/no-such-file.txt");
        request.addResponseListener(new ResponseListener() {
            @Override
            public boolean onSuccess(String response) {
                body.set(response);
                return true;
            }
        });
        request.addErrorListener(new ErrorListener() {
            @Override
            public void onFailure(Throwable t) {
                error.set(t);
            }
        });
        sendAndWait(request);
        // The throwable itself is the failure message, and its text must carry the status, 404 for
        // the missing file.
        assertTrue(String.valueOf(error.get()), error.get().getMessage().contains("status: 404"));
        // The response listener must not have been handed the error page's body.
        assertEquals(null, body.get());
    }

    @Test
    public void aFailedConnectionToAShortUrlReachesTheErrorListener() throws Exception {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        // Port 1 on the local machine, so the connection is expected to fail instead of answering.
        HttpRequest request = new HttpRequest("GET", "http://localhost:1/");
        request.setErrorListener(new ErrorListener() {
            @Override
            public void onError(Throwable t) {
                error.set(t);
            }
        });
        sendAndWait(request);
        assertTrue(error.get() != null);
    }

    @Test
    public void theServerSettingRedirectsEveryUrlProvider() throws Exception {
        String host = HeadlessGame.standInHost();
        assertEquals("https://" + host + "/", ServerConnection.getBaseUrl());
        assertEquals("https://" + host + "/", NetworkClient.getBaseUrl());
        assertEquals("https://" + host + "/", ApiUrls.getBaseUrl());
        assertTrue(Urls.getStatsUrl().startsWith("https://" + host + "/"));
        // Worked: "proxy.example:443/ffa1" keeps its "/ffa1" path, but its host and port give way
        // to the set host.
        assertEquals(host + "/ffa1", ServerConnection.formatAddress("proxy.example:443/ffa1"));
        // Unset, and with no mirror of domains.txt, the code's own hosts stand (read in the moment
        // the setting and the mirror are away; both are put back at once, as background fetches
        // and later tests read them too: the stand-in's domains.txt names the stand-in).
        String ownBase;
        String ownAddress;
        try {
            // An empty mirror list and a null host leave only the built-in defaults.
            ServerConnection.setMirrors(new String[0]);
            OutsideHost.set(null);
            ownBase = ServerConnection.getBaseUrl();
            ownAddress = ServerConnection.formatAddress("proxy.example:443/ffa1");
        } finally {
            OutsideHost.set(host);
            ServerConnection.setMirrors(new String[] {host});
        }
        // The values read while unset: the fixed default base, and the address passed through
        // unchanged.
        assertEquals("https://www.mirror.example/", ownBase);
        assertEquals("proxy.example:443/ffa1", ownAddress);
    }
}
