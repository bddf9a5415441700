/*
 * Tests GDHttpClient and GDServerConnect against the local user-centre server that starts before
 * each test. One shared callback records every answer as a string in answers. Each test posts,
 * then settles the looper so the reply is delivered before it asserts. GDHttpClient's static
 * loading state outlives a test, so tests that change it reset it in finally.
 */
package com.lanralor.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lanralor.UnityHost;
import com.lanralor.plugin.GDActivity;
import com.lanralor.server.GDServerConnect;
import com.lanralor.server.GDServerInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import usercenter.UserCenterServer;

/** Posting to the user centre and sorting its answers; the form field each request goes in. */
@RunWith(RobolectricTestRunner.class)
public class GDHttpClientTest {
    /**
     * Each entry is success or failure followed by the JSON or the text, so tests compare whole
     * strings.
     */
    private final List<String> answers = new ArrayList<>();
    private final GDHttpCallBack callBack = new GDHttpCallBack() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            answers.add("success " + jsonObject);
        }

        @Override
        public void onFailure(String strMsg) {
            answers.add("failure " + strMsg);
        }
    };
    private GDActivity activity;
    private UserCenterServer server;

    @Before
    public void launch() throws Exception {
        // The server starts before launch, the same order the example uses.
        server = UnityHost.startServer();
        activity = UnityHost.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void post(String path, boolean customTips) throws Exception {
        // The body is data={} URL-encoded; customTips picks OkShowCustomTip over Ok.
        String url = GDServerInfo.serverIP + path;
        if (customTips)
            new GDHttpClient().OkShowCustomTip("data=%7B%7D", url, activity, callBack);
        else
            new GDHttpClient().Ok("data=%7B%7D", url, activity, callBack);
        UnityHost.settle();
    }

    @Test
    public void resultsGoToOnSuccessUnlessCustomTipsShowTheMessage() throws Exception {
        post("/usercenter/nothing.do", false);
        assertEquals(1, answers.size());
        // An unknown path answers result 1, and Ok passes that to onSuccess.
        assertTrue(answers.get(0).startsWith("success {\"result\":1"));

        post("/usercenter/nothing.do", true);
        // OkShowCustomTip instead shows the server's message as a toast, and answers stays at one.
        assertEquals(1, answers.size());
        assertEquals("unknown request /usercenter/nothing.do", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerGivesTheFailureTextAndNeedsNoCallback() throws Exception {
        // With the server stopped the connection fails, which gives the fixed network-failure
        // text.
        server.stop();
        post("/usercenter/login.do", false);
        assertEquals(List.of("failure 网络连接失败，请检查网络后重新连接"), answers);
        // The same failure with a null callback must not throw.
        new GDHttpClient().Ok("data=%7B%7D", GDServerInfo.serverIP + "/usercenter/login.do", activity, null);
        UnityHost.settle();
    }

    @Test
    public void aMapOfUnsentValuesPostsAnEmptyBody() throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // A Date is never sent, so the body is empty and the server answers bad request, still
        // through onSuccess.
        body.put("when", new Date());
        new GDHttpClient().Ok(body, GDServerInfo.serverIP + "/usercenter/login.do", activity, callBack);
        UnityHost.settle();
        assertEquals(List.of("success {\"result\":1,\"message\":\"bad request\"}"), answers);
    }

    @Test
    public void anUnparseableBodyShowsATipInsteadOfAnswering() throws Exception {
        // Port 0 lets the system choose a free port; 8 is the length of the text not json.
        HttpServer text = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        text.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 8);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("not json".getBytes());
            }
        });
        text.start();
        try {
            new GDHttpClient().Ok("", "http://127.0.0.1:" + text.getAddress().getPort() + "/", activity, callBack);
            UnityHost.settle();
        } finally {
            text.stop(0);
        }
        // An unparseable body reaches neither callback; instead a toast shows error text that
        // contains not.
        assertTrue(answers.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not"));
    }

    @Test
    public void initWithLoadingShowsTheDialogUntilTheAnswer() throws Exception {
        try {
            // With loading on, the dialog shows at once, before settle, and is dismissed once the
            // answer arrives.
            GDServerConnect.Init(activity, true, callBack);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            UnityHost.settle();
            assertFalse(loading.isShowing());
            assertTrue(answers.get(0).startsWith("success {\"result\":0"));

            GDServerConnect.Init(activity, true, callBack); // a later request shows its own dialog
            assertNotSame(loading, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            UnityHost.settle();
        } finally {
            // Resetting the statics means later tests start with no loading icon and no leftover
            // dialog.
            GDHttpClient.isLoadingIconEnabled = false;
            GDHttpClient.progressDialog = null;
        }
    }

    @Test
    public void anEmptyUrlShowsNoDialogAndLeavesTheClientFree() throws Exception {
        GDHttpClient.isLoadingIconEnabled = true;
        try {
            GDHttpClient client = new GDHttpClient();
            // An empty URL returns before any dialog is shown; the same client then serves a real
            // request and answers once.
            client.Ok("data=%7B%7D", "", activity, callBack);
            assertNull(ShadowDialog.getLatestDialog());
            client.Ok("data=%7B%7D", GDServerInfo.serverIP + "/usercenter/nothing.do", activity, callBack);
            UnityHost.settle();
            assertEquals(1, answers.size());
        } finally {
            GDHttpClient.isLoadingIconEnabled = false;
            GDHttpClient.progressDialog = null;
        }
    }

    @Test
    public void goodLibSendsInitAndPayAsDataAndTheRestAsRequestData() throws Exception {
        // Holds with the GDServerInfo values as they stand.
        assertTrue(GDServerInfo.isGoodLib());
        // The field name depends on the request: act 4002 or a money key go in data, and act 1001
        // in requestData.
        assertTrue(GDServerConnect.getGDUrlParame(new JSONObject().put("act", "4002")).startsWith("data=%7B"));
        assertTrue(GDServerConnect.getGDUrlParame(new JSONObject().put("money", "6")).startsWith("data="));
        assertTrue(GDServerConnect.getGDUrlParame(new JSONObject().put("act", "1001")).startsWith("requestData="));
        // Once platformId is 2, even act 1001 goes in data.
        GDServerInfo.platformId = "2";
        assertTrue(GDServerConnect.getGDUrlParame(new JSONObject().put("act", "1001")).startsWith("data="));
    }
}
