/*
 * Exercises ApiCallAsyncTask and ResponseParser under Robolectric, with the task talking to a real
 * HTTP server on a loopback port. setUp starts the server, and its one handler records each
 * request's method and body, opens requestArrived, waits on release when holdResponse is set, and
 * then answers 201 with a fixed JSON body. tearDown opens release and stops the server. Each call
 * wraps the given url, method and body in an inline api model, hands a Result as the delegate,
 * runs the task and pumps the main looper until the delegate hears back. The volatile fields and
 * both latches are shared between the test thread and the server's handler thread.
 */
package com.dordalix.networking;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dordalix.model.RegistrationResponseModel;
import com.dordalix.utils.AppConstants;
import com.dordalix.utils.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkingTest implements AppConstants {

    /**
     * Opened by the first request only, since the count is one; later requests count down a latch
     * that is already open.
     */
    private final CountDownLatch requestArrived = new CountDownLatch(1);
    /**
     * Holds a response while holdResponse is set; tearDown opens it so that a held handler does
     * not sit out its full 10 seconds after the test ends.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Written on the server's handler thread and read on the test thread, which is why these two
     * are volatile.
     */
    private volatile String received;
    private volatile boolean holdResponse;
    private HttpServer server;
    private Activity activity;
    /**
     * When true, task() builds the task with the application context instead of the activity.
     */
    private boolean withContext;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 lets the system choose a free port, which url() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A GET has an empty body, so received becomes "GET " with a trailing space.
            received = exchange.getRequestMethod() + " " + read(exchange.getRequestBody());
            requestArrived.countDown();
            try {
                if (holdResponse) {
                    // The await result is ignored, so after 10 seconds the response goes out
                    // anyway.
                    release.await(10, TimeUnit.SECONDS);
                }
                byte[] body = "{\"meta\":{\"code\":200}}".getBytes("UTF-8");
                // Sending 201 while the body's meta.code is 200 lets the test show that
                // getStatusCode is the HTTP status itself.
                exchange.sendResponseHeaders(201, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception ignored) {
                // the client went away
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    @Test
    public void getAndPostReachTheServerAndTheDelegateGetsItsAnswer() throws Exception {
        Result result = call(url(), GET_METHOD, null);
        assertEquals("GET ", received);
        assertEquals(201, result.response.getStatusCode());
        assertEquals("{\"meta\":{\"code\":200}}", result.response.getResponseData());

        result = call(url(), POST_METHOD, "{\"name\":\"Lalbaug\"}");
        assertEquals("POST {\"name\":\"Lalbaug\"}", received);
        assertEquals(201, result.response.getStatusCode());

        // The same GET again, this time with the task built on the application context.
        withContext = true;
        assertEquals(201, call(url(), GET_METHOD, null).response.getStatusCode());
    }

    @Test
    public void noNetworkAndARefusedConnectionGiveTheirErrorModels() throws Exception {
        // The port is read before stopping, so the call targets a port on which nothing is
        // listening any more.
        int closedPort = server.getAddress().getPort();
        server.stop(0);
        assertError(call("http://127.0.0.1:" + closedPort + "/", GET_METHOD, null),
                "Connection problem, please try after some time.");

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the task returns an error model without connecting; the text is
        // matched exactly as the task produces it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertError(call(url(), GET_METHOD, null), "Nework Error");
    }

    @Test
    public void dismissingTheDialogFirstCancelsTheCall() throws Exception {
        // The handler will not answer, so the task is still waiting when its dialog is dismissed.
        holdResponse = true;
        Result result = new Result();
        ApiCallAsyncTask task = task(url(), GET_METHOD, null, result);
        task.execute();
        assertTrue(requestArrived.await(10, TimeUnit.SECONDS));
        // Dismissing the task's progress dialog cancels it: the delegate gets onApiCancelled and
        // never apiCallResult.
        ShadowDialog.getLatestDialog().dismiss();
        result.await();
        assertTrue(result.cancelled);
        assertNull(result.response);
    }

    @Test
    public void responseParserGivesTheModelOnlyForCode200AndToastsOtherErrors() {
        ResponseParser parser = new ResponseParser(activity);
        RegistrationResponseModel user = parser.getUserModel(response("{\"meta\":{\"code\":200},\"user\":{}}"));
        assertNotNull(user.getUser());
        assertEquals(200, parser.getSuccessModel(response("{\"meta\":{\"code\":200}}")).getCode());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A meta code of 500 gives null and shows no toast.
        assertNull(parser.getSuccessModel(response("{\"meta\":{\"code\":500,\"moreInfo\":\"Server down\"}}")));
        assertNull(ShadowToast.getTextOfLatestToast());

        // A meta code of 401 gives null and shows moreInfo as a toast.
        assertNull(parser.getUserModel(response("{\"meta\":{\"code\":401,\"moreInfo\":\"Wrong password\"}}")));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());

        // The error model from CommonUtils also gives null, and its message is toasted.
        assertNull(parser.getUserModel(CommonUtils.getErrorReponceModel("Unknown host Exception.")));
        assertEquals("Unknown host Exception.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gives the parser a response with status 200 and the given body, with no network involved.
     */
    private static ApiResponseModel response(String body) {
        ApiResponseModel response = new ApiResponseModel();
        response.setStatusCode(200);
        response.setResponseData(body);
        return response;
    }

    private void assertError(Result result, String message) {
        // Error models from the task carry -888 both as the status code and as the code in the
        // JSON body, next to the message as moreInfo.
        assertEquals(-888, result.response.getStatusCode());
        assertEquals("{\"code\":-888,\"moreInfo\":\"" + message + "\"}", result.response.getResponseData());
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mandals";
    }

    private Result call(String url, int method, String body) throws InterruptedException {
        Result result = new Result();
        task(url, method, body, result).execute();
        result.await();
        return result;
    }

    private ApiCallAsyncTask task(final String url, final int method, final String body, Result result) {
        ApiCallAsyncTask task = withContext ? new ApiCallAsyncTask(activity.getApplicationContext()) : new ApiCallAsyncTask(activity);
        task.setApiModel(new AbstractApiModel() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public int getMethod() {
                return method;
            }

            @Override
            public String getJsonBody() {
                return body;
            }
        });
        task.setApiCallAsyncTaskDelegate(result);
        return task;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Delegate that records what the task reports: either a response or a cancel.
     */
    private static class Result implements ApiCallAsyncTaskDelegate {
        ApiResponseModel response;
        boolean cancelled;

        @Override
        public void apiCallResult(ApiResponseModel apiResponseModel) {
            response = apiResponseModel;
        }

        @Override
        public void onApiCancelled() {
            cancelled = true;
        }

        void await() throws InterruptedException {
            // Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each time
            // so that results the task posts there get delivered. On a timeout it returns quietly,
            // leaving response null.
            for (int i = 0; i < 500 && response == null && !cancelled; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
