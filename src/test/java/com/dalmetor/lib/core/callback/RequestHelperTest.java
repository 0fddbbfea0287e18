/*
 * Checks how requests built by RequestFactory and sent through RequestHelper reach one shared
 * RequestCallback. The callback records every call as a string in calls and every logged parameter
 * map in loggedParams. One test talks to the backend started in setUp. The other points
 * AppConfig.baseUrl at a local HttpServer whose body it changes between sends, and then sends once
 * more after that server has stopped. Answers arrive asynchronously, so the assertions wait on the
 * size of calls.
 */
package com.dalmetor.lib.core.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.util.ApiUrls;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** RequestHelper sends through NoHttp and routes each answer by its status and resultCode. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    private Backend backend;
    private final List<String> calls = new ArrayList<>();
    private final List<Map<String, Object>> loggedParams = new ArrayList<>();

    private final RequestCallback<String> callback = new RequestCallback<String>() {
        @Override
        public void onSuccess3(int what, Response<String> response) {
            calls.add("success " + what);
        }

        @Override
        public void onResponseCode(int what, Response<String> response) {
            calls.add("fail " + what + " " + response.get());
        }

        @Override
        public void logRequest(String requestTime, String apiName, Map<String, Object> params, Response<String> response) {
            // Keeps only the part after the last slash, so action a/b logs as b.do. The params are
            // copied, so later changes to the request's map do not change what was recorded.
            calls.add("log " + apiName.substring(apiName.lastIndexOf('/') + 1));
            loggedParams.add(new java.util.HashMap<>(params));
        }
    };

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        RequestHelper.initialize(TestApp.app());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private PostRequest send(String action, int what, String key, String value) {
        PostRequest request = RequestFactory.createPost(TestApp.app(), action, what);
        request.addParam(key, value);
        request.setShowLoading(false);
        // The loading indicator is off. execute returns before the answer arrives and the callback
        // fires later, which is why every assertion waits.
        request.execute(callback, "");
        return request;
    }

    @Test
    public void successAndRefusalReachTheirCallbacks() {
        send(ApiUrls.VERSION_INFO, 3, "versionNum", "1");
        TestApp.waitUntil(() -> calls.size() == 1);
        assertEquals("success 3", calls.get(0));

        // a call the stand-in refuses (unknown account): onResponseCode, then logRequest with the params as sent
        calls.clear();
        send(ApiUrls.LOGIN, 4, "username", "nobody");
        // Two calls are expected: the refusal, then its log entry.
        TestApp.waitUntil(() -> calls.size() == 2);
        assertTrue(calls.get(0), calls.get(0).startsWith("fail 4 {\"status\":\"fail\""));
        assertEquals("log login.do", calls.get(1));
        assertEquals("nobody", loggedParams.get(0).get("username"));
    }

    @Test
    public void statusDecidesAndResultCodeOnlyWhenStatusIsNull() throws Exception {
        String[] body = new String[1];
        // Port 0 lets the system pick a free loopback port. The one-element array lets the handler
        // read whichever body the test sets before each send.
        HttpServer raw = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        raw.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            // For HttpServer, a length of -1 means no body at all, which is used for the empty
            // answer. Otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        raw.start();
        // Every later send goes to this address, including the one made after the server stops.
        AppConfig.baseUrl = "http://127.0.0.1:" + raw.getAddress().getPort() + "/";
        try {
            body[0] = "{\"resultCode\":\"success\"}";
            send("a/b", 1, "k", "v");
            TestApp.waitUntil(() -> calls.size() == 1);
            assertEquals("success 1", calls.get(0));

            // status fail wins over resultCode success. onResponseCode and then logRequest are
            // called, so the count rises by two to 3.
            body[0] = "{\"status\":\"fail\",\"resultCode\":\"success\"}";
            send("a/b", 2, "k", "v");
            TestApp.waitUntil(() -> calls.size() == 3);
            assertTrue(calls.get(1).startsWith("fail 2"));

            // an empty body calls back nothing, and the params stay filled
            body[0] = "";
            PostRequest quiet = send("a/b", 5, "k", "v");
            // Idling, sleeping and idling again gives the network thread time to answer and the
            // main looper time to deliver any callback before the count is checked.
            TestApp.idleFor(500);
            Thread.sleep(300);
            TestApp.idleFor(500);
            assertEquals(3, calls.size());
            assertEquals("v", quiet.params.get("k"));
        } finally {
            raw.stop(0);
        }

        // a transport failure (nothing listens there any more) goes to onResponseCode and logRequest
        send("a/b", 6, "k", "v");
        TestApp.waitUntil(() -> calls.size() == 5);
        // With nothing listening, the response has no body, so response.get() prints as null.
        assertEquals("fail 6 null", calls.get(3));
        assertEquals("log b.do", calls.get(4));
    }
}
