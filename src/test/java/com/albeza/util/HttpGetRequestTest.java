/*
 * Exercises HttpGetRequest and HttpBaseRequest against a MockWebServer that listens on loopback at
 * a free port, with a fresh server for each test. The run helpers build a GET request whose
 * RequestCallback records the result. They wait for the request's work, then drain the Robolectric
 * main looper so callbacks posted there can fire. When a success arrived, they also check that it
 * was delivered on the main thread. The tests cover how parameter values become the path, HTTP
 * error and refused-connection codes, the read timeout, and a request body being posted.
 */
package com.albeza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server, which start
     * opens and stop shuts.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; server.url then gives the real address.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private String run(String url, Map<String, String> params, AtomicReference<String> failure) throws Exception {
        // The request timeout defaults to 5000 ms.
        return run(url, params, failure, 5000);
    }

    /**
     * join(10000) waits up to 10 s for the request's work. Only after that does idleMainLooper run
     * the callbacks posted to the main looper; without it, success and failure would still be
     * empty when read.
     */
    private String run(String url, Map<String, String> params, AtomicReference<String> failure, int timeout) throws Exception {
        AtomicReference<String> success = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        HttpGetRequest request = new HttpGetRequest(url, params, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                thread.set(Thread.currentThread());
                success.set(result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Stored as code:message, so tests can check the prefix, such as 500: or -1:.
                failure.set(errorCode + ":" + msg);
            }
        });
        request.setTimeOut(timeout);
        request.get();
        request.join(10000);
        ShadowLooper.idleMainLooper();
        // The thread is checked only for a success; the thread that delivers a failure is not
        // asserted.
        if (success.get() != null) {
            assertEquals(Looper.getMainLooper().getThread(), thread.get());
        }
        return success.get();
    }

    @Test
    public void valuesBecomeThePathAndTheAnswerArrivesOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        Map<String, String> params = new LinkedHashMap<>();
        // The space turns into + and the value is added as a path segment, not as a query, which
        // gives /init/x+y.
        params.put("a", "x y");
        AtomicReference<String> failure = new AtomicReference<>();
        assertEquals("ok", run(server.url("/init").toString(), params, failure));
        assertEquals("/init/x+y", server.takeRequest().getPath());
    }

    @Test
    public void errorAnswerAndRefusedConnectionReachOnFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        AtomicReference<String> failure = new AtomicReference<>();
        run(server.url("/x").toString(), null, failure);
        assertTrue(failure.get(), failure.get().startsWith("500:"));

        String url = server.url("/").toString();
        // With the server shut before the call, nothing listens at the url, so the connection is
        // refused and the failure code is -1.
        server.shutdown();
        run(url, null, failure);
        assertTrue(failure.get(), failure.get().startsWith("-1:"));
    }

    @Test
    public void serverThatStopsAnsweringTimesOut() throws Exception {
        // NO_RESPONSE takes the request and never answers, so the 500 ms timeout runs out and
        // yields code -1 with the timeout text.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        AtomicReference<String> failure = new AtomicReference<>();
        run(server.url("/x").toString(), null, failure, 500);
        assertEquals("-1:连接超时", failure.get());
    }

    @Test
    public void requestWithABodyPostsIt() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        AtomicReference<String> answer = new AtomicReference<>();
        // getParamData returning bytes makes doRequest send them as the body. The answer is read
        // as soon as doRequest returns, so the request and its callback both run on the calling
        // thread.
        HttpBaseRequest request = new HttpBaseRequest() {
            @Override
            public byte[] getParamData() {
                return "role=1".getBytes();
            }

            @Override
            protected void onReceiveData(String result) {
                answer.set(result);
            }

            @Override
            protected void onError(int errorCode, String msg) {
                answer.set(errorCode + ":" + msg);
            }
        };
        request.setUrl(server.url("/report").toString());
        request.doRequest();
        assertEquals("ok", answer.get());
        assertEquals("role=1", server.takeRequest().getBody().readUtf8());
    }
}
